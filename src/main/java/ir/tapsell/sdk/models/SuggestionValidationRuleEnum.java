package ir.tapsell.sdk.models;

import serialization.WireValue;

/**
 * Unlike the other wire enums here, it has no UNKNOWN constant.
 */
public enum SuggestionValidationRuleEnum {
    @WireValue("1")
    TYPE_NONE,
    @WireValue("2")
    TYPE_PACKAGE_EXIST,
    @WireValue("3")
    TYPE_PACKAGE_NOT_EXIST;
}
