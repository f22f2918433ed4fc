/*
 * Shows one timed-sale product item: discount text, price text, a running countdown and a product
 * image that opens a detail screen when tapped. Each constructor calls init, which inflates
 * item_panic_buy into this layout and binds the child fields and mImageHeight through ButterKnife.
 * Callers must then call setData with a MiddleTopic and a CountDownTask shared across items. The
 * task drives ticks keyed by the time TextView. doOnTick writes the formatted remaining seconds,
 * and doOnFinish writes zeros.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.home.timer.CountDownTask;
import io.influx.apmall.home.timer.CountDownTimers;
import io.influx.apmall.nis.NISDetail;
import io.influx.library.niscenter.NISDispatcher;

import java.util.HashMap;
import java.util.Map;

public class PanicBuyProductView extends FrameLayout {

    @BindView(R.id.tv_discount)
    TextView mDiscountTextView;

    @BindView(R.id.iv_pic)
    ImageView mPicImageView;

    @BindView(R.id.tv_time)
    TextView mTimeTextView;

    @BindView(R.id.tv_price)
    TextView mPriceTextView;

    /**
     * Set during init's bind call, and applied as the image height each time setData runs.
     */
    @BindDimen(R.dimen.px200)
    int mImageHeight;

    public PanicBuyProductView(Context context) {
        super(context);
        init();
    }

    public PanicBuyProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanicBuyProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public PanicBuyProductView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // With attachToRoot true, inflate returns this view itself, so the bind call below
        // searches the inflated children under it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_panic_buy, this, true);
        ButterKnife.bind(this, view);
        // getDimension returns a float and the cast truncates it, so a value of 290.7 becomes 290
        // pixels. This height only lasts until setData replaces it.
        int height = (int) view.getContext().getResources().getDimension(R.dimen.px290);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        mPicImageView.setLayoutParams(layoutParams);
    }

    public void setData(@NonNull final MiddleTopic topic, @NonNull CountDownTask countDownTask) {
        mDiscountTextView.setText(topic.discount_text);
        mPriceTextView.setText(topic.price_text);

        // remain_time is read as whole seconds. For example, "90" becomes 90000 ms. A null or
        // non-numeric value makes parseLong throw NumberFormatException.
        long remainMillis = Long.parseLong(topic.remain_time) * 1000L;
        // A zero or negative remainder asks the task to cancel whatever countdown it runs for this
        // TextView, instead of starting one.
        if (remainMillis > 0) {
            startCountDown(countDownTask, remainMillis, mTimeTextView);
        } else {
            cancelCountDown(countDownTask, mTimeTextView);
        }

        // Replaces the px290 height from init with mImageHeight (px200), on every call.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mImageHeight);
        mPicImageView.setLayoutParams(layoutParams);
        // The placeholder drawable is passed so the image view has a default while the URL loads.
        ImageLoader.load(mPicImageView.getContext(), topic.img_url, mPicImageView, R.drawable.bg_panic_product_default);
        // Each call sets a new listener that captures this call's topic. A tap sends its
        // product_id under DETAIL_PID_KEY to the NISDetail screen, named by its simple class name.
        mPicImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put(NISDetail.DETAIL_PID_KEY, topic.product_id);
                NISDispatcher.display(v.getContext(), NISDetail.class.getSimpleName(), params);
            }
        });
    }

    /**
     * With a null task nothing starts, and the time text keeps whatever it showed before. The 1000
     * ms interval asks for one tick per second.
     */
    private void startCountDown(CountDownTask countDownTask, long remainMillis, TextView textView) {
        if (countDownTask != null) {
            countDownTask.until(textView, remainMillis, 1000L, new CountDownTimers.OnCountDownListener() {

                @Override
                public void onTick(View view, long millisUntilFinished) {
                    // The view handed back is the TextView passed to until, hence the cast.
                    doOnTick((TextView) view, millisUntilFinished);
                }

                @Override
                public void onFinish(View view) {
                    doOnFinish((TextView) view);
                }
            });
        }
    }

    private void cancelCountDown(CountDownTask countDownTask, TextView textView) {
        if (countDownTask != null) {
            countDownTask.cancel(textView);
        }
    }

    private void doOnTick(TextView textView, long millisUntilFinished) {
        // Integer division drops partial seconds before formatting. For example, 59999 ms becomes
        // 59 seconds.
        String leftTimeStr = CommonUtils.formatTime(millisUntilFinished / 1000L);
        textView.setText(leftTimeStr);
    }

    private void doOnFinish(TextView textView) {
        // On finish the text is forced to a zero time, whatever the last tick showed.
        textView.setText("00:00:00");
    }
}
