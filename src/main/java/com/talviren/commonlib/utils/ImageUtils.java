/*
 * Loads an image address into an ImageView through a fluent builder. with() makes a fresh
 * instance, and load, placeholder and error store their values. into() shows the placeholder,
 * fetches on a small pool with one shared OkHttp client and posts the bitmap back to the main
 * thread. The view's tag holds the address it was last given, so a late result for an older
 * address is dropped.
 */
package com.talviren.commonlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image address into an ImageView: the placeholder shows meanwhile, the error image (or
 * else the placeholder) when the load fails. with(context).load(url).placeholder(res).into(view).
 */
public class ImageUtils {
    /**
     * One client serves every load.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * At most two downloads run at once; further loads wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /**
     * Results are posted here because views may only be touched on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String url;
    private int placeholder;
    private int error;

    public static ImageUtils with(Context context) {
        return new ImageUtils();
    }

    public ImageUtils load(String url) {
        this.url = url;
        return this;
    }

    public ImageUtils placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageUtils error(int error) {
        this.error = error;
        return this;
    }

    public void into(final ImageView view) {
        into(view, null);
    }

    /** done runs on the main thread once the load has ended, loaded or not. */
    public void into(final ImageView view, final Runnable done) {
        // Captured so the background task and the tag check use the address as it was at this
        // call, even if load() is called again on this builder.
        final String url = this.url;
        // A recycled view keeps only the image of the address it was last given.
        view.setTag(url);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // A null or non-http address finishes at once with no bitmap: for a string like "file:x"
        // the error image shows if set, and for null the tag check fails and the placeholder
        // stays.
        if (url == null || !url.startsWith("http")) {
            finish(view, url, null, done);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(view, url, bitmap, done);
                    }
                });
            }
        });
    }

    private void finish(ImageView view, String url, Bitmap bitmap, Runnable done) {
        // If into() ran again on this view with another address, this older result is dropped,
        // though done still runs.
        if (url != null && url.equals(view.getTag())) {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else if (error != 0) {
                view.setImageResource(error);
            }
        }
        if (done != null) {
            done.run();
        }
    }

    private static Bitmap fetch(String url) {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx response or an undecodable body gives null, which finish() treats as a
            // failed load.
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
