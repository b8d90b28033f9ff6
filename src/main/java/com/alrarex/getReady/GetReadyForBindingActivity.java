/*
 * Walks the user through a three-page get-ready carousel before gateway binding. The save button
 * opens BindGatewayActivity, while the header back button and system Back both return to
 * LoginActivity with the NO_AUTO_LOGIN action. onCreate inflates the layout and binds the header,
 * button, pager and tab views. initialize then loads the application context and bold typeface
 * that setupViews needs. Pages turn on their own, and the tab strip serves as a progress marker
 * that ignores taps: only the middle tab shows an image, and it changes with each page.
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
import com.alrarex.myhomewifi.BindGatewayActivity;
import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TabPagerAdapter;

public class GetReadyForBindingActivity extends AppCompatActivity {
    /**
     * Application context set in initialize; the intents and drawable lookups below all use it.
     */
    private Context context;
    private Typeface typeface;

    @BindView(R.id.btnSave)
    Button btnSave;

    @BindView(R.id.headerBackBtn)
    LinearLayout headerBackBtn;

    @BindView(R.id.headerLine)
    View headerLine;

    @BindView(R.id.headerTitle)
    TextView headerTitle;

    @BindView(R.id.customViewPager)
    AutoScrollViewPager customViewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ResourceUtils.wrapContext(base));
    }

    /**
     * Sends system Back through the header button's listener, so both lead to the same login
     * screen.
     */
    @Override
    public void onBackPressed() {
        headerBackBtn.callOnClick();
    }

    /**
     * Passes ACTION set to NO_AUTO_LOGIN, and finish() takes this screen off the back stack.
     */
    private void openLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(intent);
        finish();
    }

    private void initialize() {
        context = getApplicationContext();
        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        /** Set Typefaces **/
        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.getreadyforbinding1_t));

        headerBackBtn.setOnClickListener(v->onBackClicked(v));

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(v->onSaveClicked(v));

        // Three pages. The tab code below handles positions 0 to 2 only, and getTabAt(2) needs all
        // three fragments to be added.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new GetReadyDemo1Fragment(), "1");
        pagerAdapter.addFragment(new GetReadyDemo2Fragment(), "2");
        pagerAdapter.addFragment(new GetReadyDemo3Fragment(), "3");

        customViewPager.setAdapter(pagerAdapter);
        customViewPager.setCycle(true);
        customViewPager.setSlideInterval(5000);
        customViewPager.setSlideDuration(5000);
        customViewPager.setDirection(1);
        customViewPager.setStopWhenTouch(true);
        tabLayout.setupWithViewPager(customViewPager);

        // Child 0 is the LinearLayout strip holding the tab views; the loop runs once per tab,
        // three times here, clearing the padding.
        LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            View tabView = vg.getChildAt(j);
            tabView.setPadding(0, 0, 0, 0);
            // Tabs only show progress; ignore touches on them
            tabView.setOnTouchListener((v, event) -> true);
        }

        // set tab icon
        View tabOne = getLayoutInflater().inflate(R.layout.lay_tabview2, null);
        // Only tab 1 carries an image; tabs 0 and 2 get a view with no background and serve as
        // empty space around it.
        tabOne.findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.ic_getready_row_selc));
        View tabPlaceHolder = getLayoutInflater().inflate(R.layout.lay_tabview2, null);
        tabPlaceHolder.findViewById(R.id.tabTitle).setBackground(null);

        // Tab 1 starts with the drawable that onTabSelected uses for page 0, because the pager
        // opens on page 0.
        tabLayout.getTabAt(0).setCustomView(tabPlaceHolder);
        tabLayout.getTabAt(1).setCustomView(tabOne);
        tabLayout.getTabAt(2).setCustomView(tabPlaceHolder);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Always edits the middle tab's image, whichever tab was selected; the selected
                // position only picks the drawable. Example: when the pager moves to page 2,
                // tab.getPosition() is 2 and tab 1 gets ic_getready_row_selc3.
                View tabView = tabLayout.getTabAt(1).getCustomView();
                View grey;
                Context c;
                int drawableId;
                switch (tab.getPosition()) {
                    case 0:
                        grey = tabView.findViewById(R.id.tabTitle);
                        c = context;
                        drawableId = R.drawable.ic_getready_row_selc;
                        break;
                    case 1:
                        grey = tabView.findViewById(R.id.tabTitle);
                        c = context;
                        drawableId = R.drawable.ic_getready_row_selc2;
                        break;
                    case 2:
                        grey = tabView.findViewById(R.id.tabTitle);
                        c = context;
                        drawableId = R.drawable.ic_getready_row_selc3;
                        break;
                    // A position past 2 returns without changing the image; with three pages this
                    // does not occur.
                    default:
                        return;
                }
                grey.setBackground(ResourceUtils.getDrawable(c, drawableId));
            }
        });
    }

    private void onBackClicked(View v) {
        openLoginActivity();
    }

    /**
     * Opens BindGatewayActivity and finishes this screen, so Back from there does not return to
     * the carousel.
     */
    private void onSaveClicked(View v) {
        Intent intent = new Intent(context, BindGatewayActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * setContentView comes before ButterKnife.bind, which searches that layout. initialize comes
     * before setupViews, which uses context and typeface.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ready_for_binding);
        ButterKnife.bind(this);

        initialize();
        setupViews();
    }
}
