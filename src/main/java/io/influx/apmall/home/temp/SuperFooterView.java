/*
 * Footer subclass of UpdateSuperView with the two usual view constructors, whose height reset,
 * height update and state change overrides have empty bodies, so those calls do nothing here.
 */
package io.influx.apmall.home.temp;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支持刷新的footerView
 */

public class SuperFooterView extends UpdateSuperView {

	public SuperFooterView(Context context) {
		super(context);
	}

	public SuperFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void resetHeight() {
		// 默认不实现
	}

	@Override
	public void updateHeight(int to) {
		// 默认不实现
	}

	@Override
	public void setState(int state) {
		// 默认不实现
	}
}
