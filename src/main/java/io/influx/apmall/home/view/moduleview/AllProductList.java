/*
 * Shows all products in a pull-to-refresh grid with four sort tabs: default, price high to low,
 * price low to high, and sales. The grid sits inside a view that switches between loading, error
 * and content states. The caller sets a refresh listener, shows loading, then passes products to
 * setData, shows content, and calls onRefreshComplete when a pull finishes. Each list is kept
 * twice: mProducts, which the adapter draws, and mOriginalProducts, the copy that the default tab
 * restores. Exactly one of the four mIs flags is true from construction on, and every data or tab
 * change reorders mProducts in place by that flag before redrawing.
 */
package io.influx.apmall.home.view.moduleview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.influx.apmall.R;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.common.view.MultiStateView;
import io.influx.apmall.home.bean.Product;
import io.influx.apmall.home.interfaces.OnRefreshListener;
import io.influx.apmall.home.view.AllProductsHeaderView;
import io.influx.apmall.home.view.ProductView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the click listener for its own four sort buttons.
 */
public class AllProductList extends FrameLayout implements View.OnClickListener{


    @BindView(R.id.msv_root)
    MultiStateView mMultiStateView;
    @BindView(R.id.ptr_grid_view_frame)
    PtrClassicFrameLayout mGridViewFrameLayout;

    @BindView(R.id.gv_all_products)
    GridView mGridView;

    @BindView(R.id.tv_default_sort)
    TextView mDefaultSortTextView;
    @BindView(R.id.rl_high_price_sort) RelativeLayout mHighPriceSortLayout;
    @BindView(R.id.tv_high_price_sort) TextView mHighPriceSortTextView;
    @BindView(R.id.rl_low_price_sort) RelativeLayout mLowPriceSortLayout;
    @BindView(R.id.tv_low_price_sort) TextView mLowPriceSortTextView;
    @BindView(R.id.tv_sales_sort) TextView mSalesSortTextView;

    @BindView(R.id.btn_default_sort) View mDefaultSortBtn;
    @BindView(R.id.btn_high_price_sort) View mHighPriceSortBtn;
    @BindView(R.id.btn_low_price_sort) View mLowPriceSortBtn;
    @BindView(R.id.btn_sales_sort) View mSalesSortBtn;


    private ProductAdapter mAdapter;
    /**
     * This is the adapter's backing list. It is cleared and refilled, never replaced, so the
     * adapter keeps reading the same list object.
     */
    private List<Product> mProducts = new ArrayList<>();
    /**
     * Keeps the order as last received from setData. Only defaultSortClicked reads it, to undo a
     * sort.
     */
    private List<Product> mOriginalProducts = new ArrayList<>();
    /**
     * Only one of these tab flags is true at a time. The one that is set decides how setData
     * orders new products and makes a second click on the same tab do nothing.
     */
    private boolean mIsDefaultSort;
    private boolean mIsHighPriceSort;
    private boolean mIsLowPriceSort;
    private boolean mIsSalesSort;

    public AllProductList(Context context) {
        super(context);
        initView(context);
    }

    public AllProductList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AllProductList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with attachToRoot true, so it becomes this FrameLayout's child
        // and binding finds views under it.
        View view = LayoutInflater.from(context).inflate(R.layout.subview_all_products, this, true);
        ButterKnife.bind(this, view);

        // Selects the default tab before any data exists. Passing false skips copying
        // mOriginalProducts, which is still empty here.
        defaultSortClicked(false);
        mDefaultSortBtn.setOnClickListener(this);
        mHighPriceSortBtn.setOnClickListener(this);
        mLowPriceSortBtn.setOnClickListener(this);
        mSalesSortBtn.setOnClickListener(this);

        // The adapter is built over mProducts itself, so later in-place changes to that list
        // appear after notifyDataSetChanged.
        mAdapter = new ProductAdapter(context, R.layout.item_product, mProducts);

        mGridView.setAdapter(mAdapter);


