/*
 * Moshi JSON qualifier; runtime retention exposes it to Moshi when choosing adapters.
 */
package ir.tapsell.utils.common

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Seconds
