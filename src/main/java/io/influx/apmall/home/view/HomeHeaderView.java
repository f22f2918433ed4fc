package io.influx.apmall.home.view;

import android.content.Context;
import android.util.AttributeSet;

import io.influx.apmall.common.util.DensityUtils;

/**
 * 首页的下拉刷新头部。比全部商品页的头部更高，状态文字在底部：
 * HomeFragment 在头部高度的 24.5% 处刷新，并在加载时保留 62.6dp，两者都落在文字那一条上
 */
public class HomeHeaderView extends AllProductsHeaderView {

    /**
     * 62.6dp / 0.245: the refresh line of HomeFragment then meets the height it keeps while
     * loading.
     */
    private static final float HEADER_HEIGHT_DP = 256f;

    public HomeHeaderView(Context context) {
        super(context);
        init();
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setMinimumHeight(DensityUtils.dip2px(getContext(), HEADER_HEIGHT_DP));
    }
}
