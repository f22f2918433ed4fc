/*
 * Fragment version of the order list, hosted by HomeActivity, with the same flow: saved order IDs
 * trigger an ID query, the search button triggers a phone query, and the OrderListPst presenter
 * reports back through setDatas and then showOrderList. Views, the keyboard service and the
 * presenter are all set up in onCreateView, so they are rebuilt each time the view is inflated.
 * The adapter and data fields stay on the fragment instance across those rebuilds. Loading, toasts
 * and dialogs go through the host activity, and the presenter's event bus registration spans
 * onStart to onStop.
 */
package io.influx.apmall.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.common.Constants;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.common.util.SPUtils;
import io.influx.apmall.common.view.ExactListView;
import io.influx.apmall.home.ui.HomeActivity;
import io.influx.apmall.nis.NISOrderDetail;
import io.influx.apmall.order.adapter.OrderListAdapter;
import io.influx.apmall.order.bean.OrderListBean;
import io.influx.apmall.order.presenter.OrderListPst;
import io.influx.apmall.order.view.OrderListIMPView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListFragment extends Fragment implements OrderListIMPView,View.OnClickListener{
    /**
     * The host, cast to HomeActivity; its showToast, showLoading and dialog helpers serve every
     * view callback.
     */
    private HomeActivity mContext;
    private ExactListView mElvOrder;
    private TextView mTvQuery;
    private EditText mEtQuery;
    private List<OrderListBean.ItemsBean> mDatas;
    private OrderListAdapter mOrderListAdapter;
    private String mIds;
    private String mPhone;
    private OrderListPst mPresenter;
    private InputMethodManager imm;
    private View mView;

    public static OrderListFragment newInstance(){

        return new OrderListFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Attaching to any activity other than HomeActivity throws ClassCastException here.
        mContext = (HomeActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the root of fragment_order_list are
        // ignored; mView is then the root for every findViewById in initData.
        mView = inflater.inflate(R.layout.fragment_order_list,null);
        initData();
        initAction();
        return mView;
    }


    @Override
    public void onStart() {
        if(mPresenter!=null){
            mPresenter.registerEventBus();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if(mPresenter!=null){
            mPresenter.unregisterEventBus();
        }
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        // A new presenter replaces the old one on every view creation; onStart then registers this
        // one.
        mPresenter = new OrderListPst(this);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mEtQuery = (EditText) mView.findViewById(R.id.et_order_list_query_text);
        mTvQuery = (TextView) mView.findViewById(R.id.tv_order_list_query_confirm);
        mElvOrder = (ExactListView) mView.findViewById(R.id.elv_order_list);

        //获取到已有的订单ID
        mIds = (String) SPUtils.getData(mContext, Constants.SP_ORDERID, "");
        // Unlike the activity, an empty ID list shows no toast; the list simply stays empty until
        // a phone search.
        if(!TextUtils.isEmpty(mIds)) {
            // mPhone is null on the first view creation; after the view is rebuilt it holds the
            // last phone that passed checkPhone.
            mPresenter.getOrderList(Constants.ORDER_QUERY_ID,mPhone,mIds);
        }
    }

    private void initAction() {
        mTvQuery.setOnClickListener(this);
        mElvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String,Object> map = new HashMap<String, Object>();
                map.put("orderInfo",mDatas.get(position));
                IntentUtils.startActivity(mContext, NISOrderDetail.class,map);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_order_list_query_confirm:
                hideSoftKeyboard();
                if(checkPhone(mEtQuery.getText().toString().trim())){
                    mPresenter.getOrderList(Constants.ORDER_QUERY_PHONE,mPhone,mIds);
                }else {
                    // An empty or non-mobile input only shows a toast through the host; no request
                    // is sent.
                    mContext.showToast("电话号码不正确");
                }
                break;
        }
    }


    @Override
    public void shownLoading() {
        mContext.showLoading();
    }

    @Override
    public void hideLoading() {
        mContext.dismissLoading();
    }

    @Override
    public void showError(String errorMsg) {
        mContext.showToast(errorMsg);
    }

    @Override
    public void setDatas(List<OrderListBean.ItemsBean> datas) {
        mDatas = datas;
    }

    @Override
    public void showOrderList() {
        if(mDatas!=null && mDatas.size()!=0){
            // mOrderListAdapter outlives the view. After onCreateView inflates a new
            // ExactListView, the second branch applies: the new list has no adapter, so the
            // existing one is reattached with the fresh data.
            if(mOrderListAdapter == null){
                //首次进入
                mOrderListAdapter = new OrderListAdapter(mDatas,mContext);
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
        mContext.showCustomDialog(contentStr,btnStr,null);
    }


    private void hideSoftKeyboard() {
        if(imm!=null){
            // Uses the host window's decor view token, so the keyboard is hidden for the whole
            // activity window and not just this fragment's field.
            imm.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);//从控件所在的窗口中隐藏键盘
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


}
