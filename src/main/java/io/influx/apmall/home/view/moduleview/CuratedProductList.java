/*
 * Builds a vertical stack of curated topics, each a banner image above a two-column grid of
 * products. setData removes existing children, then handles each topic that has a banner URL and
 * at least one product. For such a topic it adds a header block, a grey spacer then the banner,
 * followed by a layout of rows holding two products each. A topic missing either part adds
 * nothing, not even a header.
 */
package io.influx.apmall.home.view.moduleview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.home.bean.Product;
import io.influx.apmall.home.view.ProductView;

import java.util.List;

public class CuratedProductList extends LinearLayout {


    public CuratedProductList(Context context) {
        super(context);
        init();
    }

    public CuratedProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CuratedProductList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
    }

    /**
     * An empty list leaves the current topics on screen; removeAllViews runs only when there are
     * items to replace them.
     */
    public void setData(List<MiddleTopic> items) {
        if (!CommonUtils.isEmpty(items)) {
            removeAllViews();
            for (MiddleTopic item : items) {
                View curatedView = getCuratedView(item.topic_banner_img, item.topic_items);
                if (curatedView != null) {
                    addView(curatedView);
                }
            }
        }
    }

    /**
     * Returns null before adding anything when the URL or the product list is empty. Otherwise it
     * adds the header to this view directly and returns the grid for setData to add, which keeps
     * the header above the grid.
     */
    private View getCuratedView(String headerUrl, List<Product> products) {
        if (TextUtils.isEmpty(headerUrl) || CommonUtils.isEmpty(products)) {
            return null;
        }
        addHeaderView(headerUrl);
        LinearLayout rootLayout = getRootLayout();
        // One params object is shared by every cell. Zero width with weight 1, against the row's
        // weight sum of 2, gives each cell half the row.
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        rowLayoutParams.weight = 1;

        // Rounds up, so 5 products give 2 + 1 = 3 rows, and the last row holds only index 4.
        int rowCount = products.size() / 2;
        if (products.size() % 2 != 0) {
            rowCount ++;
        }
        for (int i = 0; i < rowCount; i++) {
            int leftProductPos = i * 2;
            if (leftProductPos >= products.size()) {
                return rootLayout;
            }
            ProductView leftView = new ProductView(getContext());
            leftView.setData(products.get(leftProductPos));

            // The row goes in with its left product, so that an odd last product shows alone.
            LinearLayout rowLayout = getRowLayout();
            rowLayout.addView(leftView, rowLayoutParams);
            rootLayout.addView(rowLayout);

            int rightProductPos = i * 2 + 1;
            // In the last row of an odd list, index 5 of 5 returns here, leaving that row with one
            // cell.
            if (rightProductPos >= products.size()) {
                return rootLayout;
            }
            ProductView rightView = new ProductView(getContext());
            rightView.setData(products.get(rightProductPos));
            rowLayout.addView(rightView, rowLayoutParams);
        }
        return rootLayout;
    }

    private LinearLayout getRowLayout() {
        LinearLayout rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(HORIZONTAL);
        // Two cells' worth, so a lone last product keeps the width of half a row.
        rowLayout.setWeightSum(2);
        rowLayout.setShowDividers(SHOW_DIVIDER_MIDDLE);
        rowLayout.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_transparent_px20_h));
        return rowLayout;
    }

    private LinearLayout getRootLayout() {
        LinearLayout rootLayout = new LinearLayout(getContext());
        rootLayout.setOrientation(VERTICAL);

        // The px20 dimension is used as the left, right and bottom margin, insetting the grid from
        // the sides and spacing it from the next topic's header.
        int margin = (int) getResources().getDimension(R.dimen.px20);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayoutParams.bottomMargin = margin;
        rootLayoutParams.rightMargin = margin;
        rootLayoutParams.leftMargin = margin;
        rootLayout.setLayoutParams(rootLayoutParams);

        return rootLayout;
    }

    private void addHeaderView(String headerUrl) {
        LinearLayout headerLayout = new LinearLayout(getContext());
        headerLayout.setOrientation(VERTICAL);

        // A full-width grey strip px20 high separates this topic from whatever is above it.
        int spaceViewHeight = (int) getResources().getDimension(R.dimen.px20);
        LinearLayout.LayoutParams spaceLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, spaceViewHeight);
        View spaceView = new View(getContext());
        spaceView.setBackgroundResource(R.color.line_color_d8d8d8);
        spaceView.setLayoutParams(spaceLayoutParams);

        // The banner gets full width and a fixed px200 height before loading, so its slot in the
        // layout does not depend on the image's size.
        int imageHeight = (int) getResources().getDimension(R.dimen.px200);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(imageLayoutParams);
        ImageLoader.load(getContext(), headerUrl, imageView);

        headerLayout.addView(spaceView);
        headerLayout.addView(imageView);

        addView(headerLayout);
    }
}
