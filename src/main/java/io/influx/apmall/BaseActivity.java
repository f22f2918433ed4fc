/*
 * Base screen that every activity extends for shared setup. On creation it stores itself as
 * mContext and calls AppSeeUtil.start(); on every resume it adds an analytics event named after
 * the concrete subclass. Both setContentView overloads look up the title bar views by fixed ids
 * and hand them to setTitlebar, an empty hook that subclasses override. The loading and confirm
 * dialogs are kept in fields so that the matching dismiss methods can reach them later.
 */
package io.influx.apmall;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.common.Constants;
import io.influx.apmall.common.util.AppSeeUtil;
import io.influx.apmall.common.util.ToastUtils;
import io.influx.apmall.common.view.ConfirmDialog;
import io.influx.apmall.common.view.LoadingDialog;
import io.influx.library.utils.AnalyticsUtils;

/**
 * 所有activity的父类，主要用于注入AppSee等
 */

public class BaseActivity extends AppCompatActivity {
    /**
     * Filled by initTitlebar after each setContentView. It is null before a layout is set, or when
     * the layout has no view with this id.
     */
    protected TextView titleTv;
    //返回按钮
    protected ImageView leftBtn;
    //右边按钮
    protected ImageView rightBtn;

    protected ImageView leftLogoIv;
    protected LoadingDialog loadingDialog;
    protected ConfirmDialog mConfirmDialog;

    /**
     * Set in onCreate. showToast checks it, so a toast requested before onCreate shows nothing.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        /**
         * 初始化统计代码
         */
        AppSeeUtil.start();
    }

    /**
     * Each resume, including a return from another screen, adds one event keyed by the subclass's
     * simple name, not by BaseActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 计数＋1
         */
        AnalyticsUtils.getInstance().addEvent(getClass().getSimpleName());
    }

    /**
     * 自定义加载每个页面的titlebar
     *
     * @param titleTV
     * @param leftBtn
     * @param rightBtn
     */
    protected void setTitlebar(TextView titleTV, ImageView leftBtn,
                               ImageView rightBtn) {

    }

    /**
     * 显示进度框
     */
    public void showLoading() {
        // The dialog is built once per activity and then reused, so setLoadingDialogSetting runs
        // only on the first showLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            setLoadingDialogSetting(loadingDialog);
        }
        loadingDialog.show();
    }

    public void dismissLoading() {
        // Calling dismissLoading before any showLoading does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public void setContentView(View view) {
        // Both overloads look up the title bar after super, because the views exist only once the
        // layout is inflated.
        super.setContentView(view);
        initTitlebar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitlebar();
    }

    /**
     *  该方法中统一加载每个页面的titlebar，具体的方法在 setTitlebar()
     */
    private void initTitlebar() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        leftBtn = (ImageView) findViewById(R.id.iv_left_btn);
        rightBtn = (ImageView) findViewById(R.id.iv_right_btn);
        leftLogoIv = (ImageView) findViewById(R.id.iv_left_logo);
        // leftLogoIv is not passed to the hook, so subclasses must read the field directly.
        setTitlebar(titleTv, leftBtn, rightBtn);
    }

    /**
     * 对@param{LoadingDialog} 初始化一些基基本属性
     *
     * @param dialog
     */
    public void setLoadingDialogSetting(LoadingDialog dialog) {

    }

    /**
     * 提示
     *
     * @param contentStr 提示文字
     * @param btnStr
     * @param call       (需要自定义动作时调用该方法，不需要就可以不调用)
     */
    public void showCustomDialog(String contentStr, String btnStr, View.OnClickListener call) {
        // Each call builds a new dialog and replaces mConfirmDialog, so dismissCustomDialog
        // reaches only the most recent one.
        final ConfirmDialog dialog = new ConfirmDialog();
        mConfirmDialog = dialog;
        mConfirmDialog.setContent(contentStr);
        if (call == null) {
            // The default button closes the dialog it sits on.
            call = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            };
        }
        mConfirmDialog.setOnButtonClick(btnStr, call);
        mConfirmDialog.show(getFragmentManager());
    }

    public void dismissCustomDialog() {
        if (mConfirmDialog != null && mConfirmDialog.isVisible()) {
            mConfirmDialog.dismiss();
        }

    }

    /**
     * ToastUtils 浮动提示
     *
     * short 短时间
     * long 长时间
     * @param text
     */
    public void showToast(String text) {
        // Every toast shown from here uses the short duration key.
        if (mContext != null) {
            ToastUtils.showToast(mContext, text, Constants.TOAST_SHORT);
        }
    }
}
