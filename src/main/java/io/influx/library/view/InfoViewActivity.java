/*
 * Shows the page named by the NISUrl.PARAM_URL extra in a WebView with JavaScript on. The header
 * title follows each page's title as the WebView reports it, and the back button finishes the
 * activity.
 */
package io.influx.library.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import io.influx.library.R;
import io.influx.library.basic.BasicActivity;
import io.influx.library.nis.NISUrl;

/**
 * 网页页面：在 WebView 中打开 NISUrl.PARAM_URL 给出的地址
 */
public class InfoViewActivity extends BasicActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.library_activity_infoview);

        final TextView title = (TextView) findViewById(R.id.library_infoview_title);
        findViewById(R.id.library_infoview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebView webView = (WebView) findViewById(R.id.library_infoview_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting any WebViewClient keeps link taps loading inside this WebView rather than
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Called on every page load that reports a title, so the header changes as the
                // user navigates.
                title.setText(pageTitle);
            }
        });
        String url = getIntent().getStringExtra(NISUrl.PARAM_URL);
        // Without the extra nothing is loaded, and the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
