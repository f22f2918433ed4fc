/*
 * Shows a confirm dialog with a message, one button and an optional face image, all read from
 * fields when the view is created. Callers set the content, button text with its listener, and the
 * face image through the setters, then call show with a FragmentManager. Setters called after the
 * view is created do not change what is already on screen. The inflated view is kept in rootView
 * and detached from any old parent before reuse. A tap outside the content area dismisses the
 * dialog, while taps inside it are swallowed.
 */
package io.influx.apmall.common.view;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.R;

/**
 * 对话框
 */
public class ConfirmDialog extends DialogFragment {

    public static final String tag = "ComfirmDialog";

    private String message;
    private String btnText;
    private View.OnClickListener btnListener;
    /**
     * Zero means no face, and the image view is made visible only for a non-zero id.
     */
    private int faceResId = 0;

    private View contentView;
    private View hideView;
    private View rootView;
    private TextView tvMessage;
    private TextView tvBtn;
    private ImageView ivFace;

    public ConfirmDialog() {
        // The style is set in the constructor so that it is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.ComfirmDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating only on the first call means a re-created view keeps its earlier text and
        // listeners until the lines below set them again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_confirm_dialog, container);
        } else if (rootView.getParent() != null) {
            // Still held by the dialog that was dismissed; freed so the new dialog can take it.
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        hideView = rootView.findViewById(R.id.rly_dialog_root_view);
        contentView = rootView.findViewById(R.id.rly_dialog_content_view);
        tvMessage = (TextView) rootView.findViewById(R.id.tv_confirm_dialog_msg);
        tvBtn = (TextView) rootView.findViewById(R.id.tv_confirm_dialog_btn);
        ivFace = (ImageView) rootView.findViewById(R.id.iv_confirm_dialog_face);

        tvMessage.setText(message);
        tvBtn.setText(btnText);
        if (faceResId != 0) {
            ivFace.setVisibility(View.VISIBLE);
            ivFace.setImageResource(faceResId);
        }
        // With a null listener the button gets no handler here, and the dialog can then be closed
        // only by tapping outside the content.
        if (btnListener != null) {
            tvBtn.setOnClickListener(btnListener);
        }
        // Consume clicks on the content so they don't reach the dismissing root view
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        hideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }

    /**
     * 显示对话框
     *
     * @param manager FragmentManager
     */
    public void show(FragmentManager manager) {
        show(manager, tag);
    }

    /**
     * 设置对话的内容
     *
     * @param content content
     */
    public void setContent(String content) {
        message = content;
    }

    /**
     * 设置按钮文字以及对应点击事件
     *
     * @param btnText       btn text
     * @param onClickListener btn click listener
     */
    public void setOnButtonClick(String btnText, View.OnClickListener onClickListener) {
        this.btnText = btnText;
        this.btnListener = onClickListener;
    }

    /**
     * 设置表情图片
     *
     * @param resId resId
     */
    public void setImageFaceResId(int resId) {
        faceResId = resId;
    }
}
