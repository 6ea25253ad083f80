package ir.tapsell.clock

import m1.CoreComponent

object CoreComponentHolder{
    /**
     * Reading this before ClockInitializer.preInitialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
}
