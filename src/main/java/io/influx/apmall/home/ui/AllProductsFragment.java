/*
 * Shows the all-products list and reloads it on pull-to-refresh or on a tap on the error view. The
 * fragment stays registered with EventBus for its whole life and asks HomeNetApi for the data. It
 * receives the answer as an AllProductsEvent on the main thread, which switches the list between
 * the content and error layouts. The list view exists only between onCreateView and onDestroyView,
 * so event handling and the retry click check it for null.
 */
package io.influx.apmall.home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.HomeNetApi;
import io.influx.apmall.home.event.AllProductsEvent;
import io.influx.apmall.home.interfaces.OnRefreshListener;
import io.influx.apmall.home.view.moduleview.AllProductList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部商品Fragment
 */

public class AllProductsFragment extends Fragment implements OnRefreshListener {

    /**
     * Null before onCreateView and after onDestroyView.
     */
    private AllProductList mAllProductList;

    public static AllProductsFragment newInstance() {
        return new AllProductsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events also arrive while no view
        // exists.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mAllProductList = new AllProductList(getContext());
        return mAllProductList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAllProductList.setOnRefreshListener(this);
        // The loading layout stays until the first event arrives.
        mAllProductList.showLoadingLayout();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference lets the destroyed view be collected and tells the event handler
        // to ignore late replies.
        mAllProductList = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate; without it, EventBus would keep the fragment and
        // go on delivering to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * 全部商品数据返回：有数据显示内容，否则显示错误布局（点击重新加载）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAllProductsEvent(AllProductsEvent event) {
        // An answer that arrives while the view is gone is dropped; the next view asks again.
        if (mAllProductList == null) {
            return;
        }
        // Ends the pull animation whether or not the load succeeded.
        mAllProductList.onRefreshComplete();
        // A successful reply with a null or empty list is treated as an error, so the user gets
        // the retry view instead of a blank list.
        if (event.mIsSuccess && !CommonUtils.isEmpty(event.mData)) {
            mAllProductList.showContentLayout();
            mAllProductList.setData(event.mData);
        } else {
            mAllProductList.showErrorLayout(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view may be gone by the time the user taps; the reload is requested
                    // anyway.
                    if (mAllProductList != null) {
                        mAllProductList.showLoadingLayout();
                    }
                    loadData();
                }
            });
        }
    }

    /**
     * Nothing is returned here; the reply comes back only through onAllProductsEvent.
     */
    private void loadData() {
        HomeNetApi.getAllProducts(false);
    }
}
