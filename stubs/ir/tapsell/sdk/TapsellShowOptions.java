package ir.tapsell.sdk;

/** Stand-in for the legacy ad SDK's show options (an outside SDK, not rebuilt); callers use the defaults only. */
public class TapsellShowOptions {
}
