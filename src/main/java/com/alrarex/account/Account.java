/*
 * Shows the account settings screen inside a host fragment's container and sends the user on to
 * its sub-screens. onCreateView binds the views. initFields then reads stored ids, the SDK user
 * and controller services and the MAIN_TAB argument. setupViews fills the texts and wires every
 * row, so this order must hold. Each row replaces this fragment with a sub-screen in the same
 * container and passes mainTab along, while the header back button and the hardware back key both
 * rebuild the device or network main tab that mainTab names. Two async SDK calls decide whether
 * the replace-router row shows, and logout goes through a confirmation dialog, then the SDK
 * logout, then the login screen.
 */
package com.alrarex.account;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alrarex.myhomewifi.R;

import com.alrarex.account.ManageAccount.EmailAddress;
import com.alrarex.account.ManageAccount.Mobile;
import com.alrarex.account.ManageAccount.Password;
import com.alrarex.account.ManageChildAccount.ManageChildAccount;
import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.device.DeviceFragmentHost;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.myhomewifi.network.NetworkHostFragment;
import com.alrarex.myhomewifi.network.NetworkMain;
import com.alrarex.replace.ReplaceRouterConfirmActivity;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.thefinestartist.finestwebview.FinestWebView;

public class Account extends Fragment {

    private static final String TAG = Account.class.getSimpleName();

    /**
     * Account_ViewBinding assigns every bound view when ButterKnife.bind runs in onCreateView, so
     * these fields are null before that point and again after unbind clears them.
     */
    @BindView(2131296599)
    TextView headerTitle;

    @BindView(2131296594)
    LinearLayout headerBackBtn;

    @BindView(2131297001)
    TextView tvAccount;

    @BindView(2131297030)
    TextView tvPhoneNumber;

    @BindView(2131296549)
    EditText etPassword;

    @BindView(2131297009)
    TextView tvEmail;

    @BindView(2131296667)
    RelativeLayout layoutPhoneNumber;

    @BindView(2131296665)
    RelativeLayout layoutPassword;

    @BindView(2131296650)
    RelativeLayout layoutEmail;

    @BindView(2131296664)
    RelativeLayout layoutMangeChildAccount;

    @BindView(2131296657)
    RelativeLayout layoutLanguage;

    @BindView(2131296654)
    RelativeLayout layoutHelp;

    @BindView(2131296647)
    LinearLayout layoutContainerReplaceRouter;

    @BindView(2131296668)
    RelativeLayout layoutReplaceRouter;

    @BindView(2131297056)
    TextView tvVersion;

    @BindView(2131296384)
    Button btnLogout;

    /**
     * Loaded once from the bundled bold font asset in initFields and reused for the header title,
     * the logout button and both dialog buttons.
     */
    private Typeface typeface;
    /**
     * appContext serves preferences, resources, toasts and services; activity is the hosting
     * activity, used where a window or task is needed: dialogs, the help web view and the login
     * intent.
     */
    private Context appContext, activity;
    private IUserService userService;
    private IControllerService controllerService;
    /**
     * userName holds the stored device id that getCpuPercent asks about; appVersion stays null
     * when the package lookup in initFields fails.
     */
    private String userName, appVersion;
    private ProgressDialog progressDialog;

    /**
     * Both start empty and initFields overwrites them: accountLabel with the stored user id,
     * mainTab with the MAIN_TAB argument or the DeviceMain name.
     */
    private String accountLabel = "";
    private String mainTab = "";

