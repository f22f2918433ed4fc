/*
 * Builds a dialog on the topmost unfinished activity when there is one, otherwise on the given
 * context. setValue stores the click url and downloads the image on the shared thread pool, then
 * hands the bitmap back to the main thread. Tapping the image turns the url into dispatch
 * parameters through UrlHandle and opens it with NISDispatcher, then closes the dialog. The close
 * button only dismisses.
 */
package io.influx.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import io.influx.library.R;
import io.influx.library.basic.BasicApplication;
import io.influx.library.niscenter.NISDispatcher;
import io.influx.library.niscenter.UrlHandle;
import io.influx.library.utils.ThreadPoolUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送广告弹窗：显示 img_url 的图片，点击打开 url。
 * 传入的是 application context：有打开的页面时弹在最上面的页面上；没有时用 TYPE_TOAST 窗口
 * （targetSdk 25 无需 token，但 Android 11 起这种窗口不能点击且约 3.5 秒后隐藏）
 */
public class AdPushDialog extends Dialog {

    private final ImageView imageView;

    private String url;

    public AdPushDialog(Context context) {
        // host runs before the Dialog is built, so the chosen activity becomes the dialog's
        // context and is what getContext returns later when the image is tapped.
        super(host(context));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getOwnerActivity() == null) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }
        setContentView(R.layout.library_dialog_ad_push);
        imageView = (ImageView) findViewById(R.id.library_ad_img);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the url is null or does not parse into parameters, the tap only dismisses the
                // dialog.
                Map<String, Object> params = UrlHandle.parseUrl(url);
                if (params != null) {
                    NISDispatcher.display(getContext(), params);
                }
                dismiss();
            }
        });
        findViewById(R.id.library_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 最上面一个未关闭的页面，没有时为 context 本身
     */
    private static Context host(Context context) {
        List<Activity> list = BasicApplication.getActivityList();
        // Scans from the end of the list, so the last entry that is not finishing wins. Entries
        // already finishing are skipped, and the given context is used only when every entry is
        // finishing or the list is empty.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (!list.get(i).isFinishing()) return list.get(i);
        }
        return context;
    }

    public void setValue(HashMap data) {
        // Null data does nothing. url is stored even when img_url is missing, in which case no
        // download starts and the image view keeps whatever the layout gives it.
        if (data == null) return;
        url = data.get("url") == null ? null : data.get("url").toString();
        final Object imgUrl = data.get("img_url");
        if (imgUrl == null) return;
        // The download runs off the main thread, where Android forbids network access.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = new URL(imgUrl.toString()).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    // The bitmap is set from the main thread because the view may only be touched
                    // there. If decodeStream returned null, the view is given null.
                    BasicApplication.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Any failure in opening, decoding or closing is only printed, and the dialog
                    // stays as it is without the image.
                    e.printStackTrace();
                }
            }
        });
    }
}
