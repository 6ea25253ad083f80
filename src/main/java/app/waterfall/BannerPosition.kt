package app.waterfall

/**
 * Where a banner is placed on screen; value is the integer the game passes to showBannerAd.
 */
enum class BannerPosition(val value: Int) {
    Top(1),
    Bottom(2),
    TopLeft(3),
    TopRight(4),
    BottomLeft(5),
    BottomRight(6),
}
