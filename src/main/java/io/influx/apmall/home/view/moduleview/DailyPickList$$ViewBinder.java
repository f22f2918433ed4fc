/*
 * Wires the six views of a daily-pick layout into a DailyPickList and later releases them. bind
 * looks up each required view by id under source, casts it and stores it in the matching
 * package-visible field of the target, then returns an unbinder that holds the target. Calling
 * unbind on that unbinder nulls the same six fields and drops its target reference, so a second
 * call fails.
 */
package io.influx.apmall.home.view.moduleview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.influx.apmall.R;

public class DailyPickList$$ViewBinder<T extends io.influx.apmall.home.view.moduleview.DailyPickList> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, and createUnbinder is the hook a subclass can
    // override to supply its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent under source, and the quoted field name goes
    // into that error message; castView reports a view whose type does not fit the field in the
    // same way.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.tv_title, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.iv_pic1, "field 'mPicImageView1'");
    target.mPicImageView1 = finder.castView(view, R.id.iv_pic1, "field 'mPicImageView1'");
    view = finder.findRequiredView(source, R.id.iv_pic2_1, "field 'mPicImageView2_1'");
    target.mPicImageView2_1 = finder.castView(view, R.id.iv_pic2_1, "field 'mPicImageView2_1'");
    view = finder.findRequiredView(source, R.id.iv_pic2_2, "field 'mPicImageView2_2'");
    target.mPicImageView2_2 = finder.castView(view, R.id.iv_pic2_2, "field 'mPicImageView2_2'");
    view = finder.findRequiredView(source, R.id.iv_pic2_3, "field 'mPicImageView2_3'");
    target.mPicImageView2_3 = finder.castView(view, R.id.iv_pic2_3, "field 'mPicImageView2_3'");
    view = finder.findRequiredView(source, R.id.iv_pic3, "field 'mPicImageView3'");
    target.mPicImageView3 = finder.castView(view, R.id.iv_pic3, "field 'mPicImageView3'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends io.influx.apmall.home.view.moduleview.DailyPickList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind throws instead
      // of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the target no longer references the views.
     */
    protected void unbind(T target) {
      target.mTitleTextView = null;
      target.mPicImageView1 = null;
      target.mPicImageView2_1 = null;
      target.mPicImageView2_2 = null;
      target.mPicImageView2_3 = null;
      target.mPicImageView3 = null;
    }
  }
}
