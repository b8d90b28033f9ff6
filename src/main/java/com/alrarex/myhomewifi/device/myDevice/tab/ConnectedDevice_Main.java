/*
 * Hosts the connected-device screen: a header with a back button and a title, and a tab strip over
 * a pager holding the all, wired and wifi device pages. onCreateView binds the header, loads the
 * tab titles, and builds the three pages in this fragment's child FragmentManager. When the
 * arguments carry a tab title, it opens on the matching page. The header back button and the
 * hardware back key both replace this screen with DeviceMain in the child_fragment container.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.CustomViewPager;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TabPagerAdapter;

/**
 * A simple {@link Fragment} subclass.
 */
public class ConnectedDevice_Main extends Fragment
{
    @BindView(R.id.headerBackBtn)
    LinearLayout headerBackBtn;

    @BindView(R.id.headerTitle)
    TextView headerTitle;

    @BindView(R.id.headerLine)
    View headerLine;

    private Context context;
    private TabLayout tabLayout;
    private String allTabTitle;
    private String wiredTabTitle;
    private String wifiTabTitle;
    private CustomViewPager viewPager;

    public ConnectedDevice_Main()
    {
        // Required empty public constructor
    }

    private void loadTabTitles()
    {
        // Sets the context that onCreateView uses for the font asset and the header text, so this
        // must run before them.
        context = getActivity().getApplicationContext();
        AppPrefs.getDeviceId(context);
        allTabTitle = getResources().getString(R.string.device_main_tab_all);
        wiredTabTitle = getResources().getString(R.string.device_main_tab_wired);
        wifiTabTitle = getResources().getString(R.string.device_main_tab_wifi);
        getResources().getString(R.string.device_main_tab_bluetooth);
    }

    private void openDeviceMain(View view)
    {
        // Create class object
        DeviceMain DeviceMain = new DeviceMain();

        // Show the device main fragment
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.child_fragment, DeviceMain);
        ft.commit();
    }

    /**
     * Acts only on the back key's release and consumes it by returning true. Any other event,
     * including the back key's press, returns false and is left to other handlers.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event)
    {
        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK))
        {
            // Create class object
            DeviceMain DeviceMain = new DeviceMain();

            // Show the device main fragment
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            ft.replace(R.id.child_fragment, DeviceMain);
            ft.commit();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Set back btn on press event
        getView().setFocusableInTouchMode(true);
        // The root view receives key events only while it is focusable and holds focus, so both
        // are set again on each resume before the listener is attached.
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onBackKey(v,keyCode,event));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Moves the tab indicator and the pager to the same index: 0 all, 1 wired, 2 wifi, matching
     * the order the pages are added.
     */
    void selectTab(int index)
    {
        tabLayout.setScrollPosition(index,0,true);
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.device_my_main, container, false);

        ButterKnife.bind(this, v);

        // Create ui
        loadTabTitles();

        // Loaded from the app's assets on each view creation; a missing font file makes
        // createFromAsset throw.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        headerTitle.setTypeface(face);
        headerTitle.setText(ResourceUtils.getString(context, R.string.device_main_connect_device));

        headerBackBtn.setOnClickListener(this::openDeviceMain);
        headerLine.setBackgroundColor(getResources().getColor(R.color.primary));

        Fragment allFragment = new ConnectedDevice_All();
        Fragment wiredFragment = new ConnectedDevice_Wired();
        Fragment wifiFragment = new ConnectedDevice_Wifi();

        // The tab pages reach this screen through getParentFragment(): a target fragment would
        // have to live in their own (child) FragmentManager.

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        // The pager uses the child manager, the one the tab pages reach through
        // getParentFragment() to find their siblings. The order of these calls fixes the tab
        // indices used by selectTab.
        adapter.addFragment(allFragment, allTabTitle);
        adapter.addFragment(wiredFragment, wiredTabTitle);
        adapter.addFragment(wifiFragment, wifiTabTitle);

        viewPager = v.findViewById(R.id.viewPager);
        viewPager.setPagingEnabled(true);
        // Keeps up to two pages on each side of the current one, which covers all three pages, so
        // a refresh in one tab can reach the others while they remain added.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        tabLayout = v.findViewById(R.id.tabLayout);
        // Links the strip to the pager so that choosing a tab changes the page and swiping changes
        // the selected tab.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener
                (new TabLayout.OnTabSelectedListener()
                {
                    @Override
                    public void onTabReselected(TabLayout.Tab tab)
                    {
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab)
                    {
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab)
                    {
                    }
                }
        );

        // A returning screen may pass the tab it came from under CONNECTED_DEVICE_TAB. The wired
        // title selects page 1, the wifi title page 2, and any other value leaves page 0. If
        // arguments exist, the key must be present: a missing string comes back null and the
        // equals call throws.
        if (getArguments() != null)
        {
            String mainTabTitle = getArguments().getString("CONNECTED_DEVICE_TAB");
            if (mainTabTitle.equals(wiredTabTitle))
            {
                selectTab(1);
            }
            else if (mainTabTitle.equals(wifiTabTitle))
            {
                selectTab(2);
            }
        }

        return v;
    }

}
