/*
 * Binds the five child views and one dimension that QualityProductView declares, and hands back an
 * unbinder that clears those view fields. bind finds each required view by id under the source,
 * casts it to its field's type, and assigns it to the target. It then reads px400 as whole pixels
 * into mImageHeight. The unbinder holds the target until unbind runs once, and a second call
 * throws.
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
public class QualityProductView$$ViewBinder<T extends QualityProductView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'mPicImageView'");
    target.mPicImageView = finder.castView(view, R.id.iv_pic, "field 'mPicImageView'");
    view = finder.findRequiredView(source, R.id.tv_flag, "field 'mFlagTextView'");
    target.mFlagTextView = finder.castView(view, R.id.tv_flag, "field 'mFlagTextView'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'mDesTextView'");
    target.mDesTextView = finder.castView(view, R.id.tv_des, "field 'mDesTextView'");
    view = finder.findRequiredView(source, R.id.tv_real_price, "field 'mRealPriceTextView'");
    target.mRealPriceTextView = finder.castView(view, R.id.tv_real_price, "field 'mRealPriceTextView'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'mOldPriceTextView'");
    target.mOldPriceTextView = finder.castView(view, R.id.tv_old_price, "field 'mOldPriceTextView'");
    // getDimensionPixelSize gives an int pixel size. This binding happens before
    // QualityProductView's init reads the field.
    target.mImageHeight = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.px400);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends QualityProductView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so calling again fails here with
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * mImageHeight is not reset; only the five view fields are nulled.
     */
    protected void unbind(T target) {
      target.mPicImageView = null;
      target.mFlagTextView = null;
      target.mDesTextView = null;
      target.mRealPriceTextView = null;
      target.mOldPriceTextView = null;
    }
  }
}
