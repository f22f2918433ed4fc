/*
 * Tests of ordering, from a product's buy button through the confirm form to the pay-success
 * screen, the order tab, the order list with its phone query, and the order detail. buyForm or
 * form opens the confirm form, fill and pickRegion enter its fields, and order sends it. order
 * then waits for the form to finish, takes it through pause, stop and destroy by hand, and returns
 * the next screen. Placed order ids are read from the orderId preference through storedIds, and
 * the list and query checks depend on those ids and the per-run phone number. Dialog text is read
 * through dialogSays.
 */
package io.influx.apmall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.common.manager.CityManager;
import io.influx.apmall.common.util.IntentUtils;
import io.influx.apmall.common.util.SPUtils;
import io.influx.apmall.common.view.ConfirmDialog;
import io.influx.apmall.common.view.LoadingDialog;
import io.influx.apmall.detail.DetailActivity;
import io.influx.apmall.home.ui.HomeActivity;
import io.influx.apmall.home.view.PagerTitleBar;
import io.influx.apmall.nis.NISOrderList;
import io.influx.apmall.order.bean.OrderListBean;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class OrderTest extends ShopHarness {
    /** A phone of this run only, since the shared stand-in keeps every order it was sent. */
    private final String phone = "13" + (100000000 + new Random().nextInt(900000000));

    private static Context app() { return RuntimeEnvironment.getApplication(); }

    private static String dialogSays() {
        // The message is read from the latest shown dialog's decor view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm_dialog_msg);
    }

    /**
     * When nothing has been stored, this returns an empty string, which the refused-order test
     * relies on.
     */
    private static String storedIds() { return (String) SPUtils.getData(app(), "orderId", ""); }

    /** Opens product 1001, taps buy and starts the form it asks for, with the stand-in's token. */
    private OrderConfirmActivity buyForm() {
        DetailActivity detail = start(new Intent(app(), DetailActivity.class).putExtra("pid", "1001"));
        waitUntil(() -> detail.findViewById(R.id.sv_detail_content).isShown());
        detail.findViewById(R.id.tv_detail_bug).performClick();
        // The buy tap starts the form only later, so this waits until a start is queued before
        // taking it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return next(detail);
    }

    private OrderConfirmActivity form(String token) {
        Intent i = new Intent(app(), OrderConfirmActivity.class);
        // With a null token, no extras are added, so the form has no product information; the
        // bare-form test expects 商品信息缺失，请重新下单 for that case.
        if (token != null) i.putExtra("check", token).putExtra("token", token).putExtra("productId", "1001");
        return start(i);
    }

    private static void choose(Activity a, int spinnerId, String name) {
        Spinner s = a.findViewById(spinnerId);
        // A spinner's list can arrive after the form opens, so this waits until the adapter
        // contains the name before selecting it. Running the main looper afterwards lets the
        // selection's handling run before the next spinner is read.
        waitUntil(() -> s.getAdapter() != null && ((ArrayAdapter<String>) s.getAdapter()).getPosition(name) >= 0);
        s.setSelection(((ArrayAdapter<String>) s.getAdapter()).getPosition(name));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks 广东省 深圳市 南山区, each the last of its list, through the spinners. */
    private static void pickRegion(OrderConfirmActivity form) {
        // The form is used only once four provinces are loaded.
        waitUntil(() -> CityManager.getInstance().getProvinceList().size() == 4);
        form.findViewById(R.id.tv_province).performClick();
        choose(form, R.id.sp_orderconfirm_province, "广东省");
        choose(form, R.id.sp_orderconfirm_city, "深圳市");
        choose(form, R.id.sp_orderconfirm_area, "南山区");
    }

    private static void fill(Activity form, String name, String phone, String address) {
        ((TextView) form.findViewById(R.id.et_orderconfirm_name)).setText(name);
        ((TextView) form.findViewById(R.id.et_orderconfirm_phone)).setText(phone);
        ((TextView) form.findViewById(R.id.et_orderconfirm_address)).setText(address);
    }

    /** Fills and sends the form, and returns the pay success screen it opened. */
    private PaySuccessActivity order(OrderConfirmActivity form, String phone) {
        fill(form, "张三", phone, "科技园1号");
        pickRegion(form);
        form.findViewById(R.id.tv_orderconfirm_confirm).performClick();
        // The form finishes only after the server accepted the order.
        waitUntil(form::isFinishing);
        // The system stops and destroys a finished screen, so it no longer hears the bus.
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(form);
        system.callActivityOnStop(form);
        system.callActivityOnDestroy(form);
        // The screen started by the finished form is the pay-success screen.
        return next(form);
    }

    /** Taps 确认 and returns what the dialog it opened says. */
    private static String confirm(Activity form) {
        form.findViewById(R.id.tv_orderconfirm_confirm).performClick();
        // The main looper is run so the dialog opened by the tap is shown before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return dialogSays();
    }

    private static int icon(View step) {
        // The drawable's source resource id is compared, which tells the in-progress icon from the
        // done icon.
        return shadowOf(((ImageView) step.findViewById(R.id.iv_item_order_status_pic)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row of the list and returns the id of the order whose detail it opened. */
    private String tapRow(Activity host, ListView list, int i) {
        // A row click passes the row's view, its position i and an id of 0.
        list.performItemClick(list.getChildAt(i), i, 0);
        OrderDetailActivity detail = next(host);
        // The opened detail gets the whole row as the serializable orderInfo extra, and its order
        // id is read from there.
        return ((OrderListBean.ItemsBean) detail.getIntent().getSerializableExtra("orderInfo")).getOrder_id();
    }

    @Test
    public void buyingPlacesAnOrderThatPaySuccessTheOrderTabAndItsDetailShow() {
        HomeActivity home = start(new Intent(app(), HomeActivity.class));
        View redPoint = ((PagerTitleBar) home.findViewById(R.id.tab_bar)).getTabContainer().getChildAt(2)
                .findViewById(R.id.iv_red_point);
        assertFalse(redPoint.isShown());

        PaySuccessActivity pay = order(buyForm(), phone);
        String id = storedIds();
        // A placed order stores an id of twelve digits.
        assertTrue(id, id.matches("\\d{12}"));
        // The red point on the home screen that was already open appears once the order is placed.
        assertTrue(redPoint.isShown());
        assertEquals("五常有机大米 5kg", text(pay, R.id.tv_order_detail_introduce));
        assertEquals("x1", text(pay, R.id.tv_order_detail_count));
        assertEquals("¥59.00", text(pay, R.id.tv_order_detail_actualprice));
        // The pay screen shows both the actual price and the market price.
        assertEquals("¥99.00", text(pay, R.id.tv_order_detail_marketprice));
        assertEquals("货到付款", text(pay, R.id.tv_item_order_detail_payway));

        pay.findViewById(R.id.tv_pay_success_continue).performClick();
        HomeActivity again = next(pay);
        ((PagerTitleBar) again.findViewById(R.id.tab_bar)).getTabContainer().getChildAt(2).performClick();
        ListView list = null;
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) list = f.getView().findViewById(R.id.elv_order_list);
        }
        // The list is copied into a final local so the lambda below can use it.
        ListView rows = list;
        waitUntil(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("五常有机大米 5kg", text(rows.getChildAt(0), R.id.tv_order_detail_introduce));
        // The row's detail carries the same id that was stored.
        assertEquals(id, tapRow(again, rows, 0));

        // The look button closes the pay screen and opens the order's detail.
        pay.findViewById(R.id.tv_pay_success_look).performClick();
        assertTrue(pay.isFinishing());
        OrderDetailActivity detail = next(pay);
        // The detail shows the stored id prefixed with SF.
        assertEquals("订单编号:  SF" + id, text(detail, R.id.tv_order_detail_orderid));
        ListView steps = (ListView) detail.findViewById(R.id.elv_order_detail_status);
        waitUntil(() -> steps.getChildCount() == 3);
        View first = steps.getChildAt(0);
        View last = steps.getChildAt(2);
        // The first status step ends with the region picked in the form.
        assertTrue(text(first, R.id.tv_item_order_status).endsWith("发往广东省深圳市南山区"));
        assertEquals(R.drawable.img_order_status_ing, icon(first));
        assertEquals(R.drawable.img_order_status_ed, icon(last));
        // The first step hides its top line and the last step hides its bottom line, so the
        // timeline has no loose ends.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.v_item_order_status_topline).getVisibility());
        assertEquals(View.INVISIBLE, last.findViewById(R.id.v_item_order_status_bottomline).getVisibility());
    }

    @Test
    public void eachBadFieldHasItsDialogAndARefusedOrderKeepsTheForm() {
        OrderConfirmActivity form = form("t");
        // On an empty form the name is checked first; the checks then run in the order phone,
        // region and address.
        assertEquals("请填写姓名", confirm(form));
        // A ten-digit phone is refused.
        fill(form, "李四", "1234567890", "");
        assertEquals("请填写有效电话号码", confirm(form));
        fill(form, "李四", phone, "");
        assertEquals("请填写省份市信息", confirm(form));
        pickRegion(form);
        assertEquals("请填写详细地址信息", confirm(form));
        // Closing the dialog must leave no loading dialog behind, since a check that fails sends
        // nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d instanceof LoadingDialog);
        assertFalse(form.isFinishing());
        // Complete, but the stand-in refuses the made-up token: the form stays and stores nothing.
        fill(form, "李四", phone, "科技园2号");
        form.findViewById(R.id.tv_orderconfirm_confirm).performClick();
        // The made-up token "t" is refused, and the form shows a connection-error toast.
        waitUntil(() -> "连接错误..请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals("", storedIds());

        // The questions: a tap on a row's header shows its answer, a second tap hides it.
        View answer = form.findViewById(R.id.tv_question_respone);
        View row = (View) answer.getParent();
        // The form holds four question rows under the same parent.
        assertEquals(4, ((ViewGroup) row.getParent()).getChildCount());
        assertFalse(answer.isShown());
        row.findViewById(R.id.rl_question_expand).performClick();
        assertTrue(answer.isShown());
        row.findViewById(R.id.rl_question_expand).performClick();
        assertFalse(answer.isShown());

        OrderConfirmActivity bare = form(null);
        assertEquals("商品信息缺失，请重新下单", confirm(bare));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_dialog_btn).performClick();
        // The button on the missing-information dialog closes the form.
        assertTrue(bare.isFinishing());
    }

    @Test
    public void ordersJoinTheStoredIdsAndAPhoneQueryFindsThem() {
        order(buyForm(), phone);
        String first = storedIds();
        // Replacing the leading 13 with 15 gives the second order a different phone number.
        PaySuccessActivity pay = order(buyForm(), "15" + phone.substring(2));
        String both = storedIds();
        // Ids are joined with a comma, for example 123456789012,210987654321.
        assertTrue(both, both.matches(first + ",\\d{12}"));

        IntentUtils.startActivity(pay, NISOrderList.class, null);
        OrderListActivity list = next(pay);
        ListView rows = (ListView) list.findViewById(R.id.elv_order_list);
        waitUntil(() -> rows.getChildCount() == 2);
        // Both orders are listed, with the first order in the second row.
        assertEquals(first, tapRow(list, rows, 1));

        // A number starting with 2 is refused with a toast before any request is made.
        query(list, "2" + phone.substring(1));
        assertEquals("电话号码不正确", ShadowToast.getTextOfLatestToast());
        // A well-formed number with no orders gets a dialog once loading ends.
        query(list, "19000000000");
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        assertEquals("查不到任何订单，请核对手机号码", dialogSays());
        // Querying the first phone lists only the order placed with it.
        query(list, phone);
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals(first, tapRow(list, rows, 0));
    }

    @Test
    public void aRegionListThatDoesNotParseIsNotKeptAndTheNextStartLoadsIt() {
        AtomicReference<String> result = new AtomicReference<>();
        // Serving HTML for the province file makes parsing fail, and init then reports "0".
        answer("/resource/regiondatav3/province/data.js", "<html>稍后再试</html>");
        CityManager.instance = null;
        // Clearing the instance makes the next init load the region list again instead of reusing
        // it.
        CityManager.init((done, message) -> result.set(done));
        waitUntil(() -> result.get() != null);
        assertEquals("0", result.get());

        // This interceptor passes requests on unchanged, so the real province data is loaded, init
        // reports "1" and four provinces are kept.
        intercept(chain -> chain.proceed(chain.request()));
        result.set(null);
        CityManager.instance = null;
        CityManager.init((done, message) -> result.set(done));
        waitUntil(() -> result.get() != null);
        assertEquals("1", result.get());
        assertEquals(4, CityManager.getInstance().getProvinceList().size());
    }

    @Test
    public void aDismissedConfirmDialogShowsAgain() {
        OrderListActivity list = start(new Intent(app(), OrderListActivity.class));
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent("暂无订单数据");
        // The same dialog is shown twice, which shows that a dismissed dialog can be shown again.
        for (int i = 0; i < 2; i++) {
            dialog.show(list.getFragmentManager());
            list.getFragmentManager().executePendingTransactions();
            assertEquals("暂无订单数据", dialogSays());
            dialog.dismiss();
            list.getFragmentManager().executePendingTransactions();
        }
    }

    private static void query(Activity list, String phone) {
        ((TextView) list.findViewById(R.id.et_order_list_query_text)).setText(phone);
        list.findViewById(R.id.tv_order_list_query_confirm).performClick();
        // The main looper is run so the query's result, a toast, a dialog or new rows, is in place
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
