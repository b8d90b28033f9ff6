/*
 * Hosts two main tabs, devices first and network second, each backed by a host fragment in a pager
 * that cannot be swiped. It draws its own icon-and-title view for each tab. Selecting a tab swaps
 * the active and inactive icons and text colours of both custom views. Reselecting a tab resets
 * its host's child area to the tab's root fragment when another fragment is showing. A hidden
 * toolbar and a drawer locked closed are also set up, and the back key does not leave this screen.
 */
package com.alrarex.myhomewifi;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.myhomewifi.device.DeviceFragmentHost;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.myhomewifi.network.NetworkHostFragment;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.CustomViewPager;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TabPagerAdapter;

public class MainActivity extends AppCompatActivity
{
    private static final String TAG = MainActivity.class.getSimpleName();
    private Context context;

    private Typeface typeface;
    TabLayout tabLayout;


    private DrawerLayout drawerLayout;

    /**
     * Localised tab titles read in initServices. The tab listener tells tabs apart by comparing
     * tab text with these strings, so they must match the titles handed to the adapter.
     */
    String deviceTabTitle, networkTabTitle;

    /**
     * Must run before setupTabs, which needs the context, the typeface and both titles.
     */
    private void initServices() {
        this.context = getApplicationContext();
        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        this.typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        this.deviceTabTitle = ResourceUtils.getString(context, R.string.device_tab_title);
        this.networkTabTitle = ResourceUtils.getString(context, R.string.network_tab_title);
        ResourceUtils.getString(context, R.string.setting_tab_title);
    }

