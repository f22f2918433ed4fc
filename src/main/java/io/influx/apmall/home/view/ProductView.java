/*
 * A product cell that inflates its layout once, keeps references to the picture and text views and
 * fills them in setData. setData also loads the picture through ImageLoader with a default
 * placeholder. It sets a click that opens the detail page through NISDispatcher, with the product
 * id as the parameter.
 */
package io.influx.apmall.home.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.home.bean.Product;
import io.influx.apmall.nis.NISDetail;
import io.influx.library.niscenter.NISDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品格子：图片、名称、现价、原价和销量，点击进入商品详情
 */
public class ProductView extends FrameLayout {

    private ImageView mPicImageView;
    private TextView mNameTextView;
    private TextView mPriceTextView;
    private TextView mOldPriceTextView;
    private TextView mSalesTextView;

    public ProductView(Context context) {
        super(context);
        init();
    }

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // attachToRoot true makes the layout's views children of this frame; the returned view is
        // this frame, so the lookups search its own children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_product, this, true);
        mPicImageView = (ImageView) view.findViewById(R.id.iv_pic);
        mNameTextView = (TextView) view.findViewById(R.id.tv_name);
        mPriceTextView = (TextView) view.findViewById(R.id.tv_price);
        mOldPriceTextView = (TextView) view.findViewById(R.id.tv_old_price);
        mSalesTextView = (TextView) view.findViewById(R.id.tv_sales);
        // 原价加删除线
        mOldPriceTextView.getPaint().setFlags(mOldPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Can be called again for another product (the grid recycles cells): texts, picture and the
     * click listener are replaced.
     */
    public void setData(@NonNull final Product product) {
        mNameTextView.setText(product.name);
        mPriceTextView.setText(product.price_text);
        mOldPriceTextView.setText(product.original_price_text);
        mSalesTextView.setText(product.sales_count_text);
        // The placeholder is set first, so a recycled cell shows it instead of the previous
        // product's picture while the new one downloads; ImageLoader also drops the old download.
        ImageLoader.load(getContext(), product.img_url, mPicImageView, R.drawable.bg_panic_product_default);
        // Each call replaces the previous listener, and the new one captures this product, so a
        // click opens the product most recently bound.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                // Each click builds a fresh map holding only the product id, under the key
                // NISDetail defines.
                params.put(NISDetail.DETAIL_PID_KEY, product.product_id);
                NISDispatcher.display(v.getContext(), NISDetail.class.getSimpleName(), params);
            }
        });
    }
}
