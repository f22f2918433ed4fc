/*
 * Collects a delivery address and submits an order. The intent supplies the check, token and
 * productId values. Three cascading spinners pick a province, city and district from CityManager,
 * and each selection rebuilds the list of the next spinner. Confirming runs packageAndcheckData,
 * which fills the shared map and stops at the first invalid field; the map then goes to
 * OrderConfirmPst, whose results come back through the view interface methods. The presenter is
 * registered with the event bus only between onStart and onStop.
 */
package io.influx.apmall.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import io.influx.apmall.BaseActivity;
import io.influx.apmall.R;
import io.influx.apmall.common.Constants;
import io.influx.apmall.common.manager.CityManager;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.common.util.SPUtils;
import io.influx.apmall.nis.NISOrderFinish;
import io.influx.apmall.order.presenter.OrderConfirmPst;
import io.influx.apmall.order.view.OrderConfirmIMPView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener,OrderConfirmIMPView
{
	private Spinner mSpProvince, mSpCity, mSpArea;

	private ArrayAdapter<String> mProvinceAdapter, mCityAdapter, mAreaAdapter;

	/**
	 * Province and city positions are kept so the later spinners can look up cities and districts
	 * by index.
	 */
	private int mProIndex, mCityIndex;

	private TextView mTvConfirm, mTvProvince, mTvCity, mTvArea;

	private ImageView mIvProvince, mIvCity, mIvArea;

	private EditText mEtAddress, mEtName, mEtPhone;
	/**
	 * Selected region names; each stays null until its spinner reports a selection, and a null
	 * blocks submission.
	 */
	private String strProvince, strCity, strArea;

	//软键盘
	private InputMethodManager imm = null;

	/**
	 * Request parameters reused across confirm taps; packageAndcheckData clears the map at the
	 * start of each call, so fields from an earlier attempt do not carry over.
	 */
	private Map<String, String> map = null;
	//校验码
	private String mCheck;
	private String mToken;
	private String mProductId;
	private OrderConfirmPst mPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_orderconfirm);

		initData();
		initAction();

	}

	@Override
	protected void onStart() {
		if (mPresenter != null) {
			// Paired with the unregister call in onStop, so presenter events are handled only
			// while the activity is started.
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

	@Override
	protected void setTitlebar(TextView titleTv, ImageView leftBtn, ImageView rightBtn) {
		titleTv.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		titleTv.setText("填写地址");
		leftBtn.setOnClickListener(this);
		super.setTitlebar(titleTv, leftBtn, rightBtn);
	}

	//初始化数据
	private void  initData()
	{
		//软键盘
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mCheck = getIntent().getStringExtra("check");
		mToken = getIntent().getStringExtra("token");
		mProductId = getIntent().getStringExtra("productId");
		mSpProvince = (Spinner) findViewById(R.id.sp_orderconfirm_province);
		mSpCity = (Spinner) findViewById(R.id.sp_orderconfirm_city);
		mSpArea = (Spinner) findViewById(R.id.sp_orderconfirm_area);

		mTvConfirm = (TextView) findViewById(R.id.tv_orderconfirm_confirm);

		mEtAddress = (EditText) findViewById(R.id.et_orderconfirm_address);
		mEtName = (EditText) findViewById(R.id.et_orderconfirm_name);
		mEtPhone = (EditText) findViewById(R.id.et_orderconfirm_phone);

		mTvProvince = (TextView) findViewById(R.id.tv_province);
		mTvCity = (TextView) findViewById(R.id.tv_city);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mIvProvince = (ImageView) findViewById(R.id.iv_province);
		mIvCity = (ImageView) findViewById(R.id.iv_city);
		mIvArea = (ImageView) findViewById(R.id.iv_area);
		mPresenter = new OrderConfirmPst(this);

	}
	
	/**
	 * 初始化下拉菜单
	 * 
	 * @param spinner
	 * @param arrs
	 */
	private void initSpinner(Spinner spinner, ArrayList<String> arrs, ArrayAdapter<String> adapter) {
		// Each call builds a new adapter over arrs and installs it, replacing the spinner's
		// previous list; the adapter argument is only reassigned locally.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrs);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setVisibility(View.VISIBLE);
	}

	//页面加载完成时的初始化
	private void initAction()
	{
		mTvConfirm.setOnClickListener(this);

		mSpProvince.setOnItemSelectedListener(new ProvinceSpinnerListener());
		mSpCity.setOnItemSelectedListener(new CitySpinnerListener());
		mSpArea.setOnItemSelectedListener(new AreaSpinnerListener());

		mTvProvince.setOnClickListener(this);
		mIvArea.setOnClickListener(this);
		mIvCity.setOnClickListener(this);
		mIvProvince.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_province:
		case R.id.iv_province:
		{
				// Every tap reloads the province list before opening the dropdown, and the three
				// text labels are hidden.
				initSpinner(mSpProvince, CityManager.getInstance().getProvinceList(), mProvinceAdapter);
				mSpProvince.performClick();
				mTvArea.setVisibility(View.GONE);
				mTvProvince.setVisibility(View.GONE);
				mTvCity.setVisibility(View.GONE);

				break;
		}
			case R.id.iv_city:
			{
				// The city and district lists are filled only by earlier province and city
				// selections, so these taps just open the dropdown.
				mSpCity.performClick();
				break;
			}
			case R.id.iv_area:
			{
				mSpArea.performClick();
				break;
			}
			case R.id.tv_orderconfirm_confirm://确认下单
			{
				// The order is sent only when every field validates; on failure a dialog has
				// already been shown.
				if (packageAndcheckData()) {
					mPresenter.confirmOrders(map);
				}

				break;
			}

			case R.id.iv_left_btn:
				finish();
				break;
			default: break;
		}
	}


	//下拉菜单监听器
	class ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

			// A new province rebuilds the city list. mProIndex is read later by the city listener,
			// when the new city adapter reports its own selection, and by then this method has
			// stored it.
			initSpinner(mSpCity, CityManager.getInstance().getCityList(position), mCityAdapter);
			mProIndex = position;
			strProvince = CityManager.getInstance().getProvince(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}

	class CitySpinnerListener implements AdapterView.OnItemSelectedListener
	{

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Combines the stored province index with the city position; for province 2 and city
			// 1, the districts come from getDistrictList(2, 1).
			initSpinner(mSpArea, CityManager.getInstance().getDistrictList(mProIndex, position), mAreaAdapter);
			mCityIndex = position;
			strCity = CityManager.getInstance().getCity(mProIndex, position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}

	class AreaSpinnerListener implements AdapterView.OnItemSelectedListener
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// The district name needs all three indexes: province, city and this position.
			strArea = CityManager.getInstance().getDistrict(mProIndex, mCityIndex, position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}
	}

	@Override
	public void hideLoading() {
		dismissLoading();
	}

	@Override
	public void shownLoading() {
		showLoading();
	}

	@Override
	public void customStartActivity(Map<String, Object> map, boolean finishFlag) {
		// Opens the payment success screen through its navigation handler with the presenter's
		// map, then closes this screen only when finishFlag is true.
		IntentUtils.startActivity(mContext, NISOrderFinish.class, map);
		isFinish(finishFlag);
	}

	@Override
	public void showError(String errorMsg) {
		showToast(errorMsg);
	}



	public void isFinish(boolean flag){
		if(flag){
			finish();

		}
	}

	/**
	 * 缓存订单Id,多个订单Id以逗号分隔
	 * @param orderId
     */
	@Override
	public void saveOrderId(String orderId){

		try{
			// Appends instead of replacing: a stored "a1" and a new "b2" become "a1,b2", and an
			// empty store saves the id alone. Any exception is swallowed, so the order flow
			// continues without the cached id.
			String oldOrderId = (String) SPUtils.getData(this, Constants.SP_ORDERID, "");
			if(TextUtils.isEmpty(oldOrderId)){
				SPUtils.saveData(this, Constants.SP_ORDERID, orderId);
			}else{
				String newOrderId = oldOrderId+","+orderId;
				SPUtils.saveData(this, Constants.SP_ORDERID, newOrderId);
			}
		}catch(Exception e){

		}
	}


	private boolean packageAndcheckData()
	{
		boolean isOk = false;
		// The map is created on first use and cleared on every later call.
		if (map == null) {
			map = new HashMap<String, String>();
		} else {
			map.clear();
		}
		// Missing product data cannot be fixed on this form, so the dialog's only button finishes
		// the activity.
		if (!TextUtils.isEmpty(mCheck) && !TextUtils.isEmpty(mToken) && !TextUtils.isEmpty(mProductId)) {
			map.put("check", mCheck);
			map.put("token", mToken);
			map.put("product_id", mProductId);
		} else {
			showCustomDialog("商品信息缺失，请重新下单", "返回", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			return false;
		}
		// Checks run in form order (name, phone, region, address) and return at the first failure,
		// so each tap shows at most one dialog; fields already put in the map stay there until the
		// next call clears it.
		String str = mEtName.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			map.put("receiver_name", str);
		} else {
			showCustomDialog("请填写姓名", "确认", null);
			return false;
		}

		str = mEtPhone.getText().toString().trim();
		// The phone must be non-empty and must also pass CommonUtils.isMobile.
		if (!TextUtils.isEmpty(str) && CommonUtils.isMobile(str)) {
			map.put("phone_number", str);
		} else {
			showCustomDialog("请填写有效电话号码", "确认", null);
			return false;
		}
		// All three region names must have been picked through the spinners.
		if (!TextUtils.isEmpty(strArea) && !TextUtils.isEmpty(strProvince) && !TextUtils.isEmpty(strCity)) {
			map.put("province", strProvince);
			map.put("city", strCity);
			map.put("district", strArea);
		} else {
			showCustomDialog("请填写省份市信息", "确认", null);
			return false;
		}
		str = mEtAddress.getText().toString().trim();
		if (!TextUtils.isEmpty(str)) {
			map.put("location", str);
		} else {
			showCustomDialog("请填写详细地址信息", "确认", null);
			return false;
		}
		isOk = true;

		return isOk;
	}

	private void showQuestion()
	{

	}
	

	//隐藏软键盘
	private void  hideSoftKeyboard()
	{
		if (imm != null) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

}
