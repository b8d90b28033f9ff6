/*
 * Hosts two WiFiSetupDetail pages in a swipeable pager tied to a TabLayout whose hand-built tab
 * views are recolored whenever the selection changes. onCreateView inflates the layout, binds the
 * views, then calls initData before initViews, because initViews reads the context, typeface and
 * tab titles that initData stores. The two pages are the same class and differ only in the "wifi"
 * argument each receives. The header back button and a released hardware back key both lead to
 * openNetworkMain, which replaces this fragment in its parent container.
 */
package com.alrarex.myhomewifi.network.setting.wiFiSetup;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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

public class WiFiSetup extends Fragment {

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_line)
    View headerLine;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.companyViewPager)
    CustomViewPager customViewPager;

    /**
     * Set by initData and read by initViews and the tab listener; the two title strings are also
     * the keys used to tell the tabs apart on selection and to match the "tab" argument.
     */
    private Typeface typeface;
    private Context context;
    private String tabTitle24;
    private String tabTitle5;

    /**
     * Swaps this screen in R.id.child_fragment for a new NetworkMain. The header back button and the
     * hardware back key both end here.
     */
    private void openNetworkMain() {

        NetworkMain frag = new NetworkMain();
        FragmentManager manager = getParentFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.child_fragment, frag);
        transaction.commit();
    }

    /**
     * Must run before initViews: it fills the context, typeface and titles that the view setup
     * dereferences, and it uses the application context taken from the hosting activity.
     */
    private void initData() {
        context = getActivity().getApplicationContext();
        AppPrefs.getDeviceId(getActivity().getApplicationContext());
        AppPrefs.getUserId(getActivity().getApplicationContext());
        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        tabTitle24 = ResourceUtils.getString(context, R.string.tab_wifi_setup_2_4);
        tabTitle5 = ResourceUtils.getString(context, R.string.tab_wifi_setup_5);
    }

    private void initViews() {

        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.router_wlan));
        // The back key handler reaches the same path by calling this button's click, so changing
        // this listener changes both exits.
        headerBackBtn.setOnClickListener(v -> onHeaderBackClick(v));
        headerLine.setBackgroundColor(getResources().getColor(R.color.white));

        // setup Fragments
        Bundle detailWifi24 = new Bundle();
        Fragment tabFragment0 = new WiFiSetupDetail();
        // Both pages are WiFiSetupDetail; only this "wifi" value ("wifi24" here, "wifi5" below)
        // tells them apart.
        detailWifi24.putString("wifi", "wifi24");
        tabFragment0.setArguments(detailWifi24);

        Bundle detailWifi5 = new Bundle();
        Fragment tabFragment1 = new WiFiSetupDetail();
        detailWifi5.putString("wifi", "wifi5");
        tabFragment1.setArguments(detailWifi5);

        // Create ViewPager Adapter
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        adapter.addFragment(tabFragment0, tabTitle24);
        adapter.addFragment(tabFragment1, tabTitle5);

        customViewPager.setPagingEnabled(true);
        // With exactly two pages, a limit of 1 keeps the non-visible page alive, so neither detail
        // fragment is torn down by swiping.
        customViewPager.setOffscreenPageLimit(1);

        // Connect ViewPager with TabLayout
        customViewPager.setAdapter(adapter);
        // This call builds the tabs from the adapter, so getTabAt(0) and getTabAt(1) below only
        // return tabs after it.
        tabs.setupWithViewPager(customViewPager);

        // The TabLayout's first child is the strip holding one view per tab; zeroing their padding
        // lets each custom view fill its tab.
        LinearLayout tabStrip = ((LinearLayout) tabs.getChildAt(0));
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setPadding(0, 0, 0, 0);
        }

        // ---------------- Tab 1 -----------------------------------
        final View customView24 = getLayoutInflater().inflate(R.layout.component_tabview, null);
        TextView tabText24 = customView24.findViewById(R.id.tab_tv);
        tabText24.setTypeface(typeface);
        tabText24.setText(tabTitle24);
        tabText24.setTextColor(context.getResources().getColor(R.color.hkt_pink));
        customView24.findViewById(R.id.tab_indicator).setBackgroundColor(context.getResources().getColor(R.color.tab_indicator_selected));

        // ---------------- Tab 2 -----------------------------------
        final View customView5 = getLayoutInflater().inflate(R.layout.component_tabview, null);
        TextView tabText5 = customView5.findViewById(R.id.tab_tv);
        tabText5.setTypeface(typeface);
        tabText5.setText(tabTitle5);
        tabText5.setTextColor(context.getResources().getColor(R.color.gray_6d));
        customView5.findViewById(R.id.tab_indicator).setBackgroundColor(context.getResources().getColor(R.color.gray_eb));

        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
        tabs.getTabAt(0).setCustomView(customView24);
        tabs.getTabAt(1).setCustomView(customView5);

        // The tab is identified by comparing its text with the stored titles; text matching
        // neither leaves the colors as they are, and if both titles were equal only the first
        // branch would ever run.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getText().equals(tabTitle24)) {
                    ((TextView) customView24.findViewById(R.id.tab_tv)).setTextColor(context.getResources().getColor(R.color.hkt_pink));
                    customView24.findViewById(R.id.tab_indicator).setBackgroundColor(context.getResources().getColor(R.color.tab_indicator_selected));
                    ((TextView) customView5.findViewById(R.id.tab_tv)).setTextColor(context.getResources().getColor(R.color.gray_6d));
                    customView5.findViewById(R.id.tab_indicator).setBackgroundColor(context.getResources().getColor(R.color.gray_eb));

                } else if (tab.getText().equals(tabTitle5)) {
                    ((TextView) customView24.findViewById(R.id.tab_tv)).setTextColor(context.getResources().getColor(R.color.gray_6d));
                    customView24.findViewById(R.id.tab_indicator).setBackgroundColor(context.getResources().getColor(R.color.gray_eb));
                    ((TextView) customView5.findViewById(R.id.tab_tv)).setTextColor(context.getResources().getColor(R.color.hkt_pink));
                    customView5.findViewById(R.id.tab_indicator).setBackgroundColor(context.getResources().getColor(R.color.tab_indicator_selected));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A "tab" argument equal to the second title opens on the second page; a missing argument
        // or any other value keeps the first. The listener is already registered, so the colors
        // follow.
        if (getArguments() != null) {
            String selectedTab = getArguments().getString("tab");
            if (selectedTab != null && selectedTab.equals(tabTitle5)) {
                selectTab(1);
            }
        }

    }

    private void onHeaderBackClick(View v) {
        openNetworkMain();
    }

    /**
     * Only the ACTION_UP of KEYCODE_BACK is consumed; the matching down event and all other keys
     * return false and pass on.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }

    // For Tab Selection Function
    private void selectTab(int index) {
        tabs.setScrollPosition(index,0f,true);
        customViewPager.setCurrentItem(index);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The root view has to be focusable and focused to receive key events, so the back key
        // listener only works after these two calls.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((View v, int keyCode, KeyEvent event) -> onBackKey(v, keyCode, event));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_wifi_wifisetup2, container, false);
        // Binding fills the @BindView fields; initViews dereferences them, so it must come after
        // this line.
        ButterKnife.bind(this, view);
        initData();
        initViews();
        return view;
    }

}
