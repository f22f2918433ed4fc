/*
 * Supplies pages to a ConvenientBanner: createView builds one ImageView per holder, and UpdateUI
 * loads the page's URL into it with the default product picture as placeholder.
 */
package io.influx.apmall.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;

/**
 * One page of the product picture banner: an ImageView showing the picture at that url.
 */
public class ProductImagesHolder implements Holder<String> {

    /**
     * It is set by createView, so UpdateUI must run after it on the same holder.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // ImageLoader's tag check drops an older download when the same page is bound to a new
        // URL.
        ImageLoader.load(context, data, imageView, R.drawable.bg_panic_product_default);
    }
}
