/*
 * Moshi maps JSON "1" to "3" to suggestion validation rules; unlike the other model enums, this
 * one has no UNKNOWN constant.
 */
package ir.tapsell.sdk.models;

import com.squareup.moshi.Json;

public enum SuggestionValidationRuleEnum {
    @Json(name = "1")
    TYPE_NONE,
    @Json(name = "2")
    TYPE_PACKAGE_EXIST,
    @Json(name = "3")
    TYPE_PACKAGE_NOT_EXIST;
}
