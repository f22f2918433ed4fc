/*
 * Robolectric tests of the all-products tab on the home screen. Each test first calls openAllTab,
 * which fills the shared fields home, list and grid. The tests then read the grid's product ids
 * back through shownIds and press sort buttons through tapSort, which also checks that only the
 * matching label is selected. They also pull the refresh frame with pullDown or post a failure
 * event on the default EventBus. Results are compared with the three fixed id orders, and a tapped
 * cell is checked through the intent it starts.
 */
package io.influx.apmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.detail.DetailActivity;
import io.influx.apmall.home.bean.Product;
import io.influx.apmall.home.event.AllProductsEvent;
import io.influx.apmall.common.view.MultiStateView;
import io.influx.apmall.home.ui.AllProductsFragment;
import io.influx.apmall.home.ui.HomeActivity;
import io.influx.apmall.home.view.PagerTitleBar;
import io.influx.apmall.home.view.ProductView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AllProductsTest extends ShopHarness {
    /** The stand-in's catalogue in its own order, then by price high to low and by sales high to low. */
    private static final List<String> SERVER_ORDER = Arrays.asList("1001", "1002", "1003", "1004", "1005", "1006");
    /**
     * No low-to-high order is kept: the sort test uses this list reversed, so the low-price order
     * must be exactly this one backwards.
     */
    private static final List<String> BY_HIGH_PRICE = Arrays.asList("1006", "1003", "1004", "1001", "1005", "1002");
    private static final List<String> BY_SALES = Arrays.asList("1002", "1005", "1001", "1003", "1004", "1006");

    /**
     * These three fields are set by openAllTab and stay null until it runs, so every test calls it
     * first.
     */
    private HomeActivity home;
    private View list;
    private GridView grid;

    /** Starts home, taps the second tab and waits for the grid to fill. */
    private void openAllTab() {
        home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        PagerTitleBar bar = (PagerTitleBar) home.findViewById(R.id.tab_bar);
        bar.getTabContainer().getChildAt(1).performClick();
        // The fragment is found by its type among the manager's fragments; if none matches, list
        // stays null and the next line throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllProductsFragment) list = f.getView();
        }
        grid = list.findViewById(R.id.gv_all_products);
        // Waiting for children, not just visibility, makes sure the grid has at least one cell
        // before a test calls getChildAt(0).
        waitUntil(() -> grid.isShown() && grid.getChildCount() > 0);
    }

    private List<String> shownIds() {
        List<String> ids = new ArrayList<>();
        // Ids are read from the adapter, not from the child views, so items that were never laid
        // out are still counted.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) ids.add(((Product) grid.getAdapter().getItem(i)).product_id);
        return ids;
    }

    private void tapSort(int buttonId, int labelId) {
        View button = list.findViewById(buttonId);
        // Sort buttons are disabled while no data is shown, so an enabled button proves the list
        // is ready before the click.
        assertTrue(button.isEnabled());
        button.performClick();
        // All four labels are checked: only the one paired with the pressed button may be
        // selected. For example, after the high-price button, tv_high_price_sort is selected and
        // the other three are not.
        for (int id : new int[] {R.id.tv_default_sort, R.id.tv_high_price_sort, R.id.tv_low_price_sort, R.id.tv_sales_sort}) {
            assertEquals(id == labelId, list.findViewById(id).isSelected());
        }
    }

    /** Drags a finger down the frame, far past its refresh line, and lets go. */
    private static void pullDown(View frame) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Moves go from y=30 to y=590 in 20-pixel steps, because 610 ends the loop. Each move is
        // stamped y milliseconds after the down event, and the release at y=600 comes 700 ms after
        // it.
        for (int y = 30; y <= 600; y += 20) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    @Test
    public void secondTabListsTheCatalogueAndATapOpensTheProduct() {
        openAllTab();
        TextView title = (TextView) home.findViewById(R.id.tv_title);
        assertTrue(title.isShown());
        assertEquals("全部", title.getText().toString());
        assertEquals(SERVER_ORDER, shownIds());

        View cell = grid.getChildAt(0);
        assertTrue(cell instanceof ProductView);
        assertEquals("五常有机大米 5kg", text(cell, R.id.tv_name));
        assertEquals("¥59.00", text(cell, R.id.tv_price));
        // The sold count is not fixed, so only the pattern 已售 followed by digits and 件 is checked.
        assertTrue(text(cell, R.id.tv_sales).matches("已售\\d+件"));

        cell.performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is told which product to show through the pid extra, which here is the
        // first product's id.
        assertEquals("1001", detail.getStringExtra("pid"));
    }

    @Test
    public void sortTabsOrderByPriceAndSalesAndDefaultRestoresTheServerOrder() {
        openAllTab();
        assertTrue(list.findViewById(R.id.tv_default_sort).isSelected());

        tapSort(R.id.btn_high_price_sort, R.id.tv_high_price_sort);
        assertEquals(BY_HIGH_PRICE, shownIds());
        tapSort(R.id.btn_low_price_sort, R.id.tv_low_price_sort);
        // The list is reversed in a copy because BY_HIGH_PRICE is a shared constant; reversing it
        // in place would break the later checks against it.
        List<String> low = new ArrayList<>(BY_HIGH_PRICE);
        Collections.reverse(low);
        assertEquals(low, shownIds());
        tapSort(R.id.btn_sales_sort, R.id.tv_sales_sort);
        assertEquals(BY_SALES, shownIds());
        tapSort(R.id.btn_default_sort, R.id.tv_default_sort);
        assertEquals(SERVER_ORDER, shownIds());
    }

    @Test
    public void pullToRefreshAsksAgainAndKeepsTheChosenSort() {
        openAllTab();
        tapSort(R.id.btn_high_price_sort, R.id.tv_high_price_sort);
        // The first item object is kept so the refresh can be shown to bring new objects rather
        // than re-sort the old ones.
        Object before = grid.getAdapter().getItem(0);

        PtrFrameLayout frame = list.findViewById(R.id.ptr_grid_view_frame);
        pullDown(frame);
        // The refresh must already be running when the finger lifts, before any waiting.
        assertTrue(frame.isRefreshing());
        waitUntil(() -> !frame.isRefreshing());

        // The item is a different object, yet the id order still matches high price, so the new
        // data was sorted again with the chosen sort.
        assertNotSame(before, grid.getAdapter().getItem(0));
        assertEquals(BY_HIGH_PRICE, shownIds());
        assertTrue(list.findViewById(R.id.tv_high_price_sort).isSelected());
    }

    @Test
    public void failedAnswerShowsErrorWhoseButtonLoadsAgain() {
        openAllTab();
        // The failure is posted straight on the bus, so the fragment's error path runs whatever
        // the server answered.
        EventBus.getDefault().post(new AllProductsEvent(false, "网络异常"));
        View reload = list.findViewById(R.id.tv_error_network_btn);
        assertTrue(reload.isShown());
        assertFalse(grid.isShown());
        assertFalse(list.findViewById(R.id.btn_sales_sort).isEnabled());

        // The retry hides the error view at once, and sorting stays disabled until the new answer
        // fills the grid.
        reload.performClick();
        assertFalse(reload.isShown());
        assertTrue(((MultiStateView) list.findViewById(R.id.msv_root)).getView(3).isShown());
        assertFalse(list.findViewById(R.id.btn_sales_sort).isEnabled());
        waitUntil(() -> grid.isShown());
        assertTrue(list.findViewById(R.id.btn_sales_sort).isEnabled());
        assertEquals(SERVER_ORDER, shownIds());
    }
}
