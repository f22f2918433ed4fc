/*
 * A FrameLayout that shows one of four states: its own children from the layout as content, or a
 * network-error, empty or loading view. getView builds each of the three state views on first use,
 * adds it hidden and remembers it in a field. setViewState then walks every child and makes only
 * the chosen state view visible or, for content, every child that is not a state view.
 */
package io.influx.apmall.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.influx.apmall.R;

/**
 * 多状态布局：内容（布局中写在它里面的子 View）、网络错误、空数据、加载中，一次只显示一种。
 * 状态以外的 View 在第一次用到时创建。
 */
public class MultiStateView extends FrameLayout {

    /**
     * These are the values setViewState accepts; it checks only that a state lies between CONTENT
     * and LOADING.
     */
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Each is null until first requested; once set, it marks its child so isStateView can tell it
     * apart from content.
     */
    private View errorView;
    private View emptyView;
    private View loadingView;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param state 0 内容，1 错误，2 空数据，3 加载中；其他值不处理
     */
    public void setViewState(int state) {
        // An out-of-range value leaves the current visibility as it was.
        if (state < VIEW_STATE_CONTENT || state > VIEW_STATE_LOADING) {
            return;
        }
        // Asking for a state view here creates it on first use, so it is already a child when the
        // loop below runs.
        View shown = state == VIEW_STATE_CONTENT ? null : getView(state);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For content, shown is null and every non-state child becomes visible; otherwise only
            // the one state view does. Example: EMPTY with two content children hides both and
            // shows the empty text.
            boolean visible = shown == null ? !isStateView(child) : child == shown;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * 取得错误、空数据或加载中状态的 View（其他值为 null）；
     * 错误 View 为 ErrorNetWorkView（含 tv_error_network_btn）
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_ERROR:
                if (errorView == null) {
                    errorView = addStateView(new ErrorNetWorkView(getContext()));
                }
                return errorView;
            case VIEW_STATE_EMPTY:
                if (emptyView == null) {
                    TextView emptyTv = new TextView(getContext());
                    emptyTv.setGravity(Gravity.CENTER);
                    emptyTv.setText(R.string.multi_state_empty);
                    emptyView = addStateView(emptyTv);
                }
                return emptyView;
            case VIEW_STATE_LOADING:
                if (loadingView == null) {
                    // The frame is passed as parent only to resolve layout params; attachToRoot is
                    // false, so the addView below adds the view exactly once.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.view_loading,
                            this, false);
                    // Unlike the other two, the loading view wraps its content and sits centered
                    // instead of filling the frame.
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT, Gravity.CENTER);
                    // It is added hidden, so creating it does not change what is shown until
                    // setViewState switches.
                    view.setVisibility(GONE);
                    addView(view, lp);
                    loadingView = view;
                }
                return loadingView;
            default:
                return null;
        }
    }

    /**
     * Adds a hidden, full-size state view and returns it, so the caller can store it in one step.
     */
    private View addStateView(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private boolean isStateView(View view) {
        // Compares identity against the three cached views; without the null check, a null view
        // would match a state field that is still null.
        return view != null && (view == errorView || view == emptyView || view == loadingView);
    }
}
