/*
 * Abstract base for refresh views whose height and state change as the user pulls; each subclass
 * decides how its height is set and reset and how a state is shown.
 */
package io.influx.apmall.home.temp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可随下拉/上拉改变高度和状态的刷新view的父类
 */

public abstract class UpdateSuperView extends FrameLayout {

	public UpdateSuperView(Context context) {
		super(context);
	}

	public UpdateSuperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 恢复初始高度
	 */
	public abstract void resetHeight();

	/**
	 * 更新高度
	 * @param to 目标高度
	 */
	public abstract void updateHeight(int to);

	/**
	 * 设置刷新状态
	 * @param state 状态
	 */
	public abstract void setState(int state);
}
