/*
 * Holds one content view and reports whether it is scrolled to its top, picking a test by view
 * type: list views, scroll views, and any other view through the support library's vertical scroll
 * check. The bottom check always returns false.
 */
package io.influx.apmall.home.temp;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * 用于操作contentView的holder
 */

public class RefreshHolder {

	private View mChild;

	/**
	 * 设置内容view
	 * @param child
	 */
	public void setContentView( View child ) {

		mChild = child;
	}

	/**
	 * contentView是否顶部
	 * @return
	 */
	public boolean isTop() {

		boolean result = false;

		//list
		if ( mChild instanceof AbsListView) {
			// A list counts as at top when it cannot scroll up, or when its first visible item is
			// position 0 and that child's top edge sits at 0.
			AbsListView listView = (AbsListView) mChild;

			//处理AbsListView判断逻辑
			result = !canScrollVertically( mChild, -1) || ( listView.getChildCount() > 0 && listView.getFirstVisiblePosition() == 0 && listView.getChildAt( 0 ).getTop() == 0 );

			//scrollView
		} else if ( mChild instanceof ScrollView) {

			ScrollView scrollView = (ScrollView) mChild;
			result = scrollView.getScrollY() == 0;

		} else {

			// Any other view is at top only when it can neither scroll up nor has a positive
			// scroll offset.
			result = !( canScrollVertically( mChild, -1 ) || mChild.getScrollY() > 0 );
		}

		return result;
	}

	/**
	 * contentView是否底部
	 * @return
	 */
	public boolean isBottom() {

		return false;
	}

	/**
	 * 等效{@link View#canScrollVertically(int)}
	 */
	public boolean canScrollVertically(View view, int direction ) {

		return ViewCompat.canScrollVertically(view, direction);
	}
}
