/*
 * Shows the orders this device has placed and lets the user look orders up by mobile number. On
 * creation it reads the saved order IDs and, if there are any, asks OrderListPst for the list by
 * ID; the search button asks again by phone. The presenter is built with this activity as its
 * OrderListIMPView and reports back through setDatas followed by showOrderList, which binds or
 * refreshes the list. Tapping an item opens NISOrderDetail with that entry. The presenter's event
 * bus registration is held only between onStart and onStop.
 */
package io.influx.apmall.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.influx.apmall.BaseActivity;
import io.influx.apmall.R;
import io.influx.apmall.common.Constants;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.common.util.SPUtils;
import io.influx.apmall.common.view.ExactListView;
import io.influx.apmall.nis.NISOrderDetail;
import io.influx.apmall.order.adapter.OrderListAdapter;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.presenter.OrderListPst;
import io.influx.apmall.order.view.OrderListIMPView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseActivity implements View.OnClickListener,OrderListIMPView{

    private ExactListView mElvOrder;
    private TextView mTvQuery;
    private EditText mEtQuery;
    /**
     * Latest list handed over by setDatas; item clicks index into it, so it has to match what the
     * adapter shows.
     */
    private List<OrderListBean.ItemsBean> mDatas;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Saved order IDs, read once in initData; an empty string when nothing was saved, and sent
     * along with phone queries too.
     */
    private String mIds;
    /**
     * Set only by a passing checkPhone, so it is still null for the ID query made in initData and
     * keeps the last valid number after a failed check.
     */
    private String mPhone;
    private OrderListPst mPresenter;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initData();
        initAction();
    }

    @Override
    protected void onStart() {
        if(mPresenter!=null){
            mPresenter.registerEventBus();
        }
        super.onStart();
    }


    @Override
    protected void onStop() {
        if(mPresenter!=null){
            mPresenter.unregisterEventBus();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPresenter = null;
        super.onDestroy();
    }

    private void initData() {
        mPresenter = new OrderListPst(this);
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtQuery = (EditText) findViewById(R.id.et_order_list_query_text);
        mTvQuery = (TextView) findViewById(R.id.tv_order_list_query_confirm);
        mElvOrder = (ExactListView) findViewById(R.id.elv_order_list);

        //获取到已有的订单ID
        mIds = (String) SPUtils.getData(mContext, Constants.SP_ORDERID, "");

        // With no saved IDs no request is made and the list stays empty; only the toast tells the
        // user.
        if(TextUtils.isEmpty(mIds)){
            showToast("暂无订单数据");
        }else {
            mPresenter.getOrderList(Constants.ORDER_QUERY_ID,mPhone,mIds);
        }
    }

    private void initAction() {
        mTvQuery.setOnClickListener(this);
        mElvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,Object> map = new HashMap<String, Object>();
                // The row position indexes mDatas directly, e.g. the third row passes
                // mDatas.get(2) under the key "orderInfo".
                map.put("orderInfo",mDatas.get(position));
                IntentUtils.startActivity(mContext, NISOrderDetail.class,map);
            }
        });


    }

    @Override
    protected void setTitlebar(TextView titleTv, ImageView leftBtn, ImageView rightBtn) {
        titleTv.setVisibility(View.VISIBLE);
        leftBtn.setVisibility(View.VISIBLE);
        titleTv.setText("查看订单");
        // The left arrow closes the screen through onClick; the right button's id has no case
        // there, so its clicks do nothing.
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        super.setTitlebar(titleTv, leftBtn, rightBtn);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_order_list_query_confirm:
                hideSoftKeyboard();
                // The trimmed text must be non-empty and pass CommonUtils.isMobile; only then does
                // checkPhone store it in mPhone for the request.
                if(checkPhone(mEtQuery.getText().toString().trim())){
                    mPresenter.getOrderList(Constants.ORDER_QUERY_PHONE,mPhone,mIds);
                }else {
                    showToast("电话号码不正确");
                }
                break;
            case R.id.iv_left_btn:
                finish();
                break;
        }
    }


    private boolean checkPhone(String phone){
        if(TextUtils.isEmpty(phone)||!CommonUtils.isMobile(phone)){
            return false;
        }else {
            mPhone = phone;
            return true;
        }
    }

    private void hideSoftKeyboard() {
        if(imm!=null){
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);//从控件所在的窗口中隐藏键盘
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

    @Override
    public void setDatas(List<OrderListBean.ItemsBean> datas) {
        mDatas = datas;
    }

    @Override
    public void showOrderList() {
        // A null or empty result leaves whatever list is already shown untouched.
        if(mDatas!=null && mDatas.size()!=0){
            // There are three cases. The first non-empty result creates the adapter over mDatas.
            // If the adapter exists but the list view has none, it is reattached and given the
            // data. Otherwise only the data is replaced.
            if(mOrderListAdapter == null){
                //首次进入
                mOrderListAdapter = new OrderListAdapter(mDatas,this);
                mElvOrder.setAdapter(mOrderListAdapter);
            }else if(mElvOrder.getAdapter() == null){
                //adapter可能被销毁过
                mElvOrder.setAdapter(mOrderListAdapter);
                mOrderListAdapter.setData(mDatas);
            }else { /*非首次进入*/
                mOrderListAdapter.setData(mDatas);
            }
        }
    }


    @Override
    public void showDialog(String contentStr,String btnStr) {
        showCustomDialog(contentStr,btnStr,null);
    }

}
