/*
 * Shows a four-page onboarding carousel that turns pages on its own, and lets the user go on to
 * MainActivity either once (Skip) or for good (Never show). The Never show choice is stored as a
 * flag in AppPrefs. onCreate inflates the layout, binds the annotated views, and loads the
 * application context and bold typeface before setupViews builds the pager, because setupViews
 * needs both. If the flag is already set, setupViews forwards to MainActivity before any view is
 * set up. A row of dot tabs follows the current page by swapping between two dot drawables.
 */
package com.alrarex.appIntro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TabPagerAdapter;

public class AppIntroActivity extends AppCompatActivity {
    /**
     * Application context set in initialize. It is null until then, and every later step uses it.
     */
    private Context context;
    private Typeface typeface;

    @BindView(R.id.headerTitle)
    TextView headerTitle;

    @BindView(R.id.btnNeverShow)
    TextView btnNeverShow;

    @BindView(R.id.btnSkip)
    TextView btnSkip;

    @BindView(R.id.customViewPager)
    AutoScrollViewPager customViewPager;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    /**
     * Wraps the base context through ResourceUtils before the activity uses it, so resources
     * resolved later come from the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ResourceUtils.wrapContext(base));
    }

    /**
     * Back is ignored here; the intro can be left only through Skip or Never show.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * finish() takes the intro off the back stack, so Back in MainActivity does not return here.
     */
    private void openMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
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
        /**Skip the intro if the user chose never to show it again**/
        if(AppPrefs.isTutorialNeverShow(context)) {
            // The return skips setting up views on an activity that is already finishing.
            openMainActivity();
            return;
        }

        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.app_name));

        btnNeverShow.setTypeface(typeface);
        btnNeverShow.setOnClickListener(v->onNeverShowClicked(v));

        btnSkip.setTypeface(typeface);
        btnSkip.setOnClickListener(v->onSkipClicked(v));

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new IntroPage1Fragment(), "1");
        pagerAdapter.addFragment(new IntroPage2Fragment(), "2");
        pagerAdapter.addFragment(new IntroPage3Fragment(), "3");
        pagerAdapter.addFragment(new IntroPage4Fragment(), "4");

        customViewPager.setAdapter(pagerAdapter);
        customViewPager.setSlideInterval(10000);
        customViewPager.setSlideDuration(10000);
        customViewPager.setDirection(1);
        customViewPager.setCycle(true);
        customViewPager.setStopWhenTouch(true);
        // setupWithViewPager makes one tab per adapter page, titled "1" to "4". The custom tab
        // views below rely on there being exactly four.
        tabLayout.setupWithViewPager(customViewPager);

        // The cast shows child 0 is a LinearLayout: the strip holding the tab views. The loop
        // clears each tab's padding so the small dot views fit tightly.
        LinearLayout vg = (LinearLayout) tabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            View tabView = vg.getChildAt(j);
            tabView.setPadding(0, 0, 0, 0);
        }

        // set tab icon
        View tabOne = getLayoutInflater().inflate(R.layout.lay_tabview, null);
        // The first dot starts with the selected drawable because the pager opens on page 1; the
        // other three start with the unselected drawable.
        tabOne.findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_round_dot_grey));
        View tabTwo = getLayoutInflater().inflate(R.layout.lay_tabview, null);
        tabTwo.findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_round_dot_grey2));
        View tabThree = getLayoutInflater().inflate(R.layout.lay_tabview, null);
        tabThree.findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_round_dot_grey2));
        View tabFour = getLayoutInflater().inflate(R.layout.lay_tabview, null);
        tabFour.findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_round_dot_grey2));

        // getTabAt returns null for an index with no tab, so these four calls need all four
        // fragments above to be added.
        tabLayout.getTabAt(0).setCustomView(tabOne);
        tabLayout.getTabAt(1).setCustomView(tabTwo);
        tabLayout.getTabAt(2).setCustomView(tabThree);
        tabLayout.getTabAt(3).setCustomView(tabFour);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Resets the dot of the page being left to the unselected drawable. onTabSelected
                // then marks the new page, so the highlight follows the pager.
                tabLayout.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_round_dot_grey2));
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabLayout.getTabAt(tab.getPosition()).getCustomView().findViewById(R.id.tabTitle).setBackground(ResourceUtils.getDrawable(context, R.drawable.shape_round_dot_grey));
            }
        });
    }

    /**
     * Stores the never-show flag before leaving, so the next start of this activity forwards
     * straight to MainActivity.
     */
    private void onNeverShowClicked(View v) {
        AppPrefs.setTutorialNeverShow(context, true);
        openMainActivity();
    }

    private void onSkipClicked(View v) {
        openMainActivity();
    }

    /**
     * setContentView must come before ButterKnife.bind, which looks up the annotated views in that
     * layout. initialize must come before setupViews, which reads context and typeface.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        ButterKnife.bind(this);

        initialize();
        setupViews();
    }
}
