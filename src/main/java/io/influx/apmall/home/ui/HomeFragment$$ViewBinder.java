/*
 * Connects a HomeFragment to the views of its inflated layout and later disconnects them. bind
 * looks up ten views by id in the given source, casts each one to its field's type and stores it
 * on the target. It then returns an InnerUnbinder holding that target. Calling unbind on that
 * object sets the same ten fields back to null, and it may be called only once per bind.
 */
package io.influx.apmall.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import io.influx.apmall.R;
import io.influx.apmall.common.view.MultiStateView;

@SuppressWarnings("unchecked")
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails the bind with a
   * message naming the field. The unbinder is created first but is returned only after all ten
   * fields are set.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.msv_root, "field 'mMultiStateView'");
    target.mMultiStateView = finder.castView(view, R.id.msv_root, "field 'mMultiStateView'");
    view = finder.findRequiredView(source, R.id.psv_root, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.psv_root, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.ptr_scroll_view_frame, "field 'mScrollFrameLayout'");
    target.mScrollFrameLayout = finder.castView(view, R.id.ptr_scroll_view_frame, "field 'mScrollFrameLayout'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.ll_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.fl_container0, "field 'mContainer0'");
    target.mContainer0 = finder.castView(view, R.id.fl_container0, "field 'mContainer0'");
    view = finder.findRequiredView(source, R.id.fl_container1, "field 'mContainer1'");
    target.mContainer1 = finder.castView(view, R.id.fl_container1, "field 'mContainer1'");
    view = finder.findRequiredView(source, R.id.fl_container2, "field 'mContainer2'");
    target.mContainer2 = finder.castView(view, R.id.fl_container2, "field 'mContainer2'");
    view = finder.findRequiredView(source, R.id.fl_container3, "field 'mContainer3'");
    target.mContainer3 = finder.castView(view, R.id.fl_container3, "field 'mContainer3'");
    view = finder.findRequiredView(source, R.id.fl_container4, "field 'mContainer4'");
    target.mContainer4 = finder.castView(view, R.id.fl_container4, "field 'mContainer4'");
    view = finder.findRequiredView(source, R.id.fl_container5, "field 'mContainer5'");
    target.mContainer5 = finder.castView(view, R.id.fl_container5, "field 'mContainer5'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound target until unbind runs; a null target is what marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of touching the fragment
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the ten fields that bind sets; any field added to bind must also be cleared
     * here.
     */
    protected void unbind(T target) {
      target.mMultiStateView = null;
      target.mScrollView = null;
      target.mScrollFrameLayout = null;
      target.mContainer = null;
      target.mContainer0 = null;
      target.mContainer1 = null;
      target.mContainer2 = null;
      target.mContainer3 = null;
      target.mContainer4 = null;
      target.mContainer5 = null;
    }
  }
}
