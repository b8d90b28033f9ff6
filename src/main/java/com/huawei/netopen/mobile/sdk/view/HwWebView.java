/*
 * Hosts pages that talk to native code through a JsBridge registered under the JavaScript name
 * AppJSBridge. Callers run init() to configure the settings and attach HwWebViewClient, then call
 * setJavascriptInterface to install the bridge; setWidgetList passes widget data to that bridge,
 * so it needs the bridge set first. onStop and stopDisplay both post work to the main looper that
 * reads the appJsBridge field only when it runs. onStop tears the bridge down and clears the
 * field, while stopDisplay asks the bridge to stop the camera and reloads the page when the bridge
 * reports true.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.device.Logger;
import app.jsbridge.JsBridge;

import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.WidgetMeta;

import java.util.List;

public class HwWebView extends WebView {
    private static final String TAG = "webview";

    private static final String JSBRIDGE_NAME = "AppJSBridge";

    /**
     * Null until setJavascriptInterface is called, and null again after the task posted by onStop
     * runs; every posted task checks it again before use.
     */
    private JsBridge appJsBridge;

    public HwWebView(Context context) {
        super(context);
    }

    public JsBridge getAppJsBridge() {
        return appJsBridge;
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void init() {
        WebSettings webSettings = getSettings();
        // 设置Javascript，使用Webview必须设置无疑
        webSettings.setJavaScriptEnabled(true);
        // 设置默认的编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置跨域问题，安全性考虑，按需求开启
        webSettings.setAllowFileAccess(true);
        // 缩放操作
        webSettings.setSupportZoom(true); // 支持缩放，默认为true
        //设置支持本地存储
        webSettings.setDomStorageEnabled(true);
        //设置支持数据库存储
        webSettings.setDatabaseEnabled(true);
        //设置支持js开启新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //该方法提供了扩展javascript中onJsAlert、javascript中onJsConfirm、 javascript中onJsPrompt、javascript中onJsBeforeUnload等函数的方法
        setWebChromeClient(new WebChromeClient());
        //这些方法会在加载网页的过程中回调，shouldoverrideurlloading用于处理非http和https协议、
        //onreceivederror处理网页加载失败时、onreceivedsslerror处理https请求
        setWebViewClient(new HwWebViewClient());
        // 允许 file:// 页面访问其他 file:// 页面（组件页要调用其 iframe 中插件页的函数），禁止访问其他来源
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

    }

    public void onStop() {
        Logger.debug(TAG, "webivew onStop");
        // This check only avoids posting a task when there is no bridge. The task reads the field
        // again, because another call may clear it before the main looper runs the task.
        if (appJsBridge != null) {
            Logger.debug(TAG, "jsBridge onStop");
            // Teardown is posted to the main looper, so onDestroy and release run on the UI thread
            // whatever thread calls onStop.
            Handler destroyHandler = new Handler(Looper.getMainLooper());
            destroyHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            JsBridge jsBridge = appJsBridge;
                            if (jsBridge != null) {
                                jsBridge.onDestroy();
                                jsBridge.release();
                            }
                            // Once the field is cleared, later onStop and stopDisplay calls and
                            // their posted tasks skip the bridge.
                            appJsBridge = null;
                        }
                    }
            );
        }
    }

    /**
     * Android makes an added JavaScript interface visible to pages only from the next page load,
     * so the bridge has to be set before the page that uses it loads.
     */
    public void setJavascriptInterface(JsBridge jsBridge) {
        this.appJsBridge = jsBridge;
        this.addJavascriptInterface(appJsBridge,JSBRIDGE_NAME);
    }

    /**
     * Uses the bridge directly, so setJavascriptInterface must have been called and the task
     * posted by onStop must not have run yet.
     */
    public void setWidgetList(List<WidgetMeta> widgetList) {
        appJsBridge.setWidgets(widgetList);
    }

    public void stopDisplay() {
        Logger.debug(TAG, "webivew onStop");
        if (appJsBridge != null) {
            Logger.debug(TAG, "jsBridge onStop");
            Handler stopCameraHandler = new Handler(Looper.getMainLooper());

            stopCameraHandler.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           JsBridge jsBridge = appJsBridge;
                                           if (jsBridge == null) {
                                               return;
                                           }
                                           boolean isStopCamera = jsBridge.stopCamera();
                                           // When the bridge reports that the camera was stopped,
                                           // the WebView reloads the current page.
                                           if (jsBridge.stopCamera()) {
                                               Logger.debug(TAG,"isStopCamera:"+ isStopCamera +", WebView reload.");
                                               reload();
                                           }
                                       }
                                   }
            );
        }
    }

}
