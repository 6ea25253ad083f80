/*
 * Names the platform that is passed along when a banner web view is initialized.
 */
package ir.tapsell.sdk.models;

import ir.tapsell.sdk.NoProguard;

public enum SdkPlatformEnum implements NoProguard {
    TAPSELL,
    TAPSELL_PLUS,
    MEDIATION,
}
