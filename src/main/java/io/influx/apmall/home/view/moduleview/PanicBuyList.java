/*
 * Builds a red panic-buy block: a title image followed by a white rounded panel of products laid
 * out three to a row, all sharing one countdown task. setData creates that task, appends the
 * header and then the grid, and hands the task to every product view it builds. destroy ends the
 * shared countdown. Each non-empty setData call appends another header and grid below those
 * already added.
 */
package io.influx.apmall.home.view.moduleview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.influx.apmall.R;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.home.timer.CountDownTask;
import io.influx.apmall.home.view.PanicBuyProductView;

import java.util.List;

/**
 * @description 抢购模块
 */

public class PanicBuyList extends LinearLayout {

    /**
     * Shared by every PanicBuyProductView built in the latest setData call; replaced on each call
     * and null after destroy.
     */
    private CountDownTask mCountDownTask;

    public PanicBuyList(Context context) {
        super(context);
        init();
    }

    public PanicBuyList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanicBuyList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Vertical orientation stacks the header above the grid; side and bottom padding come from
        // dimension resources, with no top padding.
        setBackgroundResource(R.color.bg_color_e8141e);
        setOrientation(VERTICAL);
        int left = (int) getResources().getDimension(R.dimen.px20);
        int bottom = (int) getResources().getDimension(R.dimen.px24);
        setPadding(left, 0, left, bottom);
    }

    public void setData(List<MiddleTopic> items) {
        if (CommonUtils.isEmpty(items)) {
            return;
        }
        // The task is created before the grid is built so that every product view receives it in
        // its own setData.
        mCountDownTask = CountDownTask.create();
        addHeaderView();
        addPanicGridView(items);
    }

    /**
     * Cancels the task that setData created, if any; afterwards the field is null.
     */
    public void destroy() {
        if (mCountDownTask != null) {
            mCountDownTask.cancel();
        }
        mCountDownTask = null;
    }

    private void addPanicGridView(List<MiddleTopic> topics) {
        LinearLayout linearLayout = getRootLayout();
        // One LayoutParams instance serves every cell: width 0 with weight 1 splits each row into
        // three equal columns.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        // count rounds up: 7 topics give 7 / 3 = 2, plus 1 for the remainder, so 3 passes.
        int count = topics.size() / 3;
        if (topics.size() % 3 != 0) {
            count += 1;
        }
        // Only complete rows of three products are shown
        for (int i = 0; i < count; i++) {
            // Each check stops before an index past the end. With 7 topics, passes 0 and 1 add
            // rows for items 0 to 5; pass 2 builds a view for item 6, then breaks at index 7
            // before any row is made, so item 6 never appears.
            if (i * 3 >= topics.size()) {
                break;
            }
            PanicBuyProductView panicBuyProductView1 = new PanicBuyProductView(getContext());
            panicBuyProductView1.setData(topics.get(i * 3), mCountDownTask);
            if (i * 3 + 1 >= topics.size()) {
                break;
            }
            PanicBuyProductView panicBuyProductView2 = new PanicBuyProductView(getContext());
            panicBuyProductView2.setData(topics.get(i * 3 + 1), mCountDownTask);
            if (i * 3 + 2 >= topics.size()) {
                break;
            }
            PanicBuyProductView panicBuyProductView3 = new PanicBuyProductView(getContext());
            panicBuyProductView3.setData(topics.get(i * 3 + 2), mCountDownTask);
            // A row is attached only after all three views exist, which is what keeps partial rows
            // out of the panel.
            LinearLayout row = getRowLayout();
            row.addView(panicBuyProductView1, layoutParams);
            row.addView(panicBuyProductView2, layoutParams);
            row.addView(panicBuyProductView3, layoutParams);
            linearLayout.addView(row);
        }
        // The panel is added even when no complete row was built, as with one or two topics,
        // leaving it empty apart from its padding.
        addView(linearLayout);
    }

    private LinearLayout getRootLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        // SHOW_DIVIDER_MIDDLE draws the divider only between rows, not above the first or below
        // the last.
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_white_px50_v));
        int top = (int) getResources().getDimension(R.dimen.px20);
        int bottom = (int) getResources().getDimension(R.dimen.px30);
        linearLayout.setPadding(0, top, 0, bottom);
        linearLayout.setBackgroundResource(R.drawable.bg_corner_white);
        return linearLayout;
    }

    /**
     * Rows are horizontal with default layout params; cell widths come from the shared weighted
     * params.
     */
    private LinearLayout getRowLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        return linearLayout;
    }

    private void addHeaderView() {
        int top = (int) getResources().getDimension(R.dimen.px38);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same dimension serves as both the top and the bottom margin around the title image.
        layoutParams.topMargin = top;
        layoutParams.bottomMargin = top;
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.bg_panic_buy_title);
        imageView.setLayoutParams(layoutParams);
        addView(imageView);
    }
}
