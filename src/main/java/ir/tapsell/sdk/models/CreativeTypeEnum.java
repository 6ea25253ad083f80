package ir.tapsell.sdk.models;

import serialization.WireValue;

/**
 * Wire codes start at 1, and UNKNOWN carries no wire code.
 */
public enum CreativeTypeEnum {
    @WireValue("1")
    INSTALL,
    @WireValue("2")
    CONTENT,
    UNKNOWN;
}
