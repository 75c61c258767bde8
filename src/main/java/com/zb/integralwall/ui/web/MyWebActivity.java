/*
 * Builds a WebView in code, fills the framelayout container with it, and loads the URL from the
 * "html_url" extra under the title from the "title" extra. The back button only finishes the
 * screen.
 */
package com.zb.integralwall.ui.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zb.integralwall.R;
import com.zb.integralwall.ui.base.FullScreenActivity;

/**
 * Shows the page given in the "html_url" extra under the title given in the "title" extra.
 */
public class MyWebActivity extends FullScreenActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void init() {
        TextView titleTv = findViewById(R.id.title_tv);
        titleTv.setText(getIntent().getStringExtra("title"));
        // Made in code with this activity as context and sized to fill the container.
        WebView webView = new WebView(this);
        // Links open in this screen instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        FrameLayout frameLayout = findViewById(R.id.framelayout);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(getIntent().getStringExtra("html_url"));
        findViewById(R.id.back_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
