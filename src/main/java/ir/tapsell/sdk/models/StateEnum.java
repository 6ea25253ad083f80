package ir.tapsell.sdk.models;

import serialization.WireValue;

/**
 * Wire codes start at 2, and UNKNOWN carries no wire code.
 */
public enum StateEnum {
    @WireValue("2")
    DOING,
    @WireValue("3")
    DONE,
    @WireValue("4")
    DONE_AND_GET_REWARD,
    @WireValue("5")
    FILLED,
    UNKNOWN;
}
