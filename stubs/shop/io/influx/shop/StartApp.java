/*
 * The start command (see README): starts the shop stand-in and runs the app the way its host
 * does, under Robolectric (MallApp and the launcher activity from the manifest), until it settles
 * on HomeActivity; then prints what that screen shows.
 */
package io.influx.shop;

import android.app.Activity;

import io.influx.apmall.ShopHarness;
import io.influx.apmall.R;

import org.junit.Test;

public class StartApp extends ShopHarness {

    @Test
    public void start() {
        Activity splash = launch();
        waitUntil(splash::isFinishing);
        Activity home = next(splash);
        waitUntil(() -> home.findViewById(R.id.ll_container).isShown());
        System.out.println("== " + home.getClass().getSimpleName() + " ==");
        System.out.print(textsOf(home.findViewById(R.id.tab_bar)));
        System.out.println("--");
        System.out.print(textsOf(home.findViewById(R.id.ll_container)));
    }
}
