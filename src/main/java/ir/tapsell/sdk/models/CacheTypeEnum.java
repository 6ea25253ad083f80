package ir.tapsell.sdk.models;

import serialization.WireValue;

/**
 * Wire codes start at 1, and UNKNOWN carries no wire code.
 */
public enum CacheTypeEnum {
    @WireValue("1")
    CACHED,
    @WireValue("2")
    STREAMED,
    UNKNOWN;
}
