/*
 * Robolectric tests of the home page's HomeFragment and its module views. The flow tests start
 * HomeActivity either after the splash or directly, then find the page with homePage. They drive
 * it by posting data events on the default EventBus, by touch events on its PtrFrameLayout and by
 * moving the clock with idle. Other tests build PanicBuyList, CuratedProductList or RefreshHolder
 * on their own to check rows, countdowns, teardown and top detection. Detail launches are read
 * back through pidOfNext.
 */
package io.influx.apmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.detail.DetailActivity;
import io.influx.apmall.home.bean.MiddleTopic;
import io.influx.apmall.home.bean.Product;
import io.influx.apmall.home.event.HomeFooterInfoEvent;
import io.influx.apmall.home.event.MiddleBannerDataEvent;
import io.influx.apmall.home.event.TopBannerDataEvent;
import io.influx.apmall.home.temp.RefreshHolder;
import io.influx.apmall.home.ui.HomeActivity;
import io.influx.apmall.home.ui.HomeFragment;
import io.influx.apmall.home.ui.SplashActivity;
import io.influx.apmall.home.view.PanicBuyProductView;
import io.influx.apmall.home.view.ProductView;
import io.influx.apmall.home.view.QualityProductView;
import io.influx.apmall.home.view.moduleview.CuratedProductList;
import io.influx.apmall.home.view.moduleview.DailyPickList;
import io.influx.apmall.home.view.moduleview.HomeFooterView;
import io.influx.apmall.home.view.moduleview.PanicBuyList;
import io.influx.apmall.order.bean.RedPointEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeTest extends ShopHarness {

    @Test
    public void launchShowsTheCatalogueAndATapOpensThatProduct() {
        SplashActivity splash = launch();
        waitUntil(splash::isFinishing);
        HomeActivity home = next(splash);
        View page = homePage(home).getView();
        // the splash's data is drawn at once: no loading view was ever made
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.msv_root)).getChildCount());

        // The banner is the first ViewPager found inside fl_container0.
        ViewPager banner = all(page.findViewById(R.id.fl_container0), ViewPager.class).get(0);
        assertEquals(3, banner.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());
        // These two steps bracket the banner's automatic turn: it is still on page 0 after 3900 ms
        // and on page 1 once 100 ms more have passed.
        idle(3900);
        assertEquals(0, banner.getCurrentItem());
        idle(100);
        assertEquals(1, banner.getCurrentItem());

        List<PanicBuyProductView> sales = all(page, PanicBuyProductView.class);
        assertEquals(3, sales.size());
        assertEquals("¥129.00", text(sales.get(0), R.id.tv_price));
        assertEquals("6.5折", text(sales.get(0), R.id.tv_discount));
        // Only the shape of the countdown is checked: hours must start with 00 or 01, then minutes
        // and seconds follow, because the exact time left depends on when the data was made.
        assertTrue(text(sales.get(0), R.id.tv_time).matches("0[01]:\\d\\d:\\d\\d"));
        List<QualityProductView> quality = all(page, QualityProductView.class);
        assertEquals(3, quality.size());
        assertEquals("TOP1", text(quality.get(0), R.id.tv_flag));
        // The first DailyPickList must hold five images.
        assertEquals(5, all(all(page, DailyPickList.class).get(0), ImageView.class).size());
        List<ProductView> curated = all(page, ProductView.class);
        // Six ProductViews are expected in the curated section; the second shows the named
        // product, and the third is tapped at the end.
        assertEquals(6, curated.size());
        assertEquals("智利车厘子 2斤礼盒", text(curated.get(1), R.id.tv_name));
        assertEquals(1, all(page, HomeFooterView.class).size());
        assertTrue(page.findViewById(R.id.tv_about_us).isShown());

        banner.getChildAt(0).performClick();
        assertEquals("1001", pidOfNext(home));
        sales.get(1).findViewById(R.id.iv_pic).performClick();
        assertEquals("1005", pidOfNext(home));
        quality.get(0).findViewById(R.id.iv_pic).performClick();
        assertEquals("1004", pidOfNext(home));
        page.findViewById(R.id.iv_pic2_1).performClick();
        assertEquals("1003", pidOfNext(home));

        curated.get(2).performClick();
        holdFrames(); // the detail page's comments scroll on every frame
        // After the curated tap, the detail activity must eventually show that product's name in
        // one of its text views.
        DetailActivity detail = next(home);
        waitUntil(() -> all(detail.getWindow().getDecorView(), TextView.class).stream()
                .anyMatch(t -> t.getText().toString().equals("不锈钢保温杯 500ml")));
    }

    @Test
    public void allPartsFailingShowsTheErrorViewAndItsButtonLoadsAgain() {
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View page = homePage(home).getView();
        // nothing kept from a splash: the loading view was made and the parts asked for
        assertEquals(2, ((ViewGroup) page.findViewById(R.id.msv_root)).getChildCount());
        waitUntil(() -> page.findViewById(R.id.fl_container5).isShown());

        EventBus.getDefault().post(new TopBannerDataEvent(false, "网络异常"));
        EventBus.getDefault().post(new MiddleBannerDataEvent(false, "网络异常"));
        EventBus.getDefault().post(new HomeFooterInfoEvent(false, "网络异常"));
        // The page draws its results after a delay, so the clock is moved 600 ms before the error
        // view is checked.
        idle(600);
        View reload = page.findViewById(R.id.tv_error_network_btn);
        assertTrue(reload.isShown());
        // While the error view is up, the refresh frame is hidden.
        assertFalse(page.findViewById(R.id.ptr_scroll_view_frame).isShown());

        reload.performClick();
        assertFalse(reload.isShown());
        // The retry asks for every part again, and the page fills in from the answers it gets.
        waitUntil(() -> page.findViewById(R.id.fl_container0).isShown());
        assertEquals(1, all(page, HomeFooterView.class).size());
        assertFalse(reload.isShown());
    }

    @Test
    public void onePartAnsweringShowsItAndAPullAsksAllAgain() {
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View page = homePage(home).getView();
        waitUntil(() -> page.findViewById(R.id.fl_container5).isShown());

        EventBus.getDefault().post(new TopBannerDataEvent(false, "网络异常"));
        EventBus.getDefault().post(new MiddleBannerDataEvent(false, "1"));
        idle(600);
        // With the top banner failed and the middle banner event posted with message "1", the
        // scroll frame is still shown. The first two containers stay empty, and the footer's
        // about-us entry is visible.
        assertTrue(page.findViewById(R.id.ptr_scroll_view_frame).isShown());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.fl_container0)).getChildCount());
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.fl_container1)).getChildCount());
        assertTrue(page.findViewById(R.id.tv_about_us).isShown());

        PtrFrameLayout frame = (PtrFrameLayout) page.findViewById(R.id.ptr_scroll_view_frame);
        // Events go from y=100 to y=700 in 50-pixel steps, each stamped y milliseconds after the
        // down event, with the release at 800 ms.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            frame.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 800, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(frame.isRefreshing());
        // The wait needs both a banner pager to be present again and the refresh to have ended.
        waitUntil(() -> all(page, ViewPager.class).size() == 1 && !frame.isRefreshing());
        assertEquals(3, all(page, PanicBuyProductView.class).size());
    }

    @Test
    public void flashSaleShowsCompleteRowsAndCountsDownToZero() {
        PanicBuyList list = new PanicBuyList(RuntimeEnvironment.getApplication());
        // Remaining times are in seconds. For example, 3725 gives 1 hour, 2 minutes and 5 seconds,
        // shown as 01:02:05. "0" stays at zero, "2" reaches zero after two ticks, and the fourth
        // topic is not shown because only full rows of three are drawn.
        list.setData(Arrays.asList(topic("3725"), topic("0"), topic("2"), topic("100")));
        List<PanicBuyProductView> cells = all(list, PanicBuyProductView.class);
        assertEquals(3, cells.size());
        // Running the pending posts without moving the clock draws the first times before any
        // tick.
        idle(0);
        assertEquals(Arrays.asList("01:02:05", "00:00:00", "00:00:02"), times(cells));
        idle(1000);
        assertEquals(Arrays.asList("01:02:04", "00:00:00", "00:00:01"), times(cells));
        idle(1000);
        // Once at zero, the "2" cell stays at 00:00:00 rather than going negative.
        assertEquals(Arrays.asList("01:02:03", "00:00:00", "00:00:00"), times(cells));
        // The list is destroyed so its countdown does not keep posting after the test.
        list.destroy();
    }

    @Test
    public void leavingTheHomePageBeforeItsDelayedDrawingDrawsNothing() {
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        View page = homePage(home).getView();
        waitUntil(() -> page.findViewById(R.id.fl_container5).isShown());
        EventBus.getDefault().post(new TopBannerDataEvent(false, "网络异常"));
        // The activity is taken through pause, stop and destroy before the 600 ms drawing delay
        // passes. The test passes as long as moving the clock afterwards raises no error.
        controllerOf(home).pause().stop().destroy();
        idle(600);
    }

    @Test
    public void anOddLastCuratedProductShowsAndAFlashSaleWithoutDataTearsDown() {
        MiddleTopic topic = new MiddleTopic();
        topic.topic_banner_img = "https://shop.example/img/none.png";
        topic.topic_items = new ArrayList<>();
        // Five products form an odd count, so the last one is left alone in its row and must still
        // be shown.
        for (int i = 1; i <= 5; i++) {
            Product product = new Product();
            product.name = "商品" + i;
            topic.topic_items.add(product);
        }
        CuratedProductList curated = new CuratedProductList(RuntimeEnvironment.getApplication());
        curated.setData(Arrays.asList(topic));
        List<ProductView> shown = all(curated, ProductView.class);
        assertEquals(5, shown.size());
        assertEquals("商品5", text(shown.get(4), R.id.tv_name));

        // A PanicBuyList that never got data must still be destroyable.
        new PanicBuyList(RuntimeEnvironment.getApplication()).destroy();
    }

    @Test
    public void aPlainContentViewIsAtTheTopOnlyWhenNotScrolled() {
        View content = new View(RuntimeEnvironment.getApplication());
        RefreshHolder holder = new RefreshHolder();
        holder.setContentView(content);
        // A plain View counts as at the top only while its scroll offset is 0; scrolling it 40
        // pixels down makes isTop false.
        assertTrue(holder.isTop());
        content.scrollTo(0, 40);
        assertFalse(holder.isTop());
    }

    @Test
    public void orderTabRedPointShowsOnEventAndClearsWhenOpened() {
        HomeActivity home = start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // The tabs are the first child of tab_bar, and the third tab (index 2) holds the order red
        // point.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_bar)).getChildAt(0);
        View point = tabs.getChildAt(2).findViewById(R.id.iv_red_point);
        assertFalse(point.isShown());
        EventBus.getDefault().post(new RedPointEvent(true));
        assertTrue(point.isShown());
        // Opening the second tab leaves the point shown; only opening the order tab clears it.
        tabs.getChildAt(1).performClick();
        idle(0);
        assertTrue(point.isShown());
        tabs.getChildAt(2).performClick();
        idle(0);
        assertFalse(point.isShown());
    }

    /**
     * Each topic has fixed product, price and discount fields, and only remain_time, a count of
     * seconds as a string, varies.
     */
    private static MiddleTopic topic(String remain) {
        MiddleTopic t = new MiddleTopic();
        t.product_id = "1003";
        t.remain_time = remain;
        t.price_text = "¥129.00";
        t.discount_text = "6.5折";
        return t;
    }

    private static List<String> times(List<PanicBuyProductView> cells) {
        List<String> out = new ArrayList<>();
        for (PanicBuyProductView cell : cells) out.add(text(cell, R.id.tv_time));
        return out;
    }

    private static HomeFragment homePage(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        // A missing fragment fails the test with a clear message instead of a null pointer later.
        throw new AssertionError("no home page");
    }

    /**
     * Besides the pid extra, this also checks that the next started activity is DetailActivity.
     */
    private static String pidOfNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("pid");
    }
}
