/*
 * Shows a swiping image banner of focus products and opens a product detail screen for the tapped
 * page. Construction inflates the layout, binds the banner and fixes its height; setData then
 * gives the banner its pages, page indicator and this view as click listener. startTurning and
 * stopTurning start and stop automatic paging, and a flag keeps repeated calls from reaching the
 * banner twice in a row.
 */
package io.influx.apmall.home.view.moduleview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.FocusProduct;
import io.influx.apmall.nis.NISDetail;
import io.influx.library.niscenter.NISDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 首页焦点视图
 */

public class FocusBannerView extends FrameLayout implements OnItemClickListener {

    @BindView(R.id.cb_banner)
    ConvenientBanner mConvenientBanner;
    /**
     * Copy of the last non-empty product list; onItemClick uses a page position as an index into
     * it.
     */
    private List<FocusProduct> mFocusProducts = new ArrayList<>();
    /**
     * True from a startTurning call that reached the banner until the next stopTurning; starts
     * false.
     */
    private boolean mIsTurning;

    public FocusBannerView(Context context) {
        super(context);
        init();
    }

    public FocusBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FocusBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FocusBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.subview_focus_banner, this, true);
        ButterKnife.bind(this);
        // The banner height is a dimension resource truncated to whole pixels, and its width fills
        // the parent.
        int height = (int) getResources().getDimension(R.dimen.px260);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        mConvenientBanner.setLayoutParams(layoutParams);
    }

    public void setData(List<FocusProduct> items) {
        // An empty list returns early, so the banner keeps the pages from any earlier call.
        if (CommonUtils.isEmpty(items)) {
            return;
        }
        mFocusProducts.clear();
        mFocusProducts.addAll(items);
        // The creator returns a new ImageHolderView on every call, so each page gets its own
        // holder and ImageView.
        CBViewHolderCreator<ImageHolderView> cbViewHolderCreator = new CBViewHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createHolder() {
                return new ImageHolderView();
            }
        };
        // Pages, indicator drawables and click listener are set again on each call, and the banner
        // is given mFocusProducts, the same list onItemClick indexes.
        mConvenientBanner.setPages(cbViewHolderCreator, mFocusProducts)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(this);
    }

    public void startTurning(int time) {
        // A second startTurning before stopTurning is ignored, so the interval from the first call
        // stays in effect.
        if (!mIsTurning) {
            mConvenientBanner.startTurning(time);
            mIsTurning = true;
        }
    }

    public void stopTurning() {
        if (mIsTurning) {
            mConvenientBanner.stopTurning();
            mIsTurning = false;
        }
    }

    @Override
    public void onItemClick(int position) {
        // position must be a valid index into mFocusProducts, otherwise get throws
        // IndexOutOfBoundsException.
        FocusProduct focusProduct = mFocusProducts.get(position);
        Map<String,Object> params = new HashMap<>();
        params.put(NISDetail.DETAIL_PID_KEY,focusProduct.product_id);
        NISDispatcher.display(getContext() , NISDetail.class.getSimpleName(),params);
    }

    /**
     * Inner holder that creates one ImageView stretching its image with FIT_XY and fills it per
     * page in UpdateUI.
     */
    class ImageHolderView implements Holder<FocusProduct> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            mImageView = new ImageView(context);
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return mImageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, FocusProduct data) {
            // Loads img_url into the ImageView made in createView, so createView must have run for
            // this holder first; bg_banner_default is passed to ImageLoader with the URL.
            ImageLoader.load(context, data.img_url, mImageView, R.drawable.bg_banner_default);
        }
    }
}