    private void setupTabs() {

        setupToolbar();

        // Both hosts are captured by the tab listener below, which reaches their child fragment
        // managers when a tab is reselected.
        Fragment networkHost =  new NetworkHostFragment();
        Fragment deviceHost = new DeviceFragmentHost();

        TabPagerAdapter tabAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of adding fixes the tab indices: device is tab 0 and network is tab 1, and the
        // getTabAt calls below rely on this.
        tabAdapter.addFragment(deviceHost, deviceTabTitle);
        tabAdapter.addFragment(networkHost, this.networkTabTitle);

        CustomViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setPagingEnabled(false); //cannot swipe slide
        viewPager.setAnimationEnabled(false); //cannot swipe slide animation
        // With two pages, a limit of 1 keeps the other page alive, so both host fragments are
        // created up front and kept while switching.
        viewPager.setOffscreenPageLimit(1); //Init all fragments
        viewPager.setAdapter(tabAdapter);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The TabLayout's first child is the strip that holds one view per tab; removing its
        // padding lets the custom views fill each tab.
        LinearLayout tabLayoutLinearLayout = (LinearLayout) tabLayout.getChildAt(0);

        for (int i = 0; i < tabLayoutLinearLayout.getChildCount(); i++) {
            tabLayoutLinearLayout.getChildAt(i).setPadding(0, 0, 0, 0);
        }

        // set tab one
        View deviceTab = getLayoutInflater().inflate(R.layout.tab_custom_view, null);
        // The device tab starts in the active style, with the active icon and backgroundColor text
        // and the grey bottom line shown, matching tab 0 being selected at start.
        deviceTab.findViewById(R.id.icon_wrapper).setBackground(ResourceUtils.getDrawable(context, R.drawable.tab_img_device_active));
        TextView deviceTitle = deviceTab.findViewById(R.id.title);
        deviceTitle.setTypeface(this.typeface);
        deviceTitle.setText(ResourceUtils.getString(context, R.string.device_tab_title));
        deviceTitle.setTextColor(context.getResources().getColor(R.color.backgroundColor));

        deviceTab.findViewById(R.id.tab_bottom_line).setVisibility(View.GONE);
        deviceTab.findViewById(R.id.grey_bottom_line).setVisibility(View.VISIBLE);


        // set tab two
        View networkTab = getLayoutInflater().inflate(R.layout.tab_custom_view, null);
        // The network tab starts inactive, with the inactive icon and disableColor text, and shows
        // tab_bottom_line instead of the grey line.
        networkTab.findViewById(R.id.icon_wrapper).setBackground(ResourceUtils.getDrawable(context, R.drawable.tab_img_network_inactive));
        TextView networkTitle = networkTab.findViewById(R.id.title);
        networkTitle.setTypeface(this.typeface);
        networkTitle.setText(ResourceUtils.getString(context, R.string.network_tab_title));
        networkTitle.setTextColor(context.getResources().getColor(R.color.disableColor));
        networkTab.findViewById(R.id.tab_bottom_line).setVisibility(View.VISIBLE);
        networkTab.findViewById(R.id.grey_bottom_line).setVisibility(View.GONE);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // setupWithViewPager must already have run, because it creates the tabs whose custom views
        // are set here.
        tabLayout.getTabAt(0).setCustomView(deviceTab);
        tabLayout.getTabAt(1).setCustomView(networkTab);

        View finalDeviceTab = tabLayout.getTabAt(0).getCustomView();
        View finalNetworkTab = tabLayout.getTabAt(1).getCustomView();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                FragmentTransaction deviceTransaction, networkTransaction;
                // Reselecting a tab sends its host back to the root. When the host's first child
                // fragment is not DeviceMain (or NetworkMain), R.id.child_fragment is replaced
                // with a new root fragment; nothing happens while the host has no child fragments.
                if (tab.getText().equals(deviceTabTitle))
                {
                    if (deviceHost.getChildFragmentManager().getFragments().size() > 0)
                    {
                        if ((deviceHost.getChildFragmentManager().getFragments().get(0) instanceof DeviceMain) == false)
                        {
                            deviceTransaction = deviceHost.getChildFragmentManager().beginTransaction();
                            deviceTransaction.replace(R.id.child_fragment, new DeviceMain());
                            deviceTransaction.commit();
                        }
                    }
                }
                else if (tab.getText().equals(networkTabTitle))
                {
                    if (networkHost.getChildFragmentManager().getFragments().size() > 0)
                    {
                        if ((networkHost.getChildFragmentManager().getFragments().get(0) instanceof NetworkMain) == false)
                        {
                            networkTransaction = networkHost.getChildFragmentManager().beginTransaction();
                            networkTransaction.replace(R.id.child_fragment, new NetworkMain());
                            networkTransaction.commit();
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                // Each selection restyles both tabs, so one shows the active icon with
                // backgroundColor text and the other the inactive icon with disableColor. The
                // bottom lines stay as setupTabs left them.
                if (tab.getText().equals(deviceTabTitle))
                {
                    finalDeviceTab.findViewById(R.id.icon_wrapper).setBackground(ResourceUtils.getDrawable(MainActivity.this.context, R.drawable.tab_img_device_active));
                    ((TextView) finalDeviceTab.findViewById(R.id.title)).setTextColor(MainActivity.this.context.getResources().getColor(R.color.backgroundColor));

                    finalNetworkTab.findViewById(R.id.icon_wrapper).setBackground(ResourceUtils.getDrawable(MainActivity.this.context, R.drawable.tab_img_network_inactive));
                    ((TextView) finalNetworkTab.findViewById(R.id.title)).setTextColor(MainActivity.this.context.getResources().getColor(R.color.disableColor));

                }
                else if (tab.getText().equals(networkTabTitle))
                {
                    finalDeviceTab.findViewById(R.id.icon_wrapper).setBackground(ResourceUtils.getDrawable(MainActivity.this.context, R.drawable.tab_img_device_inactive));
                    ((TextView) finalDeviceTab.findViewById(R.id.title)).setTextColor(MainActivity.this.context.getResources().getColor(R.color.disableColor));

                    finalNetworkTab.findViewById(R.id.icon_wrapper).setBackground(ResourceUtils.getDrawable(MainActivity.this.context, R.drawable.tab_img_network_active));
                    ((TextView) finalNetworkTab.findViewById(R.id.title)).setTextColor(MainActivity.this.context.getResources().getColor(R.color.backgroundColor));

                }
            }
        });
    }

    /**
     * Marks the tapped drawer item checked and closes the drawer; returning true tells
     * NavigationView to show the item as selected.
     */
    private boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        return true;
    }

    private void setupToolbar()
    {
        // Set a Toolbar to replace the ActionBar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar before it is hidden, so getSupportActionBar
        // below returns a bar to configure.
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_menu_24px);

        // Find our drawer view
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

        });
        // While locked closed, the drawer cannot be opened by swiping; only the openDrawer call in
        // onOptionsItemSelected opens it.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nvView);
        navigationView.setNavigationItemSelectedListener( menuItem -> {
                    return onNavigationItemSelected(menuItem);
                }
        );
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Swaps in the context returned by ResourceUtils.wrapContext as the base context.
        super.attachBaseContext(ResourceUtils.wrapContext(context));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            // The home item opens the drawer from the start edge, and every other item falls
            // through to the default handling.
            case android.R.id.home:
                drawerLayout.openDrawer(GravityCompat.START);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key only logs and the activity stays open.
        Log.d(TAG, "onBackPressed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // setContentView must come first, because setupTabs looks up the pager, the tabs, the
        // toolbar, the drawer and the navigation view in this layout.
        initServices();
        setupTabs ();
    }



}
