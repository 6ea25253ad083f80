package ir.tapsell.mediation.billboard.ad.draw.size;

import u3.l_2;

public abstract class AspectRatios {
    // Matches a ratio of two positive integers, such as "16:9".
    public static final l_2 aspectRatioPattern;

    static {
        // Zero and leading zeros fail: "16:09" and "0:1" never match.
        aspectRatioPattern = new l_2("^[1-9]\\d*:[1-9]\\d*$");
    }
}
