/*
 * Builds a vertical block of product cards from a list of topics. setData first inflates one text
 * header, then adds one QualityProductView per item, in list order. Every card after the first
 * gets a top margin taken from the px10 dimension, so the first card sits directly under the
 * header. Existing children are not removed, so a second setData call appends another header and
 * another set of cards.
 */
package io.influx.apmall.home.view.moduleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.home.view.QualityProductView;

import java.util.List;

public class QualityProductList extends LinearLayout {
    public QualityProductList(Context context) {
        super(context);

        init();
    }

    public QualityProductList(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public QualityProductList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QualityProductList(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * All four constructors call this, so children stack vertically however the view is created.
     */
    private void init() {
        setOrientation(VERTICAL);
    }

    public void setData(List<MiddleTopic> items) {
        // A list that CommonUtils.isEmpty rejects adds nothing, not even the header.
        if (!CommonUtils.isEmpty(items) ) {
            addHeader();

            // Every card except the first shares this one params object; for three items, indexes
            // 1 and 2 get the margin and index 0 does not.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) getResources().getDimension(R.dimen.px10);

            for (int i = 0; i < items.size(); i++) {
                QualityProductView view = new QualityProductView(getContext());
                view.setData(items.get(i));
                if (i == 0) {
                    addView(view);
                } else {
                    addView(view, layoutParams);
                }
            }
        }
    }

    private void addHeader() {
        // Inflating with attachToRoot false gives the header this layout's params without
        // attaching it, so the addView call below adds it exactly once.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_module_text_header, this, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.home_module_recommends_title);
        addView(view);
    }
}
