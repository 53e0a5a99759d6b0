package app.news;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Listener for managing the loading state of a news image.
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

    /**
     * Only the holder is kept. All three callbacks toggle its two image views.
     */
    public final NewsFragment.NewsAdapter.NewsViewHolder holder;

    public ImageLoadListener(NewsFragment.NewsAdapter adapter, NewsFragment.NewsAdapter.NewsViewHolder holder) {
        this.holder = holder;
    }

    /**
     * Called when image loading is finished.
     *
     * @param imageUri The image URI.
     * @param view     The corresponding view.
     * @param loadedImage Loaded image as a Bitmap.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The placeholder and the real image are switched as a pair, so exactly one of them is
        // visible after each callback.
        holder.getDefaultImage().setVisibility(View.GONE);
        holder.getNewsImage().setVisibility(View.VISIBLE);
    }

    /**
     * Called when image loading fails.
     *
     * @param imageUri The image URI.
     * @param view     The corresponding view.
     * @param failReason Reason for the failure.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load returns to the same state as a load in progress.
        holder.getDefaultImage().setVisibility(View.VISIBLE);
        holder.getNewsImage().setVisibility(View.GONE);
    }

    /**
     * Called when image loading starts.
     *
     * @param imageUri The image URI.
     * @param view     The corresponding view.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The placeholder shows as soon as a load starts, so a recycled row does not show the
        // previous item's picture while downloading.
        holder.getDefaultImage().setVisibility(View.VISIBLE);
        holder.getNewsImage().setVisibility(View.GONE);
    }
}
