/*
 * Stand-in for the com.thefinestartist FinestWebView library (its page screen), which no registry
 * here serves. Own code: a title bar over a WebView, set up from the options FinestWebView.Builder
 * put in the intent. It must be declared in the app's manifest.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FinestWebViewActivity extends Activity {

    private WebView webView;
    private boolean backPressToClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        backPressToClose = intent.getBooleanExtra(FinestWebView.EXTRA_BACK_PRESS_TO_CLOSE, true);
        final boolean showUrl = intent.getBooleanExtra(FinestWebView.EXTRA_SHOW_URL, true);
        final boolean updateTitle = intent.getBooleanExtra(FinestWebView.EXTRA_UPDATE_TITLE, true);
        final String url = intent.getStringExtra(FinestWebView.EXTRA_URL);
        int toolbarColor = intent.getIntExtra(FinestWebView.EXTRA_TOOLBAR_COLOR, Color.WHITE);
        int iconColor = intent.getIntExtra(FinestWebView.EXTRA_ICON_DEFAULT_COLOR, Color.BLACK);
        if (intent.hasExtra(FinestWebView.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(FinestWebView.EXTRA_STATUS_BAR_COLOR, toolbarColor));
        }

        // The screen here has only close, title and URL, with no back or forward buttons, menu,
        // progress bar or swipe refresh as in the library.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(toolbarColor);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        bar.setPadding(pad, pad, pad, pad);

        final TextView close = new TextView(this);
        close.setText("\u2715");
        close.setTextColor(iconColor);
        close.setOnClickListener(v -> finish());

        final TextView title = new TextView(this);
        title.setTextColor(iconColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        String titleDefault = intent.getStringExtra(FinestWebView.EXTRA_TITLE_DEFAULT);
        title.setText(titleDefault == null ? "" : titleDefault);
        String font = intent.getStringExtra(FinestWebView.EXTRA_TITLE_FONT);
        if (!TextUtils.isEmpty(font)) {
            try {
                title.setTypeface(Typeface.createFromAsset(getAssets(), font));
            } catch (RuntimeException e) {
                // A missing font keeps the default face.
            }
        }

        final TextView urlText = new TextView(this);
        urlText.setTextColor(iconColor);
        urlText.setGravity(Gravity.CENTER_HORIZONTAL);
        urlText.setText(url);
        urlText.setVisibility(showUrl ? TextView.VISIBLE : TextView.GONE);

        bar.addView(close);
        bar.addView(title);
        bar.addView(urlText);

        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String loaded) {
                if (showUrl) {
                    urlText.setText(loaded);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (updateTitle && !TextUtils.isEmpty(pageTitle)) {
                    title.setText(pageTitle);
                }
            }
        });

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        if (url != null) {
            webView.loadUrl(url);
        }
    }

    /** Back goes back in the page history; it closes the screen only when backPressToClose. */
    @Override
    public void onBackPressed() {
        if (!backPressToClose && webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
