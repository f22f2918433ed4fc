/*
 * Binds the four child views and one dimension that PanicBuyProductView declares, and hands back
 * an unbinder that clears those view fields again. bind looks up each required view by id under
 * the given source, casts it to its field's type, and stores it on the target. It also reads px200
 * as whole pixels into mImageHeight. The unbinder keeps the target until unbind is called, and a
 * second call throws.
 */
package io.influx.apmall.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.influx.apmall.R;

//Generated code from Butter Knife. Do not modify!
public class PanicBuyProductView$$ViewBinder<T extends PanicBuyProductView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_discount, "field 'mDiscountTextView'");
    target.mDiscountTextView = finder.castView(view, R.id.tv_discount, "field 'mDiscountTextView'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mPicImageView'");
    target.mPicImageView = finder.castView(view, R.id.iv_pic, "field 'mPicImageView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.tv_time, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPriceTextView'");
    target.mPriceTextView = finder.castView(view, R.id.tv_price, "field 'mPriceTextView'");
    // getDimensionPixelSize returns an int pixel count, which is the type the int field needs.
    target.mImageHeight = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.px200);
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can override it and return an unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PanicBuyProductView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so any repeat call ends here with an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view fields are cleared; mImageHeight keeps its value.
     */
    protected void unbind(T target) {
      target.mDiscountTextView = null;
      target.mPicImageView = null;
      target.mTimeTextView = null;
      target.mPriceTextView = null;
    }
  }
}
