/*
 * Hosts three tabs (home, all products and orders) in a ViewPager tied to a PagerTitleBar, and
 * switches the title bar between a left logo and a text title as pages are selected. onCreate
 * binds views before setting up the title bar and pager, and registers with EventBus so red-point
 * events can show or hide a badge on the last tab; onDestroy unregisters. Selecting the order tab
 * hides that badge. The position constants, the title and icon arrays and getItem must agree on
 * tab order.
 */
package io.influx.apmall.home.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.influx.apmall.BaseActivity;
import io.influx.apmall.R;
import io.influx.apmall.home.interfaces.ICustomTab;
import io.influx.apmall.home.view.PagerTitleBar;
import io.influx.apmall.order.OrderListFragment;
import io.influx.apmall.order.bean.RedPointEvent;
import io.influx.library.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * These positions must match the order of TITLE_RES_IDS, ICON_RES_IDS and the mapping in
     * getItem.
     */
    private static final int HOME_TAB_POSITION = 0;
    private static final int ALL_TAB_POSITION = 1;
    private static final int ORDER_TAB_POSITION = 2;

    /**
     * Serves as the adapter's page count and as the number of tab views the red-point handler
     * expects; it must equal the lengths of TITLE_RES_IDS and ICON_RES_IDS, or getPageTitle and
     * getIcon go out of range.
     */
    private static final int TAB_COUNT = 3;

    @BindView(R.id.tab_bar)
    PagerTitleBar mPagerTitleBar;

    //title bar
    @BindView(R.id.tv_title)
    TextView mTitleTextView;

    @BindView(R.id.iv_left_logo)
    ImageView mLeftImageButton;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private static final int[] TITLE_RES_IDS = {R.string.home_tab_title, R.string.all_tab_title, R.string.order_tab_title};
    private static final int[] ICON_RES_IDS = {R.drawable.ic_tab_home, R.drawable.ic_tab_all, R.drawable.ic_tab_order};

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        getWindow().setBackgroundDrawableResource(R.color.bg_color_eeeeee);
        // Binding must follow setContentView so the views exist, and precede initTitleBar and
        // initViewPager, which use the bound fields.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so red-point events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().register(this);

        initTitleBar();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRedPointEvent(RedPointEvent event) {
        handleRedPointEvent(event.mIsShow);
    }

    private void initViewPager() {
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        //保留两侧各两个页面，三个tab页面都不会被销毁
        mViewPager.setOffscreenPageLimit(2);
        // The page listener is added only after this, so the visible logo set in initTitleBar is
        // what matches the home tab at start.
        mViewPager.setCurrentItem(HOME_TAB_POSITION);

        mPagerTitleBar.setViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(this);
    }

    private void initTitleBar() {
        mLeftImageButton.setVisibility(View.VISIBLE);
    }

    private void handleRedPointEvent(boolean isShow) {
        LogUtils.i("tag", "show red point:" + isShow);
        LinearLayout tabContainer = mPagerTitleBar.getTabContainer();
        // Returns quietly if the tab bar has no container or fewer than three tabs; with TAB_COUNT
        // 3, the index below is 2, the order tab.
        if (tabContainer == null || tabContainer.getChildCount() < TAB_COUNT) return;
        View view = tabContainer.getChildAt(TAB_COUNT - 1);
        // The red point is looked up inside that tab's view; a tab without one is left unchanged.
        View pointView = view.findViewById(R.id.iv_red_point);
        if (pointView != null) {
            pointView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (position == HOME_TAB_POSITION) {
            mLeftImageButton.setVisibility(View.VISIBLE);
            mTitleTextView.setVisibility(View.GONE);
        } else if (position == ALL_TAB_POSITION) {
            mLeftImageButton.setVisibility(View.GONE);
            mTitleTextView.setText(R.string.all_tab_title);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else if (position == ORDER_TAB_POSITION) {
            // Opening the order tab always hides its red point, whatever the last event said.
            handleRedPointEvent(false);
            mLeftImageButton.setVisibility(View.GONE);
            mTitleTextView.setText(R.string.order_tab_title);
            mTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyPagerAdapter extends FragmentPagerAdapter implements ICustomTab {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position outside 0 to 2 falls back to a new HomeFragment.
            return position == HOME_TAB_POSITION ? HomeFragment.newInstance() :
                    position == ALL_TAB_POSITION ? AllProductsFragment.newInstance() :
                            position == ORDER_TAB_POSITION ? OrderListFragment.newInstance() :
                                    HomeFragment.newInstance();

        }

        @Override
        public int getCount() {
            return TAB_COUNT;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the ViewPager on each notifyDataSetChanged that every page has
            // moved, so it removes and re-instantiates all pages.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getResources().getString(TITLE_RES_IDS[position]);
        }

        @Override
        public Drawable getIcon(int position) {
            // Loads the icon with the activity as context, through ContextCompat so it works on
            // older platform versions.
            return ContextCompat.getDrawable(HomeActivity.this, ICON_RES_IDS[position]);
        }
    }
}
