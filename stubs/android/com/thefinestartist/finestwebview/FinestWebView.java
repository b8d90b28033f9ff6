/*
 * Stand-in for the com.thefinestartist FinestWebView library, which no registry here serves. Own
 * code written from the app's calls: Builder collects the look of the page screen and show(url)
 * opens FinestWebViewActivity (a bar with the title over a WebView) with those options.
 */
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public final class FinestWebView {

    static final String EXTRA_URL = "finestwebview.url";
    static final String EXTRA_TITLE_DEFAULT = "finestwebview.titleDefault";
    static final String EXTRA_TITLE_FONT = "finestwebview.titleFont";
    static final String EXTRA_UPDATE_TITLE = "finestwebview.updateTitleFromHtml";
    static final String EXTRA_BACK_PRESS_TO_CLOSE = "finestwebview.backPressToClose";
    static final String EXTRA_SHOW_URL = "finestwebview.showUrl";
    static final String EXTRA_SHOW_ICON_MENU = "finestwebview.showIconMenu";
    static final String EXTRA_SHOW_SWIPE_REFRESH = "finestwebview.showSwipeRefreshLayout";
    static final String EXTRA_TOOLBAR_COLOR = "finestwebview.toolbarColor";
    static final String EXTRA_STATUS_BAR_COLOR = "finestwebview.statusBarColor";
    static final String EXTRA_MENU_COLOR = "finestwebview.menuColor";
    static final String EXTRA_ICON_DEFAULT_COLOR = "finestwebview.iconDefaultColor";

    private FinestWebView() {
    }

    public static class Builder {

        private final Context context;
        private final Intent intent;

        public Builder(Context context) {
            this.context = context;
            this.intent = new Intent(context, FinestWebViewActivity.class);
        }

        public Builder backPressToClose(boolean value) {
            intent.putExtra(EXTRA_BACK_PRESS_TO_CLOSE, value);
            return this;
        }

        public Builder showUrl(boolean value) {
            intent.putExtra(EXTRA_SHOW_URL, value);
            return this;
        }

        /**
         * The activity here never reads the icon menu, menu colour or swipe refresh options, which
         * the library's screen applies.
         */
        public Builder showIconMenu(boolean value) {
            intent.putExtra(EXTRA_SHOW_ICON_MENU, value);
            return this;
        }

        /** An asset path of the title's font. */
        public Builder titleFont(String value) {
            intent.putExtra(EXTRA_TITLE_FONT, value);
            return this;
        }

        public Builder titleDefault(String value) {
            intent.putExtra(EXTRA_TITLE_DEFAULT, value);
            return this;
        }

        public Builder updateTitleFromHtml(boolean value) {
            intent.putExtra(EXTRA_UPDATE_TITLE, value);
            return this;
        }

        public Builder toolbarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        public Builder statusBarColor(int color) {
            intent.putExtra(EXTRA_STATUS_BAR_COLOR, color);
            return this;
        }

        public Builder menuColor(int color) {
            intent.putExtra(EXTRA_MENU_COLOR, color);
            return this;
        }

        public Builder iconDefaultColor(int color) {
            intent.putExtra(EXTRA_ICON_DEFAULT_COLOR, color);
            return this;
        }

        public Builder showSwipeRefreshLayout(boolean value) {
            intent.putExtra(EXTRA_SHOW_SWIPE_REFRESH, value);
            return this;
        }

        public void show(String url) {
            Intent start = new Intent(intent);
            start.putExtra(EXTRA_URL, url);
            if (!(context instanceof android.app.Activity)) {
                start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(start);
        }
    }
}
