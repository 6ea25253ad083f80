package ir.tapsell.utils.common

import f1.l_2

/**
 * Runtime-retained marker for values expressed in milliseconds, visible through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
@l_2
annotation class Millis
