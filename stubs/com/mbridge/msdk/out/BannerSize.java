package com.mbridge.msdk.out;

/** Stand-in for the Mintegral SDK's banner size (an outside SDK, not rebuilt): a type code and dp sizes. */
public class BannerSize {
    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
