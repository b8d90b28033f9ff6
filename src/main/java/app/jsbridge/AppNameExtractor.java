/*
 * Takes the WebView's current URL and hands the callback the path segment that follows
 * "smarthome/". When the URL is null or lacks that marker, the callback gets an empty string
 * instead.
 */
package app.jsbridge;

import app.device.Logger;

import com.huawei.netopen.mobile.sdk.Callback;

final class AppNameExtractor implements Runnable {
  final JsBridge bridge;
  final Callback callback;

  AppNameExtractor(JsBridge bridge, Callback callback) {
    this.bridge = bridge;
    this.callback = callback;
  }

  @Override
  public final void run() {
    String url = bridge.webView.getUrl();
    if (null == url) {
      Logger.error(bridge.logTag, "appSymbName is null");
      callback.handle("");
      return;
    }
    // indexOf gives -1 when the marker is missing, so the sum is then 9. For "x/smarthome/abc/p"
    // the sum is 2+10=12, and the segment runs to the slash at 15, giving "abc".
    int stIndex = url.indexOf("smarthome/") + 10;
    if (stIndex == 9) {
      callback.handle("");
      return;
    }
    int endIndex = url.indexOf("/", stIndex + 1);
    // With no slash after the segment, the segment runs to the end of the URL.
    if (endIndex == -1) {
      endIndex = url.length();
    }
    String appSymbName = url.substring(stIndex, endIndex);
    callback.handle(appSymbName);
  }
}
