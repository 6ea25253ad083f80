/*
 * Moshi maps JSON "2" through "5" to progress states; UNKNOWN has no @Json name.
 */
package ir.tapsell.sdk.models;

import com.squareup.moshi.Json;

public enum StateEnum {
    @Json(name = "2")
    DOING,
    @Json(name = "3")
    DONE,
    @Json(name = "4")
    DONE_AND_GET_REWARD,
    @Json(name = "5")
    FILLED,
    UNKNOWN;
}
