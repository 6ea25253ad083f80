package ad.request

/**
 * Banner sizes in dp. value is the integer the game passes to requestBannerAd.
 */
enum class BannerSize(val value: Int, val width: Int, val height: Int) {
    BANNER_160_600(1, 160, 600),
    BANNER_300_50(2, 300, 50),
    BANNER_320_50(3, 320, 50),
    BANNER_320_90(4, 320, 90),
    BANNER_320_100(5, 320, 100),
    BANNER_250_250(6, 250, 250),
    BANNER_300_250(7, 300, 250),
    BANNER_468_60(8, 468, 60),
    BANNER_728_90(9, 728, 90),
    // Adaptive banners take 320x50 as their size.
    BANNER_ADAPTIVE(10, 320, 50),
}