    /**
     * Asks the controller service for the CPU percentage of the stored device and uses only the
     * outcome to set the replace-router row: a reply hides it, while an error is passed to
     * AppUtils.getErrorMessage and shows the row only for code "020". The call is async, so its
     * callbacks run after onCreateView has returned.
     */
    private void loadCpuInfo() {
        Log.d(TAG, "getUserInfo");

        controllerService.getCpuPercent(userName,  new Callback<CpuInfo>() {
            @Override public void handle(CpuInfo cpuInfo) {
                cpuInfo.getPercent();

                layoutContainerReplaceRouter.setVisibility(View.GONE);

            }

            @Override public void exception(ActionException e) {
                AppUtils.getErrorMessage(appContext, "getUserInfo", e.getErrorCode(), e.getErrorMessage());

                // error code "020" offers the router replacement option
                if (e.getErrorCode().equals("020")) {
                    layoutContainerReplaceRouter.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    /**
     * Fetches the user's profile from the SDK and puts the phone and email into their rows. The
     * password field never shows the real password; it gets as many asterisks as the stored
     * length, so a length of 8 gives "********" and 0 or a negative value leaves it empty.
     */
    private void loadUserInfo() {
        Log.d(TAG, "getUserInfo");

        userService.getUserInfo(new Callback<UserInfo>() {
            @Override
            public void handle(UserInfo userInfo) {
                int passwordLength = AppPrefs.getPasswordLength(appContext);
                StringBuilder passwordBuilder = new StringBuilder();

                for (int i=0; i < passwordLength; i++) {
                    passwordBuilder.append("*");
                }

                etPassword.setText(passwordBuilder.toString());

                userInfo.getUserAccount();
                userInfo.isDefaultAccount();
                userInfo.getHeadPortraitMd5();
                userInfo.getNickname();

                String phoneNumber = userInfo.getPhone();
                tvPhoneNumber.setText(phoneNumber);

                String email = userInfo.getEmail();
                tvEmail.setText(email);

            }

            @Override
            public void exception(ActionException e) {
                // The same "020" rule as in loadCpuInfo applies, so either failing call can show
                // the replace-router row; the error message is built after the visibility change.
                if (e.getErrorCode().equals("020")) {
                    layoutContainerReplaceRouter.setVisibility(View.VISIBLE);

                }

                AppUtils.getErrorMessage(appContext, "getUserInfo", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    /**
     * Picks the tab to return to by comparing mainTab with DeviceMain's simple name: "DeviceMain"
     * gives DeviceMain, while any other value, such as "NetworkMain" or an empty string, gives
     * NetworkMain.
     */
    private void showMainTabFragment() {
        Fragment mainTabFragment;

        if (mainTab.equals(DeviceMain.class.getSimpleName())) {
            mainTabFragment = new DeviceMain();

        } else {
            mainTabFragment = new NetworkMain();

        }

        // The parent fragment manager is used so the tab replaces this fragment in the shared
        // container instead of being nested inside it.
        FragmentTransaction mainFragmentManager = getParentFragmentManager().beginTransaction();
        mainFragmentManager.replace(2131296415, mainTabFragment);
        mainFragmentManager.commit();

    }

    /**
     * Needs an attached activity, since every value is read through getActivity, and must run
     * before setupViews, which uses the typeface, contexts, label and version set here.
     */
    private void initFields() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();
        userName = AppPrefs.getDeviceId(appContext);
        accountLabel = AppPrefs.getUserId(appContext);
        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(activity);

        userService = HwNetopenMobileSDK.getService(IUserService.class);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);

        Bundle mainBundle = getArguments();
        // Without arguments the screen falls back to the device tab, so back then returns to
        // DeviceMain.
        mainTab = mainBundle != null ?  getArguments().getString("MAIN_TAB") : DeviceMain.class.getSimpleName();

        // The parent is only logged; the instanceof checks choose a log line and nothing else
        // depends on them.
        Fragment parentFrag = getParentFragment();

        Log.d(TAG, "getParentFragment" + parentFrag.toString());
        if (parentFrag instanceof NetworkHostFragment) {
            Log.d(TAG, "instanceof NetworkFragment");

        } else if (parentFrag instanceof DeviceFragmentHost) {
            Log.d(TAG, "instanceof DeviceFragment");

        }

        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            appVersion = pInfo.versionName;

        } catch (Exception e) {
            // version text is left without a version
        }

    }

    /**
     * Fills the header, account and version texts from resource templates, starts loadUserInfo and
     * attaches a click handler to each row and to the logout button.
     */
    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, 2131755067));
        headerBackBtn.setOnClickListener(view -> goBack(view));

        // Formats the stored user id into the account text template.
        String versionText = String.format(ResourceUtils.getString(appContext, 2131755046), accountLabel);
        tvAccount.setText(versionText);

        String myVersionText = String.format(ResourceUtils.getString(appContext, 2131755048), appVersion);
        tvVersion.setText(myVersionText);

        loadUserInfo();

        layoutPhoneNumber.setOnClickListener(view -> openMobileFragment(view));
        // A tap on the masked password field is forwarded to the password row, so both open the
        // Password screen.
        etPassword.setOnClickListener(view -> onPasswordClicked(view));
        layoutPassword.setOnClickListener(view -> openPasswordFragment(view));
        layoutEmail.setOnClickListener(view -> openEmailFragment(view));
        layoutMangeChildAccount.setOnClickListener(view -> openChildAccountFragment(view));
        layoutLanguage.setOnClickListener(view -> openLanguageFragment(view));
        layoutHelp.setOnClickListener(view -> openHelp(view));
        layoutReplaceRouter.setOnClickListener(view -> openReplaceRouter(view));

        btnLogout.setTypeface(typeface);
        btnLogout.setOnClickListener(view -> showLogoutDialog(view));

    }

    private void goBack(View view) {
        showMainTabFragment();
    }

    /**
     * Closes the confirmation dialog first, then shows the loading dialog, which both callbacks
     * dismiss before acting. A successful result opens LoginActivity and finishes the host
     * activity so this screen cannot be returned to. An unsuccessful result toasts a generic
     * logout error, and an exception toasts the message built from its code.
     */
    private void performLogout(Dialog dialog, View view) {
        dialog.dismiss();

        progressDialog.show();

        HwNetopenMobileSDK.logout(new Callback<LogoutResult>() {
            @Override
            public void handle(LogoutResult logoutResult) {
                progressDialog.dismiss();

                if (logoutResult.isSuccess()) {
                    Intent loginScreenIntent = new Intent(activity, LoginActivity.class);
                    startActivity(loginScreenIntent);
                    getActivity().finish();

                } else {
                    String errorStr = AppUtils.getUnknownErrorMessage(appContext, "logout");
                    ToastUtil.showToast(appContext, errorStr);

                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorStr = AppUtils.getErrorMessage(appContext, "logout", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorStr);
            }
        });

    }

    /**
     * Builds the confirmation dialog from the same layout the Language screen uses for its
     * dialogs; the yes button runs performLogout and the no button only dismisses. The local
     * btnLogout shadows the field of that name, so only the dialog's button is styled and wired
     * here.
     */
    private void showLogoutDialog(final View parent) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2131492945);

        TextView title  = dialog.findViewById(R.id.title);
        TextView content  = dialog.findViewById(R.id.content);
        Button btnLogout = dialog.findViewById(2131296387);
        Button btnNo = dialog.findViewById(2131296378);

        btnLogout.setTypeface(typeface);
        btnNo.setTypeface(typeface);

        title.setText(ResourceUtils.getString(appContext, 2131755074));
        content.setText(ResourceUtils.getString(appContext, 2131755073));
        btnLogout.setText(ResourceUtils.getString(appContext, 2131755207));

        btnLogout.setOnClickListener(view -> performLogout(dialog, view));
        btnNo.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

    }

    /**
     * Each open method below follows one pattern: a new sub-screen gets MAIN_TAB in its arguments
     * and replaces this fragment in the shared container. This lets the sub-screen rebuild Account
     * with the same tab, as Language does in openAccountFragment.
     */
    private void openMobileFragment(View view) {
        Fragment mobileFragment = new Mobile();

        Bundle mobileBundle = new Bundle();
        mobileBundle.putString("MAIN_TAB", mainTab);
        mobileFragment.setArguments(mobileBundle);

        FragmentTransaction mobileFragmentManager = getParentFragmentManager().beginTransaction();
        mobileFragmentManager.replace(2131296415, mobileFragment);
        mobileFragmentManager.commit();

    }

    private void onPasswordClicked(View view) {
        layoutPassword.callOnClick();
    }

    private void openPasswordFragment(View view) {
        Fragment passwordFragment = new Password();

        Bundle mobileBundle = new Bundle();
        mobileBundle.putString("MAIN_TAB", mainTab);
        passwordFragment.setArguments(mobileBundle);

        FragmentTransaction phoneNumberFragmentManager = getParentFragmentManager().beginTransaction();
        phoneNumberFragmentManager.replace(2131296415, passwordFragment);
        phoneNumberFragmentManager.commit();

    }

    private void openEmailFragment(View view) {
        Fragment phoneNumberFragment = new EmailAddress();

        Bundle phoneNumberBundle = new Bundle();
        phoneNumberBundle.putString("MAIN_TAB", mainTab);
        phoneNumberFragment.setArguments(phoneNumberBundle);

        FragmentTransaction mobileFragmentManager = getParentFragmentManager().beginTransaction();
        mobileFragmentManager.replace(2131296415, phoneNumberFragment);
        mobileFragmentManager.commit();

    }

    private void openChildAccountFragment(View view) {
        Fragment manageChildAccountFragment = new ManageChildAccount();

        Bundle mobileBundle = new Bundle();
        mobileBundle.putString("MAIN_TAB", mainTab);
        manageChildAccountFragment.setArguments(mobileBundle);

        FragmentTransaction phoneNumberFragmentManager = getParentFragmentManager().beginTransaction();
        phoneNumberFragmentManager.replace(2131296415, manageChildAccountFragment);
        phoneNumberFragmentManager.commit();

    }

    private void openLanguageFragment(View view) {
        Fragment languageFragment = new Language();

        Bundle languageBundle = new Bundle();
        languageBundle.putString("MAIN_TAB", mainTab);
        languageFragment.setArguments(languageBundle);

        FragmentTransaction languageFragmentManager = getParentFragmentManager().beginTransaction();
        languageFragmentManager.replace(2131296415, languageFragment);
        languageFragmentManager.commit();

    }

    /**
     * Opens the help page in a FinestWebView with the bold title font, one shared color for the
     * toolbar, status bar and menu, no URL bar, menu icons or swipe refresh, and a title that
     * follows the loaded page.
     */
    private void openHelp(View view) {
        new FinestWebView.Builder(activity)
                .backPressToClose(false)
                .showUrl(false)
                .showIconMenu(false)
                .titleFont("worksans_bold.ttf")
                .titleDefault(ResourceUtils.getString(appContext, 2131755069))
                .updateTitleFromHtml(true)
                .toolbarColor(appContext.getResources().getColor(2131099982))
                .statusBarColor(appContext.getResources().getColor(2131099982))
                .menuColor(appContext.getResources().getColor(2131099982))
                .iconDefaultColor(appContext.getResources().getColor(2131100532))
                .showSwipeRefreshLayout(false)
                .show(ResourceUtils.getString(appContext, 2131755070));

    }

    private void openReplaceRouter(View view) {
        startActivity(new Intent(appContext, ReplaceRouterConfirmActivity.class));
    }

    /**
     * Acts only on the key-up of BACK, so one press triggers one navigation. It then clicks the
     * header back button and returns true to consume the event, while every other event returns
     * false.
     */
    private boolean onBackKey(View v, int keyCode, KeyEvent event) {
        Log.d(TAG, "event.getAction():" + event.getAction());

        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }

        return false;
    }

    /**
     * The root view is made focusable and focused on every resume so its key listener receives the
     * hardware back key.
     */
    @Override
    public void onResume() {
        Log.d(TAG, "onResume");

        super.onResume();

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onBackKey(v, keyCode, event));
    }

    /**
     * ButterKnife.bind must come first because setupViews writes to the bound views; loadCpuInfo
     * starts last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492899, container, false);
        ButterKnife.bind(this, view);

        initFields();
        setupViews();

        loadCpuInfo();

        return view;
    }

}
