package ir.tapsell.mediation.billboard.ad.draw.size;

import kotlin.text.Regex;

public abstract class AspectRatios {
    // Matches a ratio of two positive integers, such as "16:9".
    public static final Regex aspectRatioPattern;

    static {
        // Zero and leading zeros fail: "16:09" and "0:1" never match.
        aspectRatioPattern = new Regex("^[1-9]\\d*:[1-9]\\d*$");
    }
}
