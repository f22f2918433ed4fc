/*
 * Confirmation screen shown after a purchase. It reads the ConfirmOrderBean passed in the intent
 * under "orderInfo", fills a product summary and plays a two-step entrance animation. onCreate has
 * to run initData before initView and initAnimation, because those use the views and bean it
 * fetches. onStart starts the first animation, whose translate part starts the second one when it
 * ends. The two buttons either open NISOrderDetail with data repackaged by PaySuccessPst or go to
 * NISHome.
 */
package io.influx.apmall.order;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.influx.apmall.BaseActivity;
import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.nis.NISHome;
import io.influx.apmall.nis.NISOrderDetail;
import io.influx.apmall.order.bean.ConfirmOrderBean;
import io.influx.apmall.order.presenter.PaySuccessPst;
import io.influx.apmall.order.view.PaySuccessIMPView;

import java.util.HashMap;
import java.util.Map;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener,PaySuccessIMPView{
    private LinearLayout mLLPackage;
    private LinearLayout mLLBegin;
    private ImageView mIvOrderPic;
    private TextView mTvIntroduce;
    private TextView mTvCount;
    private TextView mTvActualPrice;
    private TextView mTvMarketPrice;
    private TextView mTvItemPayWay;
    private TextView mTvLookOrder;
    private TextView mTvContinue;
    /**
     * Animation for the top block; built once in onCreate and started on every onStart, so it
     * replays whenever the screen becomes visible again.
     */
    private AnimationSet mAsBegin;
    private AnimationSet mAsPackage;
    private ConfirmOrderBean mData;
    private PaySuccessPst mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pays_uccess);
        initData();
        initAction();
        initView();
        initAnimation();
    }


    private void initData(){
        mPresenter = new PaySuccessPst(this);
        // Null when the intent lacks the extra; initView then leaves the layout's default texts.
        mData = (ConfirmOrderBean) getIntent().getSerializableExtra("orderInfo");
        mLLPackage = (LinearLayout) findViewById(R.id.ll_package);
        mLLBegin = (LinearLayout) findViewById(R.id.ll_begin);

        mIvOrderPic = (ImageView) findViewById(R.id.iv_order_detail_pic);
        mTvIntroduce = (TextView) findViewById(R.id.tv_order_detail_introduce);
        mTvCount = (TextView) findViewById(R.id.tv_order_detail_count);
        mTvActualPrice = (TextView) findViewById(R.id.tv_order_detail_actualprice);
        mTvMarketPrice = (TextView) findViewById(R.id.tv_order_detail_marketprice);
        mTvItemPayWay = (TextView) findViewById(R.id.tv_item_order_detail_payway);

        mTvLookOrder = (TextView) findViewById(R.id.tv_pay_success_look);
        mTvContinue = (TextView) findViewById(R.id.tv_pay_success_continue);
    }

    private void initAction() {
        mTvLookOrder.setOnClickListener(this);
        mTvContinue.setOnClickListener(this);
    }

    private void initView(){
        if(mData!=null){
            mTvIntroduce.setText(mData.getProduct_name());
            // Quantity is shown with an "x" prefix, e.g. a quantity of 2 reads "x2".
            mTvCount.setText("x"+mData.getQuatity());
            mTvActualPrice.setText(mData.getPrice_text());
            mTvMarketPrice.setText(mData.getOriginal_price_text());
            mTvItemPayWay.setText(mData.getPayment_method());
            ImageLoader.load(mContext,mData.getProduct_img_url(),mIvOrderPic);
        }
    }

    private void initAnimation() {
        // Passing true makes the children of each set share the set's interpolator.
        mAsBegin = new AnimationSet(true);
        mAsPackage = new AnimationSet(true);

        //平移动画
        TranslateAnimation ta1 = new TranslateAnimation(300,0,mLLBegin.getTop(),mLLBegin.getTop());
        TranslateAnimation ta2 = new TranslateAnimation(300,0,mLLPackage.getTop(),mLLPackage.getTop());
        //渐变动画
        AlphaAnimation aa1 = new AlphaAnimation(0,1);
        AlphaAnimation aa2 = new AlphaAnimation(0,1);

        //添加动画
        mAsBegin.addAnimation(ta1);
        mAsBegin.addAnimation(aa1);
        // Set on the AnimationSet, the 500 ms duration applies to both the translate and the fade
        // inside it; fillAfter keeps the final state once it ends.
        mAsBegin.setDuration(500);
        mAsBegin.setFillAfter(true);

        mAsPackage.addAnimation(ta2);
        mAsPackage.addAnimation(aa2);
        mAsPackage.setDuration(500);
        mAsPackage.setFillAfter(true);

        //动画监听
        ta1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLLPackage.startAnimation(mAsPackage);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void setTitlebar(TextView titleTv, ImageView leftBtn, ImageView rightBtn) {
        titleTv.setText("购买完成");
        titleTv.setVisibility(View.VISIBLE);
        super.setTitlebar(titleTv, leftBtn, rightBtn);
    }

    @Override
    protected void onStart() {
        super.onStart();
        beginAnimation();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_pay_success_look:
                Map<String,Object> map = new HashMap<String, Object>();
                // The presenter converts the bean into what is passed under "orderInfo", and this
                // screen then closes so Back does not return to it.
                map.put("orderInfo",mPresenter.packageData(mData));
                IntentUtils.startActivity(mContext, NISOrderDetail.class,map);
                finish();
                break;
            case R.id.tv_pay_success_continue:
                // This screen is not finished here, so it stays in the back stack below the home
                // screen.
                IntentUtils.startActivity(mContext, NISHome.class,null);
                break;
        }
    }

    @Override
    public void shownLoading() {
        showLoading();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void showError(String errorMsg) {
        showToast(errorMsg);
    }

    private void beginAnimation() {
        mLLBegin.startAnimation(mAsBegin);
    }

}
