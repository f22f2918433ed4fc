/*
 * Loads a picture from a URL into an ImageView without blocking the UI thread. load sets the
 * optional placeholder and records the URL on the view's tag at once. A pool thread then downloads
 * and decodes the bitmap, and a handler on the main looper applies it only if the view's tag still
 * holds that URL. A failed or non-2xx download posts nothing, so the placeholder stays.
 */
package io.influx.apmall.common.imgload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import io.influx.apmall.R;
import io.influx.library.utils.ThreadPoolUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片加载：先显示占位图，在线程池中下载图片，再回到主线程设置到 ImageView 上
 */
public class ImageLoader {

    /**
     * Posts results back to the main looper, since an ImageView may only be changed there; it is
     * static, so every call shares one handler.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Same as the four-argument load with no placeholder, so the view keeps whatever it showed
     * until the download lands.
     */
    public static void load(Context context, String url, ImageView imageView) {
        load(context, url, imageView, 0);
    }

    /**
     * @param placeholderResId 占位图，0 表示不设置
     */
    public static void load(Context context, final String url, final ImageView imageView,
                            int placeholderResId) {
        // A null view has nothing to fill, so no download is started.
        if (imageView == null) {
            return;
        }
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        // The tag remembers the latest url, so a recycled view only shows its last request.
        imageView.setTag(R.id.tag_image_url, url);
        // An empty or null URL has still replaced the tag above, so any earlier download for this
        // view no longer matches when it finishes.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // On failure nothing is posted, and the placeholder, if any, stays.
                if (bitmap == null) {
                    return;
                }
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a recycled cell asks for A, then for B; if A finishes last, its
                        // url no longer equals the tag B, so A's bitmap is dropped.
                        if (url.equals(imageView.getTag(R.id.tag_image_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns the decoded bitmap, or null on a non-2xx status, on a network or decode exception,
     * or when BitmapFactory cannot decode the data.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 10 seconds each for connecting and for reading, so a stalled server frees the
            // pool thread instead of holding it without limit.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Integer division keeps only the status class: 200 and 204 give 2 and pass, while 304
            // gives 3 and 404 gives 4, and both return null.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early null return, so the connection is always
            // released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
