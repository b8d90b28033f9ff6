/*
 * Lets the user switch the app between English and Chinese. initFields reads the contexts, font,
 * SDK user service and MAIN_TAB argument. setupViews then reads the stored language, ticks and
 * disables its row, and gives each row a handler that opens a confirmation dialog. Confirming
 * stores the new code and restarts MainActivity, while the header back button or the hardware back
 * key builds a new Account screen carrying the same MAIN_TAB.
 */
package com.alrarex.account;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alrarex.myhomewifi.R;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;

public class Language extends Fragment {

    @BindView(2131296599)
    TextView headerTitle;

    @BindView(2131296594)
    LinearLayout headerBackBtn;

    @BindView(2131296652)
    RelativeLayout layoutEnglish;

    @BindView(2131296646)
    RelativeLayout layoutChinese;

    @BindView(2131296967)
    ImageView tickEnglish;

    @BindView(2131296966)
    ImageView tickChinese;

    private Context appContext, activity;
    private Typeface typeface;
    private IUserService userService;
    private String mainTab = "";
    /**
     * Defaults to "en" and is replaced in setupViews by the stored language; only its comparison
     * with "en" is used.
     */
    String selectedLanguage = "en";

    /**
     * Returns by creating a fresh Account in the shared container rather than popping a back
     * stack, and passes mainTab so Account's own back still reaches the right main tab.
     */
    private void openAccountFragment() {
        Fragment accountFragment = new Account();

        Bundle accountBundle = new Bundle();
        accountBundle.putString("MAIN_TAB", mainTab);
        accountFragment.setArguments(accountBundle);

        FragmentTransaction mobileFragmentManager = getParentFragmentManager().beginTransaction();
        mobileFragmentManager.replace(2131296415, accountFragment);
        mobileFragmentManager.commit();

    }

    private void initFields() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        AppPrefs.getDeviceId(appContext);
        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        new LoadingDialog(activity);
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        Bundle mainBundle = getArguments();
        // With no arguments mainTab falls back to the DeviceMain name, matching Account's default.
        mainTab = mainBundle != null ?  getArguments().getString("MAIN_TAB") : DeviceMain.class.getSimpleName();

    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, 2131755055));
        headerBackBtn.setOnClickListener(view -> goBackToAccount(view));

        // Any stored value other than "en" is treated as Chinese: "zh" disables the Chinese row
        // and shows its tick, and so would any other code.
        selectedLanguage = ResourceUtils.getLanguage(appContext);

        // the current language cannot be chosen again
        if (selectedLanguage.equals("en")) {
            layoutEnglish.setEnabled(false);
            layoutEnglish.setClickable(false);

            tickEnglish.setVisibility(View.VISIBLE);
            tickChinese.setVisibility(View.GONE);

        } else {
            layoutChinese.setEnabled(false);
            layoutChinese.setClickable(false);

            tickEnglish.setVisibility(View.GONE);
            tickChinese.setVisibility(View.VISIBLE);

        }

        // setOnClickListener makes a view clickable again, so it is setEnabled(false) that keeps
        // the current language's row from responding.
        layoutEnglish.setOnClickListener(view -> showEnglishDialog(view));
        layoutChinese.setOnClickListener(view -> showChineseDialog(view));

    }

    private void goBackToAccount(View view) {
        openAccountFragment();
    }

    /**
     * Dismisses the dialog before switching, since switchLanguage finishes the activity that owns
     * it.
     */
    private void confirmEnglish(Dialog dialog, View view) {
        dialog.dismiss();

        switchLanguage("en");

    }

    /**
     * Both dialog builders use the same layout, title and content strings; only the confirm action
     * differs, ending in "en" here and "zh" in showChineseDialog. The no button only closes the
     * dialog.
     */
    private void showEnglishDialog(View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);

        TextView title  = dialog.findViewById(R.id.title);
        TextView content  = dialog.findViewById(R.id.content);
        Button btnConfirm = dialog.findViewById(2131296387);
        Button btnNo = dialog.findViewById(2131296378);

        btnConfirm.setTypeface(typeface);
        btnNo.setTypeface(typeface);

        title.setText(ResourceUtils.getString(appContext, 2131755053));
        content.setText(ResourceUtils.getString(appContext, 2131755052));

        btnConfirm.setOnClickListener(clickedView -> confirmEnglish(dialog, clickedView));
        btnNo.setOnClickListener(clickedView -> dialog.dismiss());

        dialog.show();

    }

    private void confirmChinese(Dialog dialog, View view) {
        dialog.dismiss();

        switchLanguage("zh");

    }

    private void showChineseDialog(View view) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);

        TextView title  = dialog.findViewById(R.id.title);
        TextView content  = dialog.findViewById(R.id.content);
        Button btnConfirm = dialog.findViewById(2131296387);
        Button btnNo = dialog.findViewById(2131296378);

        btnConfirm.setTypeface(typeface);
        btnNo.setTypeface(typeface);

        title.setText(ResourceUtils.getString(appContext, 2131755053));
        content.setText(ResourceUtils.getString(appContext, 2131755052));

        btnConfirm.setOnClickListener(clickedView -> confirmChinese(dialog, clickedView));
        btnNo.setOnClickListener(clickedView -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Same back handling as Account: only the key-up of BACK clicks the header back button and
     * consumes the event.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }

        return false;
    }

    /**
     * Saves the code through ResourceUtils, then starts MainActivity and finishes the current
     * activity, so the screens are built anew after the setting is stored.
     */
    private void switchLanguage(String language) {
        ResourceUtils.setLanguage(appContext, language);

        Intent mainIntent = new Intent(activity, MainActivity.class);
        startActivity(mainIntent);
        getActivity().finish();
    }

    /**
     * Focus is requested on every resume so the root view's key listener receives the back key.
     */
    @Override
    public void onResume() {
        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before setupViews writes to them.
        View view = inflater.inflate(2131492978, container, false);
        ButterKnife.bind(this, view);

        initFields();
        setupViews();

        return view;
    }

}
