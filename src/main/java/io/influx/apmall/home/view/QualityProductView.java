/*
 * Shows one product card: rank flag, description, current and original price, and an image that
 * opens a detail screen when tapped. Every constructor calls init, which inflates item_quality
 * into this layout, binds fields through ButterKnife and sizes the image. setData then fills the
 * texts and image from a MiddleTopic.
 */
package io.influx.apmall.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.nis.NISDetail;
import io.influx.library.niscenter.NISDispatcher;

import java.util.HashMap;
import java.util.Map;

public class QualityProductView extends FrameLayout {

    @BindView(R.id.iv_pic)
    ImageView mPicImageView;

    @BindView(R.id.tv_flag)
    TextView mFlagTextView;

    @BindView(R.id.tv_des)
    TextView mDesTextView;

    @BindView(R.id.tv_real_price)
    TextView mRealPriceTextView;

    @BindView(R.id.tv_old_price)
    TextView mOldPriceTextView;

    /**
     * Filled by the bind call in init, from px400 in whole pixels.
     */
    @BindDimen(R.dimen.px400)
    int mImageHeight;

    public QualityProductView(Context context) {
        super(context);
        init();
    }

    public QualityProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QualityProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public QualityProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_quality, this, true);
        // Binding must come first. It sets both the view fields and mImageHeight, which the next
        // two lines read.
        ButterKnife.bind(this, view);
        // Width fills the parent and height is px400, fixed once here rather than in setData.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mImageHeight);
        mPicImageView.setLayoutParams(layoutParams);
    }

    public void setData(@NonNull final MiddleTopic topic) {
        mFlagTextView.setText(topic.rank_text);
        mDesTextView.setText(topic.desc);
        mRealPriceTextView.setText(topic.price_text);
        mOldPriceTextView.setText(topic.original_price_text);

        // No placeholder drawable is given here, unlike the panic-buy item.
        ImageLoader.load(getContext(), topic.img_url, mPicImageView);
        // The listener is replaced on each call and captures this topic. A tap opens NISDetail
        // with its product_id under DETAIL_PID_KEY.
        mPicImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put(NISDetail.DETAIL_PID_KEY, topic.product_id);
                NISDispatcher.display(getContext(), NISDetail.class.getSimpleName(), params);
            }
        });
    }
}
