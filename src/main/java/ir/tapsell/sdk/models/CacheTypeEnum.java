/*
 * Moshi maps JSON "1" and "2" to cache modes; UNKNOWN has no @Json name.
 */
package ir.tapsell.sdk.models;

import com.squareup.moshi.Json;

public enum CacheTypeEnum {
    @Json(name = "1")
    CACHED,
    @Json(name = "2")
    STREAMED,
    UNKNOWN;
}
