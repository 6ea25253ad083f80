/*
 * Moshi maps the JSON strings "0" to "7" onto ad types; no constant takes "4", and UNKNOWN has no
 * @Json name.
 */
package ir.tapsell.sdk.models;

import com.squareup.moshi.Json;

public enum AdTypeEnum {
    @Json(name = "0")
    DIRECT_AD,
    @Json(name = "1")
    REWARDED_VIDEO,
    @Json(name = "2")
    INTERSTITIAL_BANNER,
    @Json(name = "3")
    INTERSTITIAL_VIDEO,
    @Json(name = "5")
    NATIVE_VIDEO,
    @Json(name = "6")
    NATIVE_BANNER,
    @Json(name = "7")
    STANDARD_BANNER,
    UNKNOWN;
}
