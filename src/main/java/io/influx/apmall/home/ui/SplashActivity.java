/*
 * Shows a full-screen image while the three home-page data requests run, then opens the home
 * screen. It registers with the default EventBus and starts the requests, and each of the three
 * sticky main-thread handlers sets its own flag. Only when all three flags are true does it start
 * HomeActivity and finish. Because the handlers are sticky, an event of one of these types already
 * held by the bus is delivered on registration.
 */
package io.influx.apmall.home.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import io.influx.apmall.R;
import io.influx.apmall.common.manager.CityManager;
import io.influx.apmall.home.HomeNetApi;
import io.influx.apmall.home.event.HomeFooterInfoEvent;
import io.influx.apmall.home.event.MiddleBannerDataEvent;
import io.influx.apmall.home.event.TopBannerDataEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * splash界面
 */

public class SplashActivity extends AppCompatActivity {

    private boolean mIsTopBannerDataLoaded;
    private boolean mIsMiddleBannerDataLoaded;
    private boolean mIsFooterDataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(createImageView());
        // Clearing the window background leaves only the full-size image view to draw.
        getWindow().setBackgroundDrawable(null);
        // Registration comes before loadData, so the handlers are in place before any request is
        // started.
        EventBus.getDefault().register(this);
        loadData();
        //初始化数据
        CityManager.init(null);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.img_splash2);
        return imageView;
    }

    /**
     * The payload is ignored, so a failed response counts as loaded just like a successful one,
     * and the splash still moves on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onTopBannerDataEvent(TopBannerDataEvent event) {
        mIsTopBannerDataLoaded = true;
        onReceiveEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMiddleBannerDataEvent(MiddleBannerDataEvent event) {
        mIsMiddleBannerDataLoaded = true;
        onReceiveEvent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onHomeFooterInfoEvent(HomeFooterInfoEvent event) {
        mIsFooterDataLoaded = true;
        onReceiveEvent();
    }

    /**
     * Runs on the main thread for each event; the first call that sees all three flags set starts
     * the home screen.
     */
    private void onReceiveEvent() {
        if (mIsTopBannerDataLoaded && mIsMiddleBannerDataLoaded && mIsFooterDataLoaded) {
            HomeActivity.start(this);
            finish();
        }
    }

    /**
     * Passes true, unlike HomeFragment's loadData, which passes false. HomeFragment later removes
     * sticky events of these three types to render without a second request.
     */
    private void loadData() {
        HomeNetApi.getTopBannerData(true);
        HomeNetApi.getMiddleBannerData(true);
        HomeNetApi.getHomeFooterInfo(true);
    }
}
