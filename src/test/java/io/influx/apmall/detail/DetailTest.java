/*
 * Robolectric tests of the product detail screen against the local shop server that the harness
 * starts. They cover opening a product through the NISDetail dispatcher, its displayed data,
 * buying with an order token, the error view and its retry, how order-token errors differ from
 * product errors, and the similar-products grid. They also cover two stacked detail screens,
 * LikesModel parceling, and the flash-sale progress bar's sweep. The server's answers decide each
 * id's outcome: 1001 and 1002 load, 9999 fails, and 1003 has six similar products.
 */
package io.influx.apmall.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;

import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.detail.events.ErrorEvent;
import io.influx.apmall.detail.events.OTokenEvent;
import io.influx.apmall.detail.model.LikesModel;
import io.influx.apmall.detail.view.BuyLimitProgressbar;
import io.influx.apmall.nis.NISDetail;
import io.influx.apmall.order.OrderConfirmActivity;
import io.influx.library.niscenter.NISDispatcher;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailTest extends ShopHarness {

    /** Keeps the order token answer that the stand-in gave. */
    public static class TokenSpy {
        /**
         * Volatile because the token event may be posted on another thread while waitUntil polls
         * from the test thread.
         */
        public volatile Map<String, String> map;

        @Subscribe public void onToken(OTokenEvent e) {
            map = e.map;
        }
    }

    @Before
    public void frames() {
        // Runs before every test, so that the looper can go idle on this screen in waitUntil.
        holdFrames();
    }

    /** Opens a product as the app does: NISDetail with "pid", then the intent it starts. */
    private DetailActivity open(String pid) {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, Object> params = new HashMap<>();
        params.put(NISDetail.DETAIL_PID_KEY, pid);
        // The dispatcher starts the activity on the application, so the intent is taken from the
        // application's shadow and then run through the full lifecycle by start.
        assertTrue(NISDispatcher.display(app, NISDetail.class.getSimpleName(), params));
        return start(shadowOf(app).getNextStartedActivity());
    }

    private static boolean loading() {
        // A showing dialog counts as the screen's loading indicator.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    private static boolean shown(DetailActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void productShowsAndBuyOpensTheOrderScreenWithTheToken() {
        DetailActivity detail = open("1001");
        // Waits until content, comments and footer all show, and only then checks that loading has
        // ended.
        waitUntil(() -> shown(detail, R.id.sv_detail_content) && shown(detail, R.id.lly_detail_comments)
                && shown(detail, R.id.fly_detail_footer));
        assertFalse(loading());
        assertEquals("商品详情", text(detail, R.id.tv_title));
        assertEquals("五常有机大米 5kg", text(detail, R.id.tv_detail_product_name));
        assertEquals("¥59.00", text(detail, R.id.tv_detail_product_price));
        assertEquals("¥99.00", text(detail, R.id.tv_detail_product_original_price));
        // 59 out of 99 is 0.596, which in tenths is 5.96 and is shown rounded to one decimal as
        // "6.0折".
        assertEquals("6.0折", text(detail, R.id.tv_detail_product_discount));
        // Only the prefix is checked, so the count itself is free to vary.
        assertTrue(text(detail, R.id.tv_detail_product_sales).startsWith("已售"));

        TokenSpy spy = new TokenSpy();
        // Registered before the click so the token event cannot be missed. It is unregistered in
        // finally so that a failing wait does not leave it subscribed for later tests.
        EventBus.getDefault().register(spy);
        try {
            detail.findViewById(R.id.tv_detail_bug).performClick();
            // The loading dialog is expected to show at once on the click, before any reply
            // arrives.
            assertTrue(loading());
            waitUntil(() -> spy.map != null);
        } finally {
            EventBus.getDefault().unregister(spy);
        }
        assertFalse(loading());
        // next starts the intent that the detail screen asked for. The order screen must carry
        // this product id and the order_token and order_check values from the token reply.
        OrderConfirmActivity order = next(detail);
        Intent intent = order.getIntent();
        assertEquals("1001", intent.getStringExtra("productId"));
        assertEquals(spy.map.get("order_token"), intent.getStringExtra("token"));
        assertEquals(spy.map.get("order_check"), intent.getStringExtra("check"));
    }

    @Test
    public void unknownProductShowsTheErrorViewAndItsButtonAsksAgain() {
        DetailActivity detail = open("9999");
        waitUntil(() -> shown(detail, R.id.fly_detail_error_net));
        assertFalse(loading());
        assertFalse(shown(detail, R.id.sv_detail_content));

        detail.findViewById(R.id.tv_error_network_btn).performClick();
        // The retry shows loading again. Product 9999 fails again, so the error view stays and the
        // content stays hidden.
        assertTrue(loading());
        waitUntil(() -> !loading());
        assertTrue(shown(detail, R.id.fly_detail_error_net));
        assertFalse(shown(detail, R.id.sv_detail_content));
    }

    @Test
    public void failedOrderTokenEndsTheLoadingWithAToastNotTheErrorView() {
        DetailActivity detail = open("1002");
        waitUntil(() -> shown(detail, R.id.sv_detail_content));
        detail.findViewById(R.id.tv_detail_bug).performClick();
        assertTrue(loading());

        // Posted as DetailNetApi posts a failed order token: no source.
        EventBus.getDefault().post(new ErrorEvent("商品不存在或已下架", ErrorEvent.TAG_REQUEST_FAILED));
        // Checked straight after the post, with no waiting, so the screen must react as the event
        // is posted. An error without a source ends the loading and only shows a toast.
        assertFalse(loading());
        assertEquals("商品不存在或已下架", ShadowToast.getTextOfLatestToast());
        EventBus.getDefault().post(new ErrorEvent("网络异常", ErrorEvent.TAG_NETWORK_ERROR));
        // For a network error the toast shows the screen's own text instead of the event's
        // message.
        assertEquals("网络异常，请检查您的网络", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(detail, R.id.fly_detail_error_net));
        assertTrue(shown(detail, R.id.sv_detail_content));
        // Only a failure of the product itself brings the error view.
        EventBus.getDefault().post(new ErrorEvent("网络异常", ErrorEvent.TAG_NETWORK_ERROR, DetailNetApi.PRODUCT_INFO_TAG));
        // The same error posted with PRODUCT_INFO_TAG as its source is the only one here that
        // brings up the error view.
        assertTrue(shown(detail, R.id.fly_detail_error_net));
    }

    @Test
    public void similarProductsOpenAndCloseAndATapOpensThatProduct() {
        DetailActivity detail = open("1003");
        GridView likes = (GridView) detail.findViewById(R.id.gv_detail_like_products);
        waitUntil(() -> shown(detail, R.id.rly_detail_likes) && likes.getChildCount() > 0);
        // Collapsed, the grid shows 4 of the 6 similar products.
        assertEquals(4, likes.getAdapter().getCount());

        View door = detail.findViewById(R.id.rly_detail_likes_door);
        door.performClick();
        assertEquals(6, likes.getAdapter().getCount());
        assertEquals("收起", text(detail, R.id.tv_detail_likes_door));

        String pid = ((LikesModel.ItemsEntity) likes.getAdapter().getItem(5)).getProduct_id();
        // Position 5, the sixth item, exists only after expanding, and tapping it must open
        // DetailActivity with that item's pid.
        likes.performItemClick(null, 5, 5);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(pid, intent.getStringExtra("pid"));

        door.performClick();
        assertEquals(4, likes.getAdapter().getCount());
        assertEquals("展开更多", text(detail, R.id.tv_detail_likes_door));
        // getNextStartedActivity already consumed the intent from the tap, so null here means
        // collapsing started nothing.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aProductOpenedOverAnotherLeavesTheFirstItsProductAndOrder() {
        DetailActivity first = open("1001");
        waitUntil(() -> shown(first, R.id.sv_detail_content) && shown(first, R.id.lly_detail_comments));
        // The first screen is paused as the system would pause it when the second opens over it.
        controllerOf(first).pause();
        DetailActivity second = open("1002");
        waitUntil(() -> shown(second, R.id.sv_detail_content) && shown(second, R.id.lly_detail_comments)
                && shown(second, R.id.fly_detail_footer));
        // After the second screen is destroyed and the first resumed, the first must still show
        // product 1001 and buy it, not the product the second loaded.
        controllerOf(second).pause().stop().destroy();
        controllerOf(first).resume();
        assertEquals("五常有机大米 5kg", text(first, R.id.tv_detail_product_name));

        first.findViewById(R.id.tv_detail_bug).performClick();
        waitUntil(() -> !loading());
        assertEquals("1001", shadowOf(first).getNextStartedActivity().getStringExtra("productId"));
    }

    @Test
    public void similarProductsTravelInAParcel() {
        LikesModel.ItemsEntity item = new LikesModel.ItemsEntity();
        item.setProduct_id("1004");
        LikesModel likes = new LikesModel();
        likes.setItems(Collections.singletonList(item));
        Parcel parcel = Parcel.obtain();
        likes.writeToParcel(parcel, 0);
        // Rewinds to the start so the read sees what was written.
        parcel.setDataPosition(0);
        assertEquals("1004", LikesModel.CREATOR.createFromParcel(parcel).getItems().get(0).getProduct_id());
        parcel.recycle();
    }

    @Test
    public void flashSaleBarTakesANewTimeAndItsSweepStopsAtDestroy() {
        BuyLimitProgressbar bar = new BuyLimitProgressbar(RuntimeEnvironment.getApplication());
        // The second call replaces the first, so the bar must accept a new time while one is
        // already set.
        bar.setTime(3600, 2700);
        bar.setTime(3600, 1800);
        // The bar is laid out and drawn by hand, because it is not attached to a window.
        bar.layout(0, 0, 600, 40);
        bar.draw(new Canvas(Bitmap.createBitmap(600, 40, Bitmap.Config.ARGB_8888)));
        View blink = bar.findViewById(R.id.iv_buy_limit_pgb_blink);
        idle(500);
        // After 500 ms the sweep is running. The blink view's right edge must differ 200 ms later,
        // which shows it is moving.
        int sweeping = blink.getRight();
        idle(200);
        assertNotEquals(sweeping, blink.getRight());

        bar.destroy();
        // idle(0) runs any tasks already due, so the position read next is the one the bar settles
        // at after destroy.
        idle(0);
        int stopped = blink.getRight();
        idle(2000);
        // Two seconds later the edge has not moved, so destroy stopped the sweep.
        assertEquals(stopped, blink.getRight());
    }
}
