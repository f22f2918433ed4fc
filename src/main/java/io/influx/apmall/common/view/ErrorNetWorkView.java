/*
 * A frame layout that inflates the network-error layout into itself and offers setters for the
 * message, button text, icon and button click listener. Each constructor stores the context and
 * then runs initView, so the child views are found before any setter can be called.
 */
package io.influx.apmall.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.R;

/**
 * 网络错误提示界面
 */
public class ErrorNetWorkView extends FrameLayout {
    private Context mContext;
    private TextView msgTv;
    private TextView reloadBtn;
    private ImageView iconIv;

    public ErrorNetWorkView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ErrorNetWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ErrorNetWorkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // With attachToRoot set to true, the layout is added as a child and this view is returned,
        // so the lookups below search the inflated children.
        View subView = LayoutInflater.from(mContext).inflate(R.layout.subview_error_network, this,
                true);
        reloadBtn = (TextView) subView.findViewById(R.id.tv_error_network_btn);
        msgTv = (TextView) subView.findViewById(R.id.tv_error_network_msg);
        iconIv = (ImageView) subView.findViewById(R.id.iv_error_network_image);
    }

    public void setMessage(String text) {
        msgTv.setText(text);
    }

    public void setButtonText(String text) {
        reloadBtn.setText(text);
    }

    public void setImageRes(int resId) {
        iconIv.setImageResource(resId);
    }

    public void setButtonOnClick(View.OnClickListener listener) {
        reloadBtn.setOnClickListener(listener);
    }

}
