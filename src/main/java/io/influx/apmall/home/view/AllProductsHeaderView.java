/*
 * A pull-to-refresh header for PtrFrameLayout that shows the refresh stage as text, with a spinner
 * only while loading. The frame calls the PtrUIHandler methods in stages: reset and prepare show
 * the pull hint, begin shows loading and complete shows the done text. Position changes flip the
 * hint between pull and release as the pull crosses the refresh offset.
 */
package io.influx.apmall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import io.influx.apmall.R;

/**
 * 全部商品页的下拉刷新头部，用文字显示下拉状态
 */
public class AllProductsHeaderView extends FrameLayout implements PtrUIHandler {

    private TextView mStateTextView;
    private ProgressBar mProgressBar;

    public AllProductsHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public AllProductsHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AllProductsHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this frame
     * and the lookups search them through the returned root.
     */
    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_refresh_header, this, true);
        mStateTextView = (TextView) view.findViewById(R.id.tv_refresh_state);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pb_refresh);
        // Starts on the pull hint, so the header reads correctly before the frame's first
        // callback.
        showState(R.string.home_refresh_pull, false);
    }

    /**
     * The one place that keeps the text and the spinner in step; every stage goes through it.
     */
    private void showState(int textResId, boolean loading) {
        mStateTextView.setText(textResId);
        mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        showState(R.string.home_refresh_pull, false);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        showState(R.string.home_refresh_pull, false);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        showState(R.string.home_refresh_loading, true);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        showState(R.string.home_refresh_complete, false);
    }

    /**
     * Switches between "pull" and "release" as the finger crosses the refresh line.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only the prepare stage with the finger down changes the hint; after release or while
        // loading, the stage texts set above stay.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offsetToRefresh = frame.getOffsetToRefresh();
        int currentPos = indicator.getCurrentPosY();
        int lastPos = indicator.getLastPosY();
        // Acts only on the move that crosses the line. Example: with offset 100, moving from 105
        // to 95 shows pull, from 95 to 105 shows release, and from 95 to 98 changes nothing.
        if (currentPos < offsetToRefresh && lastPos >= offsetToRefresh) {
            showState(R.string.home_refresh_pull, false);
        } else if (currentPos > offsetToRefresh && lastPos <= offsetToRefresh) {
            showState(R.string.home_refresh_release, false);
        }
    }
}
