/*
 * Shows the home footer links and opens a web page for the one tapped. setData stores footer
 * entries; a tap on one of the three text links finds the entry whose title equals the link's
 * visible text, builds a URL from its controller and action plus extra query parameters, and asks
 * the dispatcher to show it. Taps before any data arrives, or on text with no matching entry, do
 * nothing.
 */
package io.influx.apmall.home.view.moduleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.influx.apmall.R;
import io.influx.apmall.common.Constants;
import io.influx.apmall.common.util.CommonUtils;
import io.influx.apmall.home.bean.HomeFooter;
import io.influx.library.network.executor.impl.HttpRequestGetExecutor;
import io.influx.library.nis.NISUrl;
import io.influx.library.niscenter.NISDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFooterView extends FrameLayout {

    /**
     * Last non-empty list given to setData; doClick searches it by title.
     */
    private List<HomeFooter> mFootData = new ArrayList<>();

    public HomeFooterView(Context context) {
        super(context);
        initView(context);
    }

    public HomeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.subview_footer, this, true);
        // Binding here registers the three @OnClick methods below; the view has no bound fields.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.tv_help)
    public void onHelpClicked(TextView textView) {
        doClick(textView);
    }

    @OnClick(R.id.tv_post_sale)
    public void onServicesClicked(TextView textView) {
        doClick(textView);
    }

    @OnClick(R.id.tv_about_us)
    public void onAboutClicked(TextView textView) {
        doClick(textView);
    }

    public void setData(List<HomeFooter> items) {
        // Empty input returns early and keeps the previous entries.
        if (CommonUtils.isEmpty(items)) {
            return;
        }
        mFootData.clear();
        mFootData.addAll(items);
    }

    private void doClick(TextView textView) {
        if (CommonUtils.isEmpty(mFootData)) {
            return;
        }
        // Matching uses the displayed text, so a link label must equal an entry's title exactly,
        // including case and spacing.
        String title = textView.getText().toString();
        HomeFooter homeFooter = getData(title);
        if (homeFooter != null) {
            // For controller help and action index, the address is BASE_URL followed by
            // /help/index before any parameters are added.
            HttpRequestGetExecutor executor = new HttpRequestGetExecutor(generateUrl(homeFooter.controller, homeFooter.action));
            // ismobile=1 and the app-info parameters are added to the request, and getFullUrl then
            // gives the complete address passed on.
            executor.addTextParam("ismobile", "1");
            executor.addAppInfoParams();
            Map<String, Object> param = new HashMap<>();
            param.put(NISUrl.PARAM_URL, executor.getFullUrl());
            NISDispatcher.display(getContext(), NISUrl.class.getSimpleName(), param);
        }
    }

    private String generateUrl(String controller, String action) {
        return Constants.BASE_URL + "/" + controller + "/" + action;
    }

    /**
     * Linear search returning the first entry with a matching title, so with duplicate titles the
     * later entries are never reached; TextUtils.equals also treats two nulls as equal.
     */
    private HomeFooter getData(String title) {
        for (HomeFooter homeFooter : mFootData) {
            if (TextUtils.equals(title, homeFooter.title)) {
                return homeFooter;
            }
        }
        return null;
    }
}
