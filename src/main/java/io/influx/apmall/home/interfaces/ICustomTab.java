/*
 * Callback that supplies the tab icon Drawable for a given tab position.
 */
package io.influx.apmall.home.interfaces;

import android.graphics.drawable.Drawable;

/**
 * 获取一个drawable的图片
 */
public interface ICustomTab {

    Drawable getIcon(int position);
}
