/*
 * Butter Knife binder for HomeActivity: bind finds four required views by resource id in the given
 * source, casts each, and stores them in the activity's title, logo, pager and tab bar fields. The
 * returned unbinder holds the activity; unbind nulls those same four fields and then drops its
 * reference, so a second unbind throws IllegalStateException. Subclasses can override
 * createUnbinder or unbind(T) to clear extra fields.
 */
package io.influx.apmall.home.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.influx.apmall.R;
import io.influx.apmall.home.view.PagerTitleBar;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the target field and is used in the error findRequiredView
        // reports when the view is missing.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTextView'");
        target.mTitleTextView = finder.castView(view, R.id.tv_title, "field 'mTitleTextView'");
        view = finder.findRequiredView(source, R.id.iv_left_logo, "field 'mLeftImageButton'");
        target.mLeftImageButton = finder.castView(view, R.id.iv_left_logo, "field 'mLeftImageButton'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.tab_bar, "field 'mPagerTitleBar'");
        target.mPagerTitleBar = finder.castView(view, R.id.tab_bar, "field 'mPagerTitleBar'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HomeActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing the reference after unbinding is what lets the guard above catch repeat
            // calls.
            target = null;
        }

        protected void unbind(T target) {
            target.mTitleTextView = null;
            target.mLeftImageButton = null;
            target.mViewPager = null;
            target.mPagerTitleBar = null;
        }
    }
}
