/*
 * A ListView that measures to the full height of all its rows, so it can sit inside a ScrollView
 * without scrolling itself.
 */
package io.influx.apmall.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 在 ScrollView 中展开全部条目的 ListView（高度按全部内容测量）
 */
public class ExactListView extends ListView {

    public ExactListView(Context context) {
        super(context);
    }

    public ExactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExactListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits a MeasureSpec keeps for size, clear of the mode
        // bits. AT_MOST then lets ListView add up every row's height instead of stopping at the
        // parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
