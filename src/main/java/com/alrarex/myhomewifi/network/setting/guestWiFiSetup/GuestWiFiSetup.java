/*
 * Shows the guest Wi-Fi settings as a two-page tabbed pager with one GuestWiFiSetupDetail per
 * band, under a header with a styled title and a back button. onCreateView inflates and binds the
 * views, then runs initResources and setupTabs in that order, because setupTabs reads the context,
 * typeface and titles that initResources fills. The two tab titles act both as labels and as keys:
 * the selection listener recolors the custom tab views by matching a tab's text against them, and
 * an optional "tab" argument equal to the second title preselects page 1. The header back button
 * and the hardware back key both replace this screen with NetworkMain.
 */
package com.alrarex.myhomewifi.network.setting.guestWiFiSetup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.CustomViewPager;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TabPagerAdapter;

public class GuestWiFiSetup extends Fragment {

    /**
     * Application context set in initResources and used for every resource lookup afterwards.
     */
    private Context appContext;
    private Typeface typeface;
    /**
     * Read once from string resources; the tab listener and the "tab" argument compare against
     * these exact strings, so they must stay distinct.
     */
    private String tab24Title, tab5Title;

    @BindView(R.id.headerBackBtn) LinearLayout headerBackBtn;
    @BindView(R.id.headerTitle) TextView headerTitle;
    @BindView(R.id.headerLine) View headerLine;

    @BindView(R.id.tabs) TabLayout tabs;
    @BindView(R.id.customViewPager) CustomViewPager customViewPager;

