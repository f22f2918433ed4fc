/*
 * Binds the single banner view of a FocusBannerView and later releases it. bind finds the required
 * cb_banner view under source, casts it to ConvenientBanner and stores it in the target's field;
 * the returned unbinder nulls that field on unbind and throws if called a second time.
 */
package io.influx.apmall.home.view.moduleview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;

import io.influx.apmall.R;

public class FocusBannerView$$ViewBinder<T extends io.influx.apmall.home.view.moduleview.FocusBannerView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.cb_banner, "field 'mConvenientBanner'");
    // The explicit type argument fixes the cast type; a view of any other type makes castView fail
    // with the quoted field name in its message.
    target.mConvenientBanner = finder.<ConvenientBanner>castView(view, R.id.cb_banner, "field 'mConvenientBanner'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends io.influx.apmall.home.view.moduleview.FocusBannerView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mConvenientBanner = null;
    }
  }
}
