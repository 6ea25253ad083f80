package ir.tapsell.utils.common

import f1.l_2

/**
 * Runtime-retained marker for values expressed in hours, visible through reflection.
 */
@l_2
@Retention(AnnotationRetention.RUNTIME)
annotation class Hours
