/*
 * Tests of the link entry point UrlReceiveActivity, which must finish at once after handling a
 * link. open resolves a browsable ACTION_VIEW intent through the package manager, checks that it
 * reaches UrlReceiveActivity and starts it through closed. nis builds apmall links whose fragment
 * is JSON with a class name and an info value. Each test checks what the receiver led to: a detail
 * page, a web page, a toast, an update dialog or nothing. The BasicApplication URL-start flags are
 * static, so they are reset before and after every test.
 */
package io.influx.apmall.nis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.detail.DetailActivity;
import io.influx.library.basic.BasicApplication;
import io.influx.library.niscenter.UrlReceiveActivity;
import io.influx.library.view.AppUpdateDialog;
import io.influx.library.view.InfoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class DeepLinkTest extends ShopHarness {

    /**
     * The detail page's comments scroll every 25 ms, so frames come only when the clock is moved;
     * a pending layout holds the main thread's posts until the next frame, so move it a frame at a time.
     */
    @Before
    public void holdFramesAndClearUrlStart() {
        holdFrames();
        clearUrlStart();
    }

    @After
    public void clearUrlStart() {
        // Both flags are static, so a value set in one test would otherwise leak into the next
        // one.
        BasicApplication.isUrlStart = false;
        BasicApplication.isUrlStartEventAdded = false;
    }

    /** Opens the link as a browser would: an ACTION_VIEW intent resolved from the manifest's filter. */
    private Activity open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Resolving from the manifest proves that a browser link reaches the receiver.
        assertEquals(UrlReceiveActivity.class.getName(), info.activityInfo.name);
        return closed(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    private Activity closed(Intent intent) {
        Activity receiver = start(intent);
        assertTrue(receiver.isFinishing());
        return receiver;
    }

    private static String nis(String cls, String info) {
        return "apmall://app/#{\"class\":\"" + cls + "\",\"info\":" + info + "}";
    }

    private DetailActivity openProduct(String pid) {
        DetailActivity detail = next(open(nis("NISDetail", "{\"pid\":\"" + pid + "\"}")));
        // The content view becoming visible shows that the product's data has arrived.
        waitUntil(() -> detail.findViewById(R.id.sv_detail_content).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void productLinkOpensItsDetail() {
        DetailActivity detail = openProduct("1003");
        assertEquals("1003", detail.getIntent().getStringExtra("pid"));
        assertEquals("智利车厘子 2斤礼盒", ((TextView) detail.findViewById(R.id.tv_detail_product_name)).getText().toString());
        // A link opened through the browser path, with no push extra, leaves isUrlStart false.
        assertFalse(BasicApplication.isUrlStart);
    }

    @Test
    public void pushedHttpLinkOpensThePageAndMarksUrlStart() {
        String url = "https://shop.example/help/index?a=1";
        // This intent targets the receiver by class and carries the push key, unlike the resolved
        // browser links; such a start sets isUrlStart.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("PUSH_KEY", "INFLUX_PUSH");
        InfoViewActivity page = next(closed(intent.setClass(RuntimeEnvironment.getApplication(), UrlReceiveActivity.class)));
        assertEquals(url, shadowOf((WebView) page.findViewById(io.influx.library.R.id.library_infoview_webview)).getLastLoadedUrl());
        assertTrue(BasicApplication.isUrlStart);
    }

    @Test
    public void toastLinkShowsTextOrStringResource() {
        // The last two carry numbers, which the link's JSON parser reads as doubles such as 1.0
        String[][] cases = {{"{\"text\":\"已加入\",\"length\":\"1\"}", "已加入"},
                {"{\"id\":\"" + R.string.home_footer_help + "\",\"length\":\"7\"}", "帮助中心"},
                {"{\"text\":\"已收藏\",\"length\":1}", "已收藏"},
                {"{\"id\":" + R.string.home_footer_post_sale + ",\"length\":0}", "售后服务"}};
        // These durations match the cases above: a length of 1, as a string or a number, gives
        // LENGTH_LONG, while 7 and 0 give LENGTH_SHORT.
        int[] durations = {Toast.LENGTH_LONG, Toast.LENGTH_SHORT, Toast.LENGTH_LONG, Toast.LENGTH_SHORT};
        for (int i = 0; i < cases.length; i++) {
            open(nis("NISTKAlert", cases[i][0]));
            // The case's JSON is the failure message, so a failing case names itself.
            assertEquals(cases[i][0], cases[i][1], ShadowToast.getTextOfLatestToast());
            assertEquals(cases[i][0], durations[i], ShadowToast.getLatestToast().getDuration());
        }
    }

    @Test
    public void updateLinkShowsNoteAndOpensDownload() {
        Activity receiver = open(nis("NISUpdate", "{\"release_note\":\"修复若干问题\",\"release_url\":\"https://shop.example/app.apk\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AppUpdateDialog && dialog.isShowing());
        assertEquals("修复若干问题", ((TextView) dialog.findViewById(io.influx.library.R.id.library_update_note)).getText().toString());
        // The OK button must start a VIEW intent for release_url from the receiver and close the
        // dialog.
        dialog.findViewById(io.influx.library.R.id.library_update_ok).performClick();
        Intent download = shadowOf(receiver).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://shop.example/app.apk", download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void footerLinkOpensShopPageWithAppParams() {
        DetailActivity detail = openProduct("1001");
        waitUntil(() -> detail.findViewById(R.id.fly_detail_footer).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_post_sale).performClick();
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(InfoViewActivity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("url"));
        // The query is cleared before comparing the base address; the app's own parameters are
        // then checked one by one.
        assertEquals("http://shop.example/service/index", url.buildUpon().clearQuery().build().toString());
        assertEquals("1", url.getQueryParameter("ismobile"));
        assertEquals("io.influx.apmall", url.getQueryParameter("bundle_id"));
        assertEquals("official", url.getQueryParameter("channel"));
        assertEquals("1", url.getQueryParameter("version"));
    }

    @Test
    public void unknownOrMalformedLinkOpensNothing() {
        // The four links are an unknown class, an info value that is a string rather than an
        // object, a link with no fragment, and JSON with no class key.
        String[] links = {nis("NISNoSuchPage", "{\"pid\":\"1001\"}"), nis("NISDetail", "\"1001\""),
                "apmall://app/", "apmall://app/#{\"info\":{\"pid\":\"1001\"}}"};
        for (String link : links) {
            Activity receiver = open(link);
            assertNull(link, shadowOf(receiver).getNextStartedActivity());
            // Both the receiver and the application are checked, since a start could be made
            // through either one.
            assertNull(link, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
        // No dialog or toast may appear for any of these links either.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getLatestToast());
    }
}
