/*
 * Looks up each view that the detail screen needs by its resource id in the given source and
 * stores it in the matching field of a DetailActivity, then returns an Unbinder that can later
 * clear those same fields. The order of work is bind first, once the layout is in place, and later
 * a single unbind call on the returned object. The binder and its inner unbinder share nothing but
 * the target they are given, and the unbinder drops its reference after clearing.
 */
package io.influx.apmall.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.influx.apmall.R;

/**
 * Used only through the ViewBinder interface; type T lets a subclass of DetailActivity be bound
 * the same way, since every field written here is declared on DetailActivity.
 */
public class DetailActivity$$ViewBinder<T extends io.influx.apmall.detail.DetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookup, so a subclass overriding createUnbinder gets its own
    // unbinder back from the same bind call.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field, here 'rootScrollView', when the
    // id is absent from the source, so a layout missing any of these ids stops binding at that
    // view.
    view = finder.findRequiredView(source, R.id.sv_detail_content, "field 'rootScrollView'");
    // castView converts the found View to the field's declared type, ScrollView for this field,
    // and reports the field name in its error if the cast does not fit.
    target.rootScrollView = finder.castView(view, R.id.sv_detail_content, "field 'rootScrollView'");
    view = finder.findRequiredView(source, R.id.tv_detail_totop, "field 'toTopBtn'");
    target.toTopBtn = finder.castView(view, R.id.tv_detail_totop, "field 'toTopBtn'");
    view = finder.findRequiredView(source, R.id.tv_detail_bug, "field 'buyBtn'");
    target.buyBtn = finder.castView(view, R.id.tv_detail_bug, "field 'buyBtn'");
    view = finder.findRequiredView(source, R.id.rly_detail_images, "field 'productImagesV'");
    // Fields declared as plain View need no cast, so the found view is stored as is; the same
    // holds for productSalesV, openLikesBtn, both tab views and productCommentsV.
    target.productImagesV = view;
    view = finder.findRequiredView(source, R.id.iv_detail_product_images, "field 'productImagesCb'");
    target.productImagesCb = finder.castView(view, R.id.iv_detail_product_images, "field 'productImagesCb'");
    view = finder.findRequiredView(source, R.id.iv_detail_buylimit, "field 'productBuyLimitPgb'");
    target.productBuyLimitPgb = finder.castView(view, R.id.iv_detail_buylimit, "field 'productBuyLimitPgb'");
    view = finder.findRequiredView(source, R.id.tv_detail_product_name, "field 'productNameTv'");
    target.productNameTv = finder.castView(view, R.id.tv_detail_product_name, "field 'productNameTv'");
    view = finder.findRequiredView(source, R.id.tv_detail_product_discount, "field 'productDiscountTv'");
    target.productDiscountTv = finder.castView(view, R.id.tv_detail_product_discount, "field 'productDiscountTv'");
    view = finder.findRequiredView(source, R.id.tv_detail_product_original_price, "field 'productOrgPriceTv'");
    target.productOrgPriceTv = finder.castView(view, R.id.tv_detail_product_original_price, "field 'productOrgPriceTv'");
    view = finder.findRequiredView(source, R.id.tv_detail_product_price, "field 'productPriceTv'");
    target.productPriceTv = finder.castView(view, R.id.tv_detail_product_price, "field 'productPriceTv'");
    view = finder.findRequiredView(source, R.id.tv_detail_product_sales, "field 'productSalesTv'");
    target.productSalesTv = finder.castView(view, R.id.tv_detail_product_sales, "field 'productSalesTv'");
    view = finder.findRequiredView(source, R.id.rly_detail_likes, "field 'productSalesV'");
    target.productSalesV = view;
    view = finder.findRequiredView(source, R.id.gv_detail_like_products, "field 'productLikesGv'");
    target.productLikesGv = finder.castView(view, R.id.gv_detail_like_products, "field 'productLikesGv'");
    view = finder.findRequiredView(source, R.id.rly_detail_likes_door, "field 'openLikesBtn'");
    target.openLikesBtn = view;
    view = finder.findRequiredView(source, R.id.tv_detail_likes_door, "field 'openLikesTv'");
    target.openLikesTv = finder.castView(view, R.id.tv_detail_likes_door, "field 'openLikesTv'");
    view = finder.findRequiredView(source, R.id.rly_detail_tabs_particulars, "field 'productParticularsTab'");
    target.productParticularsTab = view;
    view = finder.findRequiredView(source, R.id.rly_detail_tabs_infos, "field 'productInfosTab'");
    target.productInfosTab = view;
    view = finder.findRequiredView(source, R.id.fly_detail_product_webview, "field 'productWebviewV'");
    target.productWebviewV = finder.castView(view, R.id.fly_detail_product_webview, "field 'productWebviewV'");
    view = finder.findRequiredView(source, R.id.wv_detail_product_particulars, "field 'productParticularsWv'");
    target.productParticularsWv = finder.castView(view, R.id.wv_detail_product_particulars, "field 'productParticularsWv'");
    view = finder.findRequiredView(source, R.id.wv_detail_product_infos, "field 'productInfosWv'");
    target.productInfosWv = finder.castView(view, R.id.wv_detail_product_infos, "field 'productInfosWv'");
    view = finder.findRequiredView(source, R.id.lv_detail_product_comments, "field 'productCommentsLv'");
    target.productCommentsLv = finder.castView(view, R.id.lv_detail_product_comments, "field 'productCommentsLv'");
    view = finder.findRequiredView(source, R.id.lly_detail_comments, "field 'productCommentsV'");
    target.productCommentsV = view;
    view = finder.findRequiredView(source, R.id.fly_detail_footer, "field 'footerLayout'");
    target.footerLayout = finder.castView(view, R.id.fly_detail_footer, "field 'footerLayout'");
    view = finder.findRequiredView(source, R.id.fly_detail_error_net, "field 'errorNetLayout'");
    target.errorNetLayout = finder.castView(view, R.id.fly_detail_error_net, "field 'errorNetLayout'");
    // Every field has been filled by this point; the unbinder is the handle for undoing exactly
    // these assignments.
    return unbinder;
  }

  /**
   * Hook for a subclass to return its own InnerUnbinder, for example one that also clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind runs, after which the reference is null so the activity
   * can be released.
   */
  protected static class InnerUnbinder<T extends io.influx.apmall.detail.DetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so calling unbind a second time
      // throws instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Sets each field that bind assigned back to null, the same 24 fields in the same order, so
     * the activity no longer points at its views.
     */
    protected void unbind(T target) {
      target.rootScrollView = null;
      target.toTopBtn = null;
      target.buyBtn = null;
      target.productImagesV = null;
      target.productImagesCb = null;
      target.productBuyLimitPgb = null;
      target.productNameTv = null;
      target.productDiscountTv = null;
      target.productOrgPriceTv = null;
      target.productPriceTv = null;
      target.productSalesTv = null;
      target.productSalesV = null;
      target.productLikesGv = null;
      target.openLikesBtn = null;
      target.openLikesTv = null;
      target.productParticularsTab = null;
      target.productInfosTab = null;
      target.productWebviewV = null;
      target.productParticularsWv = null;
      target.productInfosWv = null;
      target.productCommentsLv = null;
      target.productCommentsV = null;
      target.footerLayout = null;
      target.errorNetLayout = null;
    }
  }
}
