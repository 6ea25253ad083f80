/*
 * Moshi JSON qualifier kept at runtime, so Moshi can match Seconds-marked values to their own
 * adapter.
 */
package ir.tapsell.mediation.core.utils.common;

import com.squareup.moshi.JsonQualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
@JsonQualifier
public @interface Seconds {
}
