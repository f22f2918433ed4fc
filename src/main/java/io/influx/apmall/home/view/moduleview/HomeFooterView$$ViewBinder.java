/*
 * Hooks the three footer links of a HomeFooterView to its click methods and later detaches them.
 * bind finds each required view, keeps it in the unbinder and sets a debouncing listener that
 * casts the clicked view to TextView and calls onHelpClicked, onServicesClicked or onAboutClicked
 * on the target. unbind removes the three listeners and drops the target, and a second call
 * throws.
 */
package io.influx.apmall.home.view.moduleview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import io.influx.apmall.R;

public class HomeFooterView$$ViewBinder<T extends io.influx.apmall.home.view.moduleview.HomeFooterView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_help, "method 'onHelpClicked'");
    unbinder.helpView = view;
    // ButterKnife's DebouncingOnClickListener calls doClick but drops clicks that arrive too soon
    // after one it accepted, so a quick double tap reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam throws, naming the method in its message, if the clicked view is not a
        // TextView.
        target.onHelpClicked(finder.<TextView>castParam(p0, "doClick", 0, "onHelpClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_post_sale, "method 'onServicesClicked'");
    unbinder.servicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServicesClicked(finder.<TextView>castParam(p0, "doClick", 0, "onServicesClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_about_us, "method 'onAboutClicked'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked(finder.<TextView>castParam(p0, "doClick", 0, "onAboutClicked", 0));
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends io.influx.apmall.home.view.moduleview.HomeFooterView> implements Unbinder {
    private T target;

    /**
     * The views are kept here because the target has no fields for them, and unbind needs them to
     * clear their listeners.
     */
    View helpView;

    View servicesView;

    View aboutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the listeners removes the link from each view back to the target.
     */
    protected void unbind(T target) {
      helpView.setOnClickListener(null);
      servicesView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
    }
  }
}
