/*
 * Both public methods delegate to load. load sets the placeholder at once on the caller's thread,
 * then downloads, decodes, scales and rounds the image on a new thread. It posts the outcome to
 * the main looper, and the view and listener are touched only there.
 */
package com.zenbefen.android.factory.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.inter.LoadingImageListener;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads images from the network off the main thread and shows them on it.
 */
public class ImageLoaderUtil {

    /**
     * Shows defaultRes, then the image at url scaled to width x height.
     */
    public static void loadingImg(Context context, String url, ImageView view, int defaultRes,
                                  LoadingImageListener listener, int width, int height) {
        // A radius of 0 means no rounding.
        load(context, url, view, width, height, 0, defaultRes, listener);
    }

    /**
     * As loadingImg, with the corners rounded by radius pixels.
     */
    public static void loadingCircleImage(Context context, String url, ImageView view, int width, int height,
                                          int radius, int defaultRes, LoadingImageListener listener) {
        load(context, url, view, width, height, radius, defaultRes, listener);
    }

    private static void load(final Context context, final String url, final ImageView view, final int width,
                             final int height, final int radius, int defaultRes, final LoadingImageListener listener) {
        // A defaultRes of 0 leaves whatever the view already shows.
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // try-with-resources closes the stream whether decoding succeeds or throws.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                    // Scaling needs both sizes to be positive; a zero or negative size keeps the
                    // decoded size. The scale ignores aspect ratio, so an 800x600 image asked for
                    // 300x300 becomes 300x300.
                    if (bitmap != null && width > 0 && height > 0) {
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    if (bitmap != null && radius > 0) {
                        // The image is drawn through a clamped shader into a transparent ARGB_8888
                        // bitmap of the same size, so the corners outside the rounded rectangle
                        // stay transparent.
                        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                        new Canvas(rounded).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
                        bitmap = rounded;
                    }
                } catch (Exception e) {
                    // Every failure is reported the same way, as a null image: a bad url, a
                    // network error, or data that decodeStream cannot decode.
                    bitmap = null;
                }
                final Bitmap image = bitmap;
                Util.getHandler(context).post(new Runnable() {
                    @Override
                    public void run() {
                        if (image == null) {
                            // The listener is called without a null check, so callers must always
                            // pass one.
                            listener.onLoadFailed();
                        } else {
                            view.setImageBitmap(image);
                            listener.onResourceReady(image);
                        }
                    }
                });
            }
        }).start();
    }
}
