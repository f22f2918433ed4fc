/*
 * Checks that the app starts as MallApp, that the splash finishes and opens HomeActivity with the
 * tabs 首页, 全部 and 订单 in that order, and that the home page shows a three-page banner plus text
 * from each middle module and the footer.
 */
package io.influx.apmall.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import io.influx.apmall.MallApp;
import io.influx.apmall.R;
import io.influx.apmall.ShopHarness;
import io.influx.apmall.home.ui.HomeActivity;
import io.influx.apmall.home.ui.SplashActivity;
import io.influx.apmall.home.view.PagerTitleBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends ShopHarness {

    @Test
    public void splashOpensHomeWithItsThreeTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MallApp);
        SplashActivity splash = launch();
        waitUntil(splash::isFinishing);
        HomeActivity home = next(splash);

        LinearLayout tabs = ((PagerTitleBar) home.findViewById(R.id.tab_bar)).getTabContainer();
        assertEquals(3, tabs.getChildCount());
        String[] titles = {"首页", "全部", "订单"};
        for (int i = 0; i < 3; i++) {
            // Each tab's collected text only has to contain its title, so other text in the same
            // tab does not fail the check.
            assertTrue(textsOf(tabs.getChildAt(i)).contains(titles[i]));
        }

        // The home page shows the stand-in's catalogue: three banner pages, the four middle
        // modules (flash sale, quality, daily picks, curated topics) and the footer.
        waitUntil(() -> home.findViewById(R.id.ll_container).isShown());
        ViewPager banner = all(home.findViewById(R.id.cb_banner), ViewPager.class).get(0);
        assertEquals(3, banner.getAdapter().getCount());
        String page = textsOf(home.findViewById(R.id.ll_container));
        for (String text : new String[] {"6.5折", "TOP1", "每日精选", "智利车厘子 2斤礼盒", "纯棉四件套 1.8m床", "帮助中心"}) {
            // The expected text is passed as the failure message, so a missing entry names itself.
            assertTrue(text, page.contains(text));
        }
    }
}
