/*
 * Reports soft keyboard visibility by watching a view's layout. On each global layout pass, the
 * root view height is compared with the view's height, and the result is passed to OnSoftListener.
 */
package io.influx.library.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftInputListenUtils {

    /**
     * @param activity Activity
     * @param view     需要监听的父布局
     * @param listener 键盘状态回调
     */

    public void onCheckSoftInput(Activity activity, final View view, final OnSoftListener listener) {
        if (activity == null || view == null)
            throw new RuntimeException("Activity 与 View 不能为空！调用setMustParams()设置");
        final int navgabarHeight = NavigabarUtils.getNavigationBarHeight(activity);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //比较Activity根布局与当前布局的大小
                int heightDiff = view.getRootView().getHeight() - view.getHeight();

                // A gap larger than the nav bar height plus 100 px counts as open, and the nav bar
                // height is subtracted from the reported height. For example, root 1920, view 1000
                // and nav bar 120 give a gap of 920, which exceeds 220, so the reported height is
                // 800.
                if (heightDiff > navgabarHeight + 100) {
                    //说明键盘高度不为０
                    //heightDiff 包含虚拟键的高度
                    if (listener != null)
                        listener.onStatus(true, heightDiff - navgabarHeight);
                } else {
                    if (listener != null)
                        listener.onStatus(false, 0);
                }
            }
        });
    }

    public interface OnSoftListener {
        void onStatus(boolean shown, int height);
    }
}
