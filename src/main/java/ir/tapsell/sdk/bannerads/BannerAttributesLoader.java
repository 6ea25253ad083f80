/*
 * Copies the banner type and zone id from a layout's XML attributes onto a banner view and its web
 * view, then initializes the web view for the given platform. Attribute reading is skipped when
 * attrs is null, and initialization is skipped while SdkFlags.enabled is false.
 */
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import ir.tapsell.sdk.R;
import ir.tapsell.sdk.SdkFlags;
import ir.tapsell.sdk.models.SdkPlatformEnum;

/**
 * A utility class that loads banner attributes from the XML attributes and applies them
 * to the TapsellBannerView and TapsellBannerWebView class.
 */
abstract class BannerAttributesLoader {
    static void applyAttributes(TapsellBannerView bannerView, TapsellBannerWebView tapsellBannerWebView,
                                Context context, AttributeSet attrs, int defStyleAttr, SdkPlatformEnum sdkPlatformEnum) {
        //region bannerView.mBannerType && tapsellBannerWebView.mBannerType //attrs
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TapsellBannerView,
                    0, 0);
            try {
                // A missing tapsell_banner_type attribute yields -1, which is passed to fromValue
                // like any other value.
                int type = attributes.getInt(R.styleable.TapsellBannerView_tapsell_banner_type, -1);
                // Both views get their type from the same integer, so they always match.
                bannerView.mBannerType = TapsellBannerType.fromValue(type);
                tapsellBannerWebView.mBannerType = TapsellBannerType.fromValue(type);

                tapsellBannerWebView.mZoneId = attributes.getString(R.styleable.TapsellBannerView_tapsell_zone_id);
            } finally {
                // Recycling in finally releases the TypedArray even when a read throws.
                attributes.recycle();
            }
        }
        //endregion
        //region initialize
        if (!SdkFlags.enabled)
            return;
        tapsellBannerWebView.initialize(context, sdkPlatformEnum);
        //endregion
    }
}
