/*
 * Host platforms the SDK can run under, plus Invalid and Unknown values.
 */
package ads.runtime;

public enum SdkPlatform {
    Android,
    Unity,
    ReactNative,
    Flutter,
    Cordova,
    Invalid,
    Unknown
}
