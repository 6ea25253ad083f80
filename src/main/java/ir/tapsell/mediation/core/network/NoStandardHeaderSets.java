package ir.tapsell.mediation.core.network;

import a3.j_2;

import java.util.Set;

public abstract class NoStandardHeaderSets {
    public static final Set<NoStandardHeaders.Header> noStandardHeaders;

    static {
        // Built once at class load by j_2.O from every NoStandardHeaders.Header constant.
        noStandardHeaders = j_2.O(NoStandardHeaders.Header.values());
    }
}
