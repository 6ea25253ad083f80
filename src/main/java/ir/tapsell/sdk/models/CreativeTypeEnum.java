/*
 * Moshi maps JSON "1" and "2" to creative kinds; UNKNOWN has no @Json name.
 */
package ir.tapsell.sdk.models;

import com.squareup.moshi.Json;

public enum CreativeTypeEnum {
    @Json(name = "1")
    INSTALL,
    @Json(name = "2")
    CONTENT,
    UNKNOWN;
}
