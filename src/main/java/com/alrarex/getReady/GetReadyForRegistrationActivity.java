/*
 * Shows a three-page auto-scrolling walkthrough before account registration. onCreate binds the
 * views and loads the application context and bold typeface, then setupViews styles the header and
 * save button, fills the pager with the three demo fragments and turns the tabs into non-clickable
 * page indicators. Save opens AccountRegisterActivity; the header back button and the system back
 * key open LoginActivity; both paths finish this activity.
 */
package com.alrarex.getReady;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.register.AccountRegisterActivity;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TabPagerAdapter;

public class GetReadyForRegistrationActivity extends AppCompatActivity {

    /**
     * Loaded once in initContextAndTypeface and reused by setupViews for the header title and the
     * save button.
     */
    private Typeface typeface;

    private Context appContext;

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.header_line)
    View headerLine;

    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.custom_view_pager)
    AutoScrollViewPager customViewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    private void openAccountRegister(){
        // Built from the application context; finish() afterwards removes this screen, so backing
        // out of registration does not land here.
        Intent intent = new Intent(appContext,
                AccountRegisterActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLoginScreen(){
        Intent intent = new Intent(appContext, LoginActivity.class);
        // The ACTION extra is set to NO_AUTO_LOGIN for LoginActivity to read.
        intent.putExtra("ACTION","NO_AUTO_LOGIN");
        startActivity(intent);
        finish();
    }
    private void initContextAndTypeface(){
        // Must run before setupViews, which reads both appContext and typeface and would otherwise
        // meet null.
        appContext = getApplicationContext();
        AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);
        typeface =  Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
    }

    private void setupViews(){
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.get_ready_header));
        headerBackBtn.setOnClickListener(v -> onHeaderBackClicked(v));

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(v -> onSaveClicked(v));


       //region VIEW PAGER
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // Insertion order fixes page positions 0, 1 and 2, which the tab indicator code below
        // addresses by index.
        tabPagerAdapter.addFragment(new GetReadyDemo1Fragment(),"1");
        tabPagerAdapter.addFragment(new GetReadyDemo2Fragment(),"2");
        tabPagerAdapter.addFragment(new GetReadyDemo3Fragment(),"3");
        customViewPager.setAdapter(tabPagerAdapter);
        customViewPager.setCycle(true);
        customViewPager.setSlideInterval(5000);
        customViewPager.setSlideDuration(5000);
        customViewPager.setDirection(1);
        customViewPager.setStopWhenTouch(true);

        // Creates one tab per adapter page, so three tabs exist afterwards, which the
        // getTabAt(0..2) calls rely on.
        tabLayout.setupWithViewPager(customViewPager);

        // The tabs only serve as page indicators, so they swallow all touches
        LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
        // The cast above relies on TabLayout's first child being the LinearLayout that holds the
        // tab views; padding is zeroed so each custom indicator fills its tab.
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            View vgTab = vg.getChildAt(j);
            vgTab.setPadding(0, 0, 0, 0);
            // Returning true consumes every touch, so tapping a tab never changes the page; only
            // swiping or auto-scroll does.
            vgTab.setOnTouchListener((v, event) -> true);
        }

        View completeTabIndicator =  getLayoutInflater().inflate(R.layout.tab_indicator,null);
        View _completeTabIndicatorImv = completeTabIndicator.findViewById(R.id.imv);
        _completeTabIndicatorImv.setBackground(ResourceUtils.getDrawable(appContext, R.drawable.ic_payment_green));

        View uncompleteTabIndicator =  getLayoutInflater().inflate(R.layout.tab_indicator,null);
        View _uncompleteTabIndicatorImv = uncompleteTabIndicator.findViewById(R.id.imv);
        _uncompleteTabIndicatorImv.setBackground(null);

        tabLayout.getTabAt(0).setCustomView(uncompleteTabIndicator);
        tabLayout.getTabAt(1).setCustomView(completeTabIndicator);
        tabLayout.getTabAt(2).setCustomView(uncompleteTabIndicator);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            @Override
            public void onTabSelected(TabLayout.Tab selectedTab) {
                // The middle tab's indicator reflects the current page
                View tab = tabLayout.getTabAt(1).getCustomView();
                // Only the middle tab's image changes: selecting page 0 shows ic_payment_green,
                // page 1 ic_payment_gray, page 2 ic_payment_red; any other position leaves it as
                // it was.
                int tabPosition = selectedTab.getPosition();
                switch (tabPosition){
                    case 0:
                        tab.findViewById(R.id.imv).setBackground(ResourceUtils.getDrawable(appContext, R.drawable.ic_payment_green));
                        break;
                    case 1:
                        tab.findViewById(R.id.imv).setBackground(ResourceUtils.getDrawable(appContext, R.drawable.ic_payment_gray));
                        break;
                    case 2:
                        tab.findViewById(R.id.imv).setBackground(ResourceUtils.getDrawable(appContext, R.drawable.ic_payment_red));
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        //endregion

    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ResourceUtils.wrapContext(newBase));
    }
    //region ON CLICK
    private void onHeaderBackClicked(View view){
        openLoginScreen();
    }

    private void onSaveClicked(View view){
        openAccountRegister();
    }
    //endregion

    @Override
    public void onBackPressed() {
        // Routes the system back key through the header button's listener, so it opens
        // LoginActivity and finishes instead of the default back behaviour.
        headerBackBtn.callOnClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, and bind before setupViews, or the
        // bound fields would still be null when setupViews uses them.
        setContentView(R.layout.activity_get_ready);
        ButterKnife.bind(this);
        initContextAndTypeface();
        setupViews();

    }
}
