package ir.tapsell.mediation.core.network;

import kotlin.collections.ArraysKt;

import java.util.Set;

public abstract class NoStandardHeaderSets {
    public static final Set<NoStandardHeaders.Header> noStandardHeaders;

    static {
        // Built once at class load by ArraysKt.toSet from every NoStandardHeaders.Header constant.
        noStandardHeaders = ArraysKt.toSet(NoStandardHeaders.Header.values());
    }
}
