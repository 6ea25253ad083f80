/*
 * Moshi JSON qualifier, kept at runtime so adapter lookup can see it.
 */
package ir.tapsell.utils.common

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Hours
