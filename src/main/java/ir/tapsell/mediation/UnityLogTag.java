/*
 * Holds one log tag, set via Tag.checkValue at class load and readable directly or through the
 * instance getter.
 */
package ir.tapsell.mediation;

import logging.Tag;

public final class UnityLogTag {
    public static final UnityLogTag instance = new UnityLogTag();

    public static final String unityTag;

    static {
        unityTag = Tag.checkValue("Unity");
    }

    public final String getUnityTag() {
        return unityTag;
    }

}