    /**
     * Swaps whatever is in the child_fragment container for a fresh NetworkMain; commit schedules
     * the change rather than running it at once.
     */
    private void returnToNetworkMain () {
        Fragment fragment = new NetworkMain();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, fragment);
        fragmentTransaction.commit();
    }

    private void initResources () {
        appContext = getActivity().getApplicationContext();
        String deviceId = AppPrefs.getDeviceId(appContext);
        String userId = AppPrefs.getUserId(appContext);

        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

        tab24Title = ResourceUtils.getString(appContext, R.string.wifisetup_2_4ghz);
        tab5Title = ResourceUtils.getString(appContext, R.string.wifisetup_5ghz);
    }

    private void setupTabs () {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.mainpage_guestWifiSetup));

        // The hardware back key reaches this same handler through callOnClick in handleKeyEvent,
        // so both paths share one exit.
        headerBackBtn.setOnClickListener(v -> onBackClick(v));

        headerLine.setBackgroundColor(getResources().getColor(R.color.primary));

        // Each page gets a "wifi" argument that GuestWiFiSetupDetail maps to an SSID index; this
        // one passes "guest24", the second page passes "guest5".
        Bundle bundle24 = new Bundle();
        Fragment fragment24 = new GuestWiFiSetupDetail();
        bundle24.putString("wifi", "guest24");
        fragment24.setArguments(bundle24);

        Bundle bundle5 = new Bundle();
        Fragment fragment5 = new GuestWiFiSetupDetail();
        bundle5.putString("wifi", "guest5");
        fragment5.setArguments(bundle5);

        // The child fragment manager makes the pages belong to this fragment; the order of
        // addFragment fixes them at positions 0 and 1, which getTabAt and selectTab rely on.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(fragment24, tab24Title);
        pagerAdapter.addFragment(fragment5, tab5Title);
        customViewPager.setPagingEnabled(true);
        // With two pages and a limit of 1, both pages stay created, so both start loading when the
        // screen opens.
        customViewPager.setOffscreenPageLimit(1);
        customViewPager.setAdapter(pagerAdapter);

        // Builds the tabs from the adapter titles; it must run before the getTabAt calls below, or
        // those would return null.
        tabs.setupWithViewPager(customViewPager);

        // The TabLayout's first child is the strip that holds the tab views; each one loses its
        // padding so the custom views fill it.
        LinearLayout vg = (LinearLayout) tabs.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            View vgTab = vg.getChildAt(j);
            vgTab.setPadding(0, 0, 0, 0);
        }

        // The first tab starts with the selected colors and the second with the unselected ones,
        // to match page 0 being current on creation.
        View tab24View = getLayoutInflater().inflate(R.layout.layout_custom_tab, null);
        TextView tab24Text = (TextView) tab24View.findViewById(R.id.text);
        tab24Text.setTypeface(typeface);
        tab24Text.setText(tab24Title);
        tab24Text.setTextColor(appContext.getResources().getColor(R.color.tabTextSelected));
        View tab24TabText = tab24View.findViewById(R.id.tabText);
        tab24TabText.setBackgroundColor(appContext.getResources().getColor(R.color.tab24ghzSelected));

        View tab5View = getLayoutInflater().inflate(R.layout.layout_custom_tab, null);
        TextView tab5Text = (TextView) tab5View.findViewById(R.id.text);
        tab5Text.setTypeface(typeface);
        tab5Text.setText(tab5Title);
        tab5Text.setTextColor(appContext.getResources().getColor(R.color.primaryColor));
        View tab5TabText = tab5View.findViewById(R.id.tabText);
        tab5TabText.setBackgroundColor(appContext.getResources().getColor(R.color.tab5ghzUnselected));

        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // A custom view does not change the tab's text, so getText in the listener still returns
        // the adapter titles.
        tabs.getTabAt(0).setCustomView(tab24View);
        tabs.getTabAt(1).setCustomView(tab5View);

        // The listener keeps these two views and recolors them directly instead of looking them up
        // on each event.
        View tab24CustomView = tabs.getTabAt(0).getCustomView();
        View tab5CustomView = tabs.getTabAt(1).getCustomView();

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Matching is by title text; a tab whose text matches neither title leaves the
                // colors unchanged.
                if (tab.getText().equals(tab24Title)) {
                    TextView tab24Text = (TextView) tab24CustomView.findViewById(R.id.text);
                    tab24Text.setTextColor(appContext.getResources().getColor(R.color.tabTextSelected));
                    View tab24TabText = tab24CustomView.findViewById(R.id.tabText);
                    tab24TabText.setBackgroundColor(appContext.getResources().getColor(R.color.tab24ghzSelected));

                    TextView tab5Text = (TextView) tab5CustomView.findViewById(R.id.text);
                    tab5Text.setTextColor(appContext.getResources().getColor(R.color.primaryColor));
                    View tab5TabText = tab5CustomView.findViewById(R.id.tabText);
                    tab5TabText.setBackgroundColor(appContext.getResources().getColor(R.color.tab5ghzUnselected));
                }
                else if (tab.getText().equals(tab5Title)) {
                    TextView tab24Text = (TextView) tab24CustomView.findViewById(R.id.text);
                    tab24Text.setTextColor(appContext.getResources().getColor(R.color.primaryColor));
                    View tab24TabText = tab24CustomView.findViewById(R.id.tabText);
                    tab24TabText.setBackgroundColor(appContext.getResources().getColor(R.color.tab5ghzUnselected));

                    TextView tab5Text = (TextView) tab5CustomView.findViewById(R.id.text);
                    tab5Text.setTextColor(appContext.getResources().getColor(R.color.tabTextSelected));
                    View tab5TabText = tab5CustomView.findViewById(R.id.tabText);
                    tab5TabText.setBackgroundColor(appContext.getResources().getColor(R.color.tab24ghzSelected));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // For example, a "tab" argument equal to tab5Title selects page 1; a missing argument or
        // any other value leaves page 0.
        if (getArguments() != null) {
            String tab = getArguments().getString("tab");

            if (tab != null && tab.equals(tab5Title)) {
                selectTab(1);
            }
        }
    }

    private void onBackClick(View v) {
        returnToNetworkMain();
    }

    /**
     * Only the key-up of back is consumed; every other event returns false and goes on to normal
     * handling.
     */
    private boolean handleKeyEvent(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                headerBackBtn.callOnClick();
                return true;
            }
        }
        return false;
    }

    /**
     * setScrollPosition moves the indicator and setCurrentItem switches the page, which through
     * setupWithViewPager also selects the tab and so runs the recoloring listener.
     */
    private void selectTab(int index) {
        tabs.setScrollPosition(index, 0f, true);
        customViewPager.setCurrentItem(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // force key inputs
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((view, keyCode, event) -> handleKeyEvent(view, keyCode, event));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initResources and setupTabs, since setupTabs writes to the
        // bound fields.
        View rootView = inflater.inflate(R.layout.fragment_guest_wifi_setup, container, false);
        ButterKnife.bind(this, rootView);
        initResources();
        setupTabs();

        return rootView;
    }

}
