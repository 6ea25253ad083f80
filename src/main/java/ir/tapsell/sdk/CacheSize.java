/*
 * Three cache size options, of which MEDIUM is deprecated.
 */
package ir.tapsell.sdk;

public enum CacheSize implements NoProguard {
    @Deprecated MEDIUM,
    SMALL,
    NONE
}
