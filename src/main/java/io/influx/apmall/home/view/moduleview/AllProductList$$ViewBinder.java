/*
 * Connects AllProductList's view fields to the views in its inflated layout, and later clears
 * them. bind looks up each required id under source and casts it where the field is narrower than
 * View. It stores each view on the target and returns an InnerUnbinder that holds that target.
 * Calling unbind on that object nulls the same thirteen fields, and a second call throws.
 */
package io.influx.apmall.home.view.moduleview;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.influx.apmall.R;
import io.influx.apmall.common.view.MultiStateView;

public class AllProductList$$ViewBinder<T extends AllProductList> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.msv_root, "field 'mMultiStateView'");
        target.mMultiStateView = finder.castView(view, R.id.msv_root, "field 'mMultiStateView'");
        view = finder.findRequiredView(source, R.id.ptr_grid_view_frame, "field 'mGridViewFrameLayout'");
        target.mGridViewFrameLayout = finder.castView(view, R.id.ptr_grid_view_frame, "field 'mGridViewFrameLayout'");
        view = finder.findRequiredView(source, R.id.gv_all_products, "field 'mGridView'");
        target.mGridView = finder.castView(view, R.id.gv_all_products, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.tv_default_sort, "field 'mDefaultSortTextView'");
        target.mDefaultSortTextView = finder.castView(view, R.id.tv_default_sort, "field 'mDefaultSortTextView'");
        view = finder.findRequiredView(source, R.id.rl_high_price_sort, "field 'mHighPriceSortLayout'");
        target.mHighPriceSortLayout = finder.castView(view, R.id.rl_high_price_sort, "field 'mHighPriceSortLayout'");
        view = finder.findRequiredView(source, R.id.tv_high_price_sort, "field 'mHighPriceSortTextView'");
        target.mHighPriceSortTextView = finder.castView(view, R.id.tv_high_price_sort, "field 'mHighPriceSortTextView'");
        view = finder.findRequiredView(source, R.id.rl_low_price_sort, "field 'mLowPriceSortLayout'");
        target.mLowPriceSortLayout = finder.castView(view, R.id.rl_low_price_sort, "field 'mLowPriceSortLayout'");
        view = finder.findRequiredView(source, R.id.tv_low_price_sort, "field 'mLowPriceSortTextView'");
        target.mLowPriceSortTextView = finder.castView(view, R.id.tv_low_price_sort, "field 'mLowPriceSortTextView'");
        view = finder.findRequiredView(source, R.id.tv_sales_sort, "field 'mSalesSortTextView'");
        target.mSalesSortTextView = finder.castView(view, R.id.tv_sales_sort, "field 'mSalesSortTextView'");
        view = finder.findRequiredView(source, R.id.btn_default_sort, "field 'mDefaultSortBtn'");
        // The four sort buttons are declared as plain View, so the found view is stored without a
        // cast.
        target.mDefaultSortBtn = view;
        view = finder.findRequiredView(source, R.id.btn_high_price_sort, "field 'mHighPriceSortBtn'");
        target.mHighPriceSortBtn = view;
        view = finder.findRequiredView(source, R.id.btn_low_price_sort, "field 'mLowPriceSortBtn'");
        target.mLowPriceSortBtn = view;
        view = finder.findRequiredView(source, R.id.btn_sales_sort, "field 'mSalesSortBtn'");
        target.mSalesSortBtn = view;
        return unbinder;
    }

    /**
     * This is an overridable hook, so a subclass can return its own unbinder. bind creates it
     * before any lookup, so it holds the target from the start.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the target only until unbinding, then drops the reference so the view is no longer
     * held.
     */
    protected static class InnerUnbinder<T extends AllProductList> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * This must clear exactly the fields that bind set. Afterwards, AllProductList's null
         * checks on mGridViewFrameLayout are what stop refresh calls from touching a cleared
         * field.
         */
        protected void unbind(T target) {
            target.mMultiStateView = null;
            target.mGridViewFrameLayout = null;
            target.mGridView = null;
            target.mDefaultSortTextView = null;
            target.mHighPriceSortLayout = null;
            target.mHighPriceSortTextView = null;
            target.mLowPriceSortLayout = null;
            target.mLowPriceSortTextView = null;
            target.mSalesSortTextView = null;
            target.mDefaultSortBtn = null;
            target.mHighPriceSortBtn = null;
            target.mLowPriceSortBtn = null;
            target.mSalesSortBtn = null;
        }
    }
}
