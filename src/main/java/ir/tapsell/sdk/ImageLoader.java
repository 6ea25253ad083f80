/*
 * Loads native-ad images and fills rating and text views, using whichever of Glide or Picasso is
 * on the classpath, Glide first; with neither present, image calls do nothing. On SDK 23 and
 * below, images not marked high quality are not fetched at display time but taken from a shared 4
 * MiB bitmap cache that preloadBitmap fills in advance. preloadBitmap invokes its callback once
 * the cache holds two bitmaps, which lets a caller wait for both the icon and the banner before
 * showing an ad.
 */
package ir.tapsell.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

import ir.tapsell.sdk.nativeads.views.RateStarView;

public abstract class ImageLoader {

    /**
     * Sized in bytes through getByteCount, so the limit is 4,194,304 bytes; for example a 500x500
     * ARGB_8888 bitmap costs 1,000,000 bytes, and four such bitmaps fit before eviction starts.
     */
    private static final LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(
            4 * 1024 * 1024
    ) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    /**
     * Keeps a strong reference to each Picasso target while its load is in flight, since Picasso
     * holds targets only weakly.
     */
    private static final Set<Target> pendingTargets = new HashSet<Target>();

    /**
     * After this, low-quality loads on old SDKs find nothing and set a null bitmap until
     * preloadBitmap fills the cache again.
     */
    public static void clearCache() {
        bitmapCache.evictAll();
    }

    /**
     * Returns silently on a null view or a null or empty URL.
     */
    public static void loadImage(ImageView imageView, String imageUrl, Drawable placeholder, boolean highQualityImage) {
        if (imageView == null || imageUrl == null || imageUrl.isEmpty()) return;
        if (MediaUrls.isClassAvailable("com.bumptech.glide.Glide")) {
            loadWithGlide(imageView, imageUrl, placeholder, highQualityImage);
        } else if (MediaUrls.isClassAvailable("com.squareup.picasso.Picasso")) {
            loadWithPicasso(imageView, imageUrl, placeholder, highQualityImage);
        }
    }

    /**
     * Delegates unchanged; heavyImage is passed through as highQualityImage.
     */
    public static void loadImageSafely(final ImageView imageView, final String imageUrl, final Drawable placeholder, final boolean heavyImage) {
        loadImage(imageView, imageUrl, placeholder, heavyImage);
    }

    /**
     * The callback fires only when, right after a put, the cache holds exactly two entries; for
     * example an icon and then a banner loaded into an empty cache trigger it on the second load,
     * and a failed load never calls back.
     */
    public static void preloadBitmap(final Context context, final String url, final NativeImageCallback callback) {
        if (MediaUrls.isClassAvailable("com.bumptech.glide.Glide")) {
            Glide.with(context).b().load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            bitmapCache.put(url, resource);
                            // both the icon and the banner image are cached
                            if (bitmapCache.snapshot().size() == 2) {
                                callback.loadNativeImages();
                            }
                        }
                    });
        } else if (MediaUrls.isClassAvailable("com.squareup.picasso.Picasso")) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Removed on both success and failure so the set does not keep finished
                    // targets.
                    pendingTargets.remove(this);
                    bitmapCache.put(url, bitmap);
                    if (bitmapCache.snapshot().size() == 2) {
                        callback.loadNativeImages();
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    pendingTargets.remove(this);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            // Registered before the load starts so the target cannot be dropped mid-request.
            pendingTargets.add(target);
            Picasso.get().load(url).into(target);
        }
    }

    private static void loadWithPicasso(ImageView imageView, String imageUrl, Drawable placeholder, boolean highQualityImage) {
        Logger2.debug(false, "NativeUtils", "loadWidthPicasso: " + imageUrl);
        // On SDK 23 and below a low-quality image comes only from the preload cache; a URL that
        // was never preloaded yields null and clears the view.
        if (Build.VERSION.SDK_INT <= 23 && !highQualityImage) {
            imageView.setImageBitmap(bitmapCache.get(imageUrl));
        } else {
            RequestCreator loader = Picasso.get().load(imageUrl);
            if (placeholder != null) {
                loader.placeholder(placeholder);
            }
            loader.into(imageView);
        }
    }

    public static void setRating(View ratingView, float rating) {
        if (ratingView == null) return;

        // A RatingBar is made an indicator so the user cannot change the shown rating; view types
        // other than the two handled here are ignored.
        if (ratingView instanceof RatingBar) {
            RatingBar ratingBar = (RatingBar) ratingView;
            ratingBar.setRating(rating);
            ratingBar.setIsIndicator(true);
        } else if (ratingView instanceof RateStarView) {
            RateStarView rateStarView = (RateStarView) ratingView;
            rateStarView.setRate(rating);
        }
    }

    public static void setText2(View view, String text) {
        if (view == null) return;
        // A null text clears the view; any view that is not a TextView makes the cast throw
        // ClassCastException.
        text = text == null ? "" : text;
        TextView textView = (TextView) view;
        textView.setText(text);
    }

    private static void loadWithGlide(ImageView imageView, String imageUrl, Drawable placeholder, boolean highQualityImage) {
        Logger2.debug(false, "NativeUtils", "loadWidthGlide: " + imageUrl);
        if (Build.VERSION.SDK_INT <= 23 && !highQualityImage) {
            imageView.setImageBitmap(bitmapCache.get(imageUrl));
        } else {
            // Using the application context ties the request to the application's lifecycle rather
            // than to an activity.
            Glide.with(imageView.getContext().getApplicationContext())
                    .load(imageUrl)
                    .R(placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.d)
                    .into(imageView);
        }
    }

}
