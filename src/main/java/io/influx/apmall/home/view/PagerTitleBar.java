/*
 * A row of equal-width tabs, one per page of a ViewPager, kept in step with it both ways.
 * setViewPager rebuilds the tabs from the pager's adapter, taking titles from getPageTitle and
 * icons from the adapter when it implements ICustomTab. It then registers this bar as a page
 * listener. A tap on a tab jumps the pager without animation, and each page selection marks the
 * matching tab.
 */
package io.influx.apmall.home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.home.interfaces.ICustomTab;

/**
 * ViewPager的标签栏：每页一个标签（图标+标题+小红点），点击切换页面，并跟随页面切换
 */
public class PagerTitleBar extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Holds the tabs in page order, so a child's index equals its page position.
     */
    private LinearLayout mTabContainer;
    /**
     * The pager currently followed; tab clicks move it.
     */
    private ViewPager mViewPager;

    public PagerTitleBar(Context context) {
        super(context);
        init(context);
    }

    public PagerTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PagerTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 标签的父容器，每个子View是一个标签，含 iv_red_point
     */
    public LinearLayout getTabContainer() {
        // Exposed so callers can reach each tab view by its page index.
        return mTabContainer;
    }

    /**
     * Builds one tab per page of the pager's adapter (which must be set first) and follows the
     * pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager, so that pager no longer moves these tabs.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        // Old tabs are removed first; with no adapter the bar stays empty and no listener is
        // registered.
        mTabContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(R.layout.item_pager_tab, mTabContainer, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(adapter.getPageTitle(i));
            ImageView iconView = (ImageView) tab.findViewById(R.id.iv_tab_icon);
            // An adapter without ICustomTab, or a null icon, gets the icon view hidden, so only
            // the title takes the space.
            Drawable icon = adapter instanceof ICustomTab ? ((ICustomTab) adapter).getIcon(i) : null;
            if (icon != null) {
                iconView.setImageDrawable(icon);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // Copied to a final local so each click listener keeps its own tab's index, not the
            // loop counter.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false switches pages without the scroll animation; onPageSelected then moves
                    // the highlight.
                    mViewPager.setCurrentItem(position, false);
                }
            });
            // Width 0 with weight 1 splits the bar evenly, so three tabs each get a third.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            mTabContainer.addView(tab, layoutParams);
        }
        // Highlights the current page right away, because onPageSelected fires only on later
        // changes.
        selectTab(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * 选中的标签及其子View都处于selected状态（标题颜色由颜色状态列表决定）
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            // A position outside 0 to count minus one leaves every tab unselected.
            mTabContainer.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Left empty; only the final selection drives the tab state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
