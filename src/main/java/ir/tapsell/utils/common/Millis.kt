/*
 * Moshi JSON qualifier; without runtime retention Moshi could not find it reflectively.
 */
package ir.tapsell.utils.common

import com.squareup.moshi.JsonQualifier

@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class Millis
