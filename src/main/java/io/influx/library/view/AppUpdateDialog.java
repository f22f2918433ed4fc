/*
 * Shows an update note. The confirm button opens the stored url with an ACTION_VIEW intent and
 * dismisses the dialog; cancel only dismisses. setValue must be called before the confirm button
 * is tapped.
 */
package io.influx.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import io.influx.library.R;

/**
 * 版本更新提示：显示更新说明，“立即更新”用浏览器打开下载地址
 */
public class AppUpdateDialog extends Dialog {

    private String url;

    public AppUpdateDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.library_dialog_app_update);
        findViewById(R.id.library_update_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.parse throws on a null url, so a tap before setValue fails here.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK lets the intent start even when the dialog's context is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                dismiss();
            }
        });
        findViewById(R.id.library_update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The note view exists from the constructor onward, because setContentView runs there.
     */
    public void setValue(String note, String url) {
        ((TextView) findViewById(R.id.library_update_note)).setText(note);
        this.url = url;
    }
}
