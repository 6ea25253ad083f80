package ir.tapsell.sdk.models;

import serialization.WireValue;

/**
 * Codes are not ordinal positions: 4 is unused and UNKNOWN has no code.
 */
public enum AdTypeEnum {
    @WireValue("0")
    DIRECT_AD,
    @WireValue("1")
    REWARDED_VIDEO,
    @WireValue("2")
    INTERSTITIAL_BANNER,
    @WireValue("3")
    INTERSTITIAL_VIDEO,
    @WireValue("5")
    NATIVE_VIDEO,
    @WireValue("6")
    NATIVE_BANNER,
    @WireValue("7")
    STANDARD_BANNER,
    UNKNOWN;
}
