package ir.tapsell.clock

import core.CoreComponent

object CoreComponentHolder{
    /**
     * Reading this before ClockInitializer.preInitialize throws
     * UninitializedPropertyAccessException.
     */
    lateinit var coreComponent: CoreComponent
}
