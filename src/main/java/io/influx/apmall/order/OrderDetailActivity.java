/*
 * Shows one order's details and its logistics history. The order arrives as a serialized
 * "orderInfo" extra. initData binds the views and asks OrderDetailPst for that order's logistics,
 * and then initView fills the text fields; the presenter's reply arrives through showLogisticList.
 * The title bar offers a back button and a home button, and the presenter is registered with the
 * event bus only between onStart and onStop.
 */
package io.influx.apmall.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.BaseActivity;
import io.influx.apmall.R;
import io.influx.apmall.common.imgload.ImageLoader;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.common.view.ExactListView;
import io.influx.apmall.nis.NISHome;
import io.influx.apmall.order.adapter.LogisticsAdapter;
import io.influx.apmall.order.bean.LogisticsBean;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.presenter.OrderDetailPst;
import io.influx.apmall.order.view.OrderDetailIMPView;

import java.util.List;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, OrderDetailIMPView{
	
	//支付方式
	private TextView mTvPayWay;
	//邮寄方式
	private TextView mTvMailWay;
	//订单号
	private TextView mTvOrderId;
	//商品图片
	private ImageView mIvOrderPic;
	//商品简介
	private TextView mTvIntroduce;
	//商品数量
	private TextView mTvCount;
	//商品现价
	private TextView mTvActualPrice;
	//商品市场价格
	private TextView mTvMarketPrice;
	//支付方式item
	private TextView mTvItemPayWay;
	//订单状态列表
	private ExactListView mElvOrderStatus;
	//数据源
	private OrderListBean.ItemsBean mData;
	private OrderDetailPst mPresenter;
	private LogisticsAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		initData();
		initAction();
		initView();
	}

	@Override
	protected void onStart() {
		if (mPresenter != null) {
			mPresenter.registerEventBus();
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		if (mPresenter != null) {
			mPresenter.unregisterEventBus();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mPresenter = null;
		super.onDestroy();
	}

	//初始化数据
	private void initData()
	{
		mPresenter = new OrderDetailPst(this);
		// Null when the extra is absent; initView then skips filling the fields, but the presenter
		// still receives the null.
		mData = (OrderListBean.ItemsBean) getIntent().getSerializableExtra("orderInfo");
	    mTvPayWay = (TextView) findViewById(R.id.tv_order_detail_payway);
	    mTvMailWay = (TextView) findViewById(R.id.tv_order_detail_mailway);
	    mTvOrderId = (TextView) findViewById(R.id.tv_order_detail_orderid);
	    mIvOrderPic = (ImageView) findViewById(R.id.iv_order_detail_pic);
	    mTvIntroduce = (TextView) findViewById(R.id.tv_order_detail_introduce);
	    mTvCount = (TextView) findViewById(R.id.tv_order_detail_count);
	    mTvActualPrice = (TextView) findViewById(R.id.tv_order_detail_actualprice);
	    mTvMarketPrice = (TextView) findViewById(R.id.tv_order_detail_marketprice);
	    mTvItemPayWay = (TextView) findViewById(R.id.tv_item_order_detail_payway);
	    mElvOrderStatus = (ExactListView) findViewById(R.id.elv_order_detail_status);
	    // The request is made before initView runs and before onStart registers the presenter with
	    // the event bus.
	    mPresenter.getLogistic(mData);
	}

	//页面加载完成时的初始化
	private void initAction()
	{

	}
	
	//刷新页面
	private void initView()
	{
		if (mData != null) {
			mTvPayWay.setText("支付方式:  "+mData.getPayment_method());
			mTvMailWay.setText("承运方:  "+mData.getLogistics_company());
			// The order number label shows the order's logistics code.
			mTvOrderId.setText("订单编号:  "+mData.getLogistics_code());
			mTvIntroduce.setText(mData.getProduct_name());
			// The quantity is prefixed with "x", so a count of 2 shows as x2.
			mTvCount.setText("x"+mData.getQuatity());
			mTvActualPrice.setText(mData.getPrice_text());
			mTvMarketPrice.setText(mData.getOriginal_price_text());
			mTvItemPayWay.setText(mData.getPayment_method());
			ImageLoader.load(this, mData.getProduct_img_url(), mIvOrderPic);
		}
	}

	@Override
	protected void setTitlebar(TextView titleTv, ImageView leftBtn, ImageView rightBtn)
	{
		titleTv.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setImageResource(R.drawable.img_go_home);
	    titleTv.setText("订单详情");
	    leftBtn.setOnClickListener(this);
	    rightBtn.setOnClickListener(this);
	    super.setTitlebar(titleTv, leftBtn, rightBtn);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_left_btn:
			finish();
			break;
		case R.id.iv_right_btn:
			// Opens the home screen through its navigation handler and leaves this activity open.
			IntentUtils.startActivity(mContext,NISHome.class,null);
			break;
		}
	}

	@Override
	public void showLogisticList(List<LogisticsBean.ItemsBean> datas) {
		// A null or empty list is ignored, so whatever history is already shown stays on screen.
		if (datas != null && datas.size() > 0)
		{
			// The first non-empty list creates the adapter with that data; later lists reuse it
			// through setData, and the adapter is reattached first if the list view has none.
			if (mAdapter == null)
			{
				mAdapter = new LogisticsAdapter(datas, mContext);
				mElvOrderStatus.setAdapter(mAdapter);
			}
			else
			{
				if (mElvOrderStatus.getAdapter() == null)
				{
					mElvOrderStatus.setAdapter(mAdapter);
					mAdapter.setData(datas);
				}
				else
				{
					mAdapter.setData(datas);
				}
			}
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
}