        AllProductsHeaderView header = new AllProductsHeaderView(getContext());
        // A ratio of 1 means the pull must reach the header's full height to start a refresh.
        mGridViewFrameLayout.setRatioOfHeaderHeightToRefresh(1);
        mGridViewFrameLayout.setHeaderView(header);
        // The header is also registered as a UI handler, so it receives pull and refresh progress
        // to draw.
        mGridViewFrameLayout.addPtrUIHandler(header);

    }

    /**
     * A pull reaches the caller's listener only through this handler. The null check covers the
     * field after the bindings are cleared.
     */
    public void setOnRefreshListener(@NonNull final OnRefreshListener listener) {
        if (mGridViewFrameLayout != null) {
            mGridViewFrameLayout.setPtrHandler(new PtrHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    listener.onRefresh();
                }

                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    // A pull may start a refresh only when the grid cannot scroll further up.
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
                }
            });
        }
    }

    /**
     * Call this after the listener's load ends, whether it succeeded or failed, so the header
     * retracts.
     */
    public void onRefreshComplete() {
        if (mGridViewFrameLayout != null) {
            mGridViewFrameLayout.refreshComplete();
        }
    }

    /**
     * A list that CommonUtils.isEmpty reports as empty is ignored, so the grid keeps the previous
     * products. Otherwise both lists are replaced and mProducts is re-sorted by the current tab
     * before redrawing. With the high-price tab on, prices "3" and "40" arrive and show as 40 then
     * 3.
     */
    public void setData(List<Product> items) {
        if (!CommonUtils.isEmpty(items)) {
            mProducts.clear();
            mProducts.addAll(items);
            mOriginalProducts.clear();
            mOriginalProducts.addAll(items);
            sortByState();
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showLoadingLayout() {
        // The tabs stay disabled in the loading and error states. showContentLayout is the only
        // place that enables them again.
        setSortTabEnabled(false);
        // loading state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    public void showErrorLayout(OnClickListener listener) {
        setSortTabEnabled(false);
        // error state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        // The reload button is looked up on every call and given the caller's listener, which
        // replaces any listener set by an earlier call.
        View view = mMultiStateView.getView(MultiStateView.VIEW_STATE_ERROR);
        if (view != null) {
            TextView reloadButton = (TextView) view.findViewById(R.id.tv_error_network_btn);
            reloadButton.setOnClickListener(listener);
        }
    }

    public void showContentLayout() {
        setSortTabEnabled(true);
        // content state
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
    }

    private void setSortTabEnabled(boolean enable) {
        mDefaultSortBtn.setEnabled(enable);
        mHighPriceSortBtn.setEnabled(enable);
        mLowPriceSortBtn.setEnabled(enable);
        mSalesSortBtn.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_default_sort) {
            defaultSortClicked(true);
        } else if (v.getId() == R.id.btn_high_price_sort) {
            highPriceSortClicked();
        } else if (v.getId() == R.id.btn_low_price_sort) {
            lowPriceSortClicked();
        } else if (v.getId() == R.id.btn_sales_sort) {
            salesSortClicked();
        }
    }

    /**
     * sort is false only when called from initView. On a click it is true, which restores
     * mOriginalProducts and undoes any price or sales order.
     */
    private void defaultSortClicked(boolean sort) {
        if (!mIsDefaultSort) {
            mIsDefaultSort = true;
            mIsHighPriceSort = false;
            mIsLowPriceSort = false;
            mIsSalesSort = false;

            mDefaultSortTextView.setSelected(true);
            mHighPriceSortTextView.setSelected(false);
            mHighPriceSortLayout.setSelected(false);
            mLowPriceSortLayout.setSelected(false);
            mLowPriceSortTextView.setSelected(false);
            mSalesSortTextView.setSelected(false);

            if (sort) {
                mProducts.clear();
                mProducts.addAll(mOriginalProducts);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void highPriceSortClicked() {
        if (!mIsHighPriceSort) {
            mIsHighPriceSort = true;
            mIsDefaultSort = false;
            mIsLowPriceSort = false;
            mIsSalesSort = false;

            mHighPriceSortTextView.setSelected(true);
            mHighPriceSortLayout.setSelected(true);
            mDefaultSortTextView.setSelected(false);
            mLowPriceSortLayout.setSelected(false);
            mLowPriceSortTextView.setSelected(false);
            mSalesSortTextView.setSelected(false);

            // Sorts the current mProducts in place. The default order survives in
            // mOriginalProducts, so switching between sorted tabs needs no copy.
            sortByHighPrice();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void lowPriceSortClicked() {
        if (!mIsLowPriceSort) {
            mIsLowPriceSort = true;
            mIsDefaultSort = false;
            mIsHighPriceSort = false;
            mIsSalesSort = false;

            mLowPriceSortLayout.setSelected(true);
            mLowPriceSortTextView.setSelected(true);
            mDefaultSortTextView.setSelected(false);
            mHighPriceSortLayout.setSelected(false);
            mHighPriceSortTextView.setSelected(false);
            mSalesSortTextView.setSelected(false);

            sortByLowPrice();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void salesSortClicked() {
        if (!mIsSalesSort) {
            mIsSalesSort = true;
            mIsDefaultSort = false;
            mIsHighPriceSort = false;
            mIsLowPriceSort = false;

            mSalesSortTextView.setSelected(true);
            mLowPriceSortLayout.setSelected(false);
            mLowPriceSortTextView.setSelected(false);
            mDefaultSortTextView.setSelected(false);
            mHighPriceSortLayout.setSelected(false);
            mHighPriceSortTextView.setSelected(false);

            sortBySales();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In the default state no sort runs, leaving the order that setData just copied in.
     */
    private void sortByState() {
        if (mIsHighPriceSort) {
            sortByHighPrice();
        } else if (mIsLowPriceSort) {
            sortByLowPrice();
        } else if (mIsSalesSort) {
            sortBySales();
        }
    }

    /**
     * Sorts descending by the price string parsed as a float, so "12.5", "3", "40" become 40,
     * 12.5, 3. Ties return 0, and Collections.sort is stable, so equal prices keep their current
     * order. A null or non-numeric price makes parseFloat throw, and the exception leaves setData
     * or the click handler.
     */
    private void sortByHighPrice() {
        Comparator<Product> comparator = new Comparator<Product>() {
            @Override
            public int compare(Product object1, Product object2) {
                float price1 = Float.parseFloat(object1.price);
                float price2 = Float.parseFloat(object2.price);

                if (price1 > price2) {
                    return -1;
                } else if (price1 < price2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(mProducts, comparator);
    }

    /**
     * Uses the same parsing as sortByHighPrice with the order reversed, so "12.5", "3", "40"
     * become 3, 12.5, 40.
     */
    private void sortByLowPrice() {
        Comparator<Product> comparator = new Comparator<Product>() {
            @Override
            public int compare(Product object1, Product object2) {
                float price1 = Float.parseFloat(object1.price);
                float price2 = Float.parseFloat(object2.price);

                if (price1 < price2) {
                    return -1;
                } else if (price1 > price2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(mProducts, comparator);
    }

    /**
     * Sorts descending by sales_count parsed as a long, so "7" and "120" become 120 then 7. A
     * count containing a decimal point or any other non-digit makes parseLong throw.
     */
    private void sortBySales() {
        Comparator<Product> comparator = new Comparator<Product>() {
            @Override
            public int compare(Product object1, Product object2) {
                long sales1 = Long.parseLong(object1.sales_count);
                long sales2 = Long.parseLong(object2.sales_count);

                if (sales1 > sales2) {
                    return -1;
                } else if (sales1 < sales2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        };
        Collections.sort(mProducts, comparator);
    }

    private static class ProductAdapter extends ArrayAdapter<Product> {

        public ProductAdapter(Context context, int resource, List<Product> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                ProductView productView = new ProductView(parent.getContext());
                holder = new ViewHolder(productView);
                convertView = productView;
                convertView.setTag(holder);
            }
            Product product = getItem(position);
            holder.mProductView.setData(product);
            return convertView;
        }

        /**
         * Caches the cast to ProductView. The view passed in must be a ProductView.
         */
        static class ViewHolder {
            ProductView mProductView;

            public ViewHolder(View view) {
                mProductView = (ProductView) view;
            }
        }
    }

}
