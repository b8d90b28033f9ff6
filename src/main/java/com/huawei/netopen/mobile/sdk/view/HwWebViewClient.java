package com.huawei.netopen.mobile.sdk.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.device.Logger;

import java.net.URISyntaxException;

public class HwWebViewClient extends WebViewClient {
    /**
     * 这个WebViewClient类的回调方法用于监听网页加载，
     * 在 shouldOverrideUrlLoading() 中处理非 http 协议的 url
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was handled and must not be loaded. If the
        // intent could not be launched, the default handling decides instead.
        if (handleCustomScheme(view, url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 处理网页加载失败时
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 处理SSL证书错误：取消加载
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error cancels the page load; proceed is never called.
        handler.cancel();
    }

    /**
     * 处理非 http/https/ftp/file 协议的 url：解析为 Intent 并启动对应的 Activity
     *
     * @return 已启动对应的 Activity 时为 true
     */
    private static boolean handleCustomScheme(WebView view, String url) {
        if (!url.startsWith("http")
                && !url.startsWith("https")
                && !url.startsWith("ftp")
                && !url.startsWith("file")) {
            try {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                // Adding CATEGORY_BROWSABLE and clearing the component and the selector leaves
                // only implicit matching against activities that declare themselves browsable,
                // instead of any class named inside the URI.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                view.getContext().startActivity(intent);
                return true;
            } catch (URISyntaxException e) {
                Logger.error("HwWebViewClient", "URISyntaxException: " + e.getLocalizedMessage());
            } catch (ActivityNotFoundException e) {
                Logger.error("HwWebViewClient", "ActivityNotFoundException: " + e.getLocalizedMessage());
            }
            // Parse failures and launch failures are logged and reported as not handled, so the
            // WebView falls back to its default behaviour.
            return false;
        }
        return false;
    }

}
