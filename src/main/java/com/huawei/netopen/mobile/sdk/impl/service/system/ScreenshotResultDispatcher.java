/*
 * Runnable that, once posted to the main looper, hands a screenshot upload callback's accumulated
 * FeedbackResult to the callback stored inside it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

final class ScreenshotResultDispatcher implements Runnable {
    final SystemService.ScreenshotUploadCallback uploadCallback;

    ScreenshotResultDispatcher(SystemService.ScreenshotUploadCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    @Override
    public void run() {
        uploadCallback.callback.handle(uploadCallback.result);
    }
}
