/*
 * Empty marker interface, implemented here by the SDK's ad, listener, configuration and enum
 * types.
 */
package ir.tapsell.sdk;

public interface NoProguard {
}
