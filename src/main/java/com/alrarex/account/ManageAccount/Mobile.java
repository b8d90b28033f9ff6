/*
 * Lets the signed-in user enter a phone number to bind to the account, then starts the
 * verification flow. onCreateView binds the views. initServices gets the SDK user service and
 * reads MAIN_TAB. setupViews prefills the field from getUserInfo and wires the input and buttons.
 * Pressing the code button normalizes the number and calls judgeAccountExist. Only that call's
 * failure callback with code 082 opens a confirm dialog; its confirm asks for a bind code and then
 * replaces this fragment with MobileVerification. The back arrow and the hardware Back key both
 * return to Account, passing MAIN_TAB along.
 */
package com.alrarex.account.ManageAccount;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.alrarex.myhomewifi.R;

import com.alrarex.account.Account;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.TextAppearanceDrawable;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.JudgeAccountExistResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.JudgeAccountExistParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;

public class Mobile extends Fragment {
    private static final String LOG_TAG = Mobile.class.getSimpleName();

    /**
     * ButterKnife.bind assigns these fields in onCreateView, so they are null until then. They
     * cannot be private, because the binding class writes them directly.
     */
    @BindView(2131296594)
    LinearLayout headerBackBtn;
    @BindView(2131296599)
    TextView headerTitle;

    @BindView(2131296670)
    LinearLayout layoutSaved;
    @BindView(2131296653)
    LinearLayout layoutError;
    @BindView(2131297036)
    TextView tvSaved;
    @BindView(2131297016)
    TextView tvError;

    @BindView(2131296545)
    EditText etMobileNumber;
    @BindView(2131297023)
    TextView tvMobileNumberError;
    @BindView(2131296382)
    Button btnGetCode;

    /**
     * activity is the hosting activity, passed to LoadingDialog and Dialog, which need a context
     * with a window. appContext is the application context, used for resources, error text and
     * toasts.
     */
    private Context activity;
    private Context appContext;
    private Typeface boldTypeface;

    /**
     * Shared by every SDK call on this screen: each call shows it first, and both callbacks of
     * each call dismiss it.
     */
    private ProgressDialog progressDialog;

    private IUserService userService;

    /**
     * Tab name handed to Account or MobileVerification so later screens keep it. It falls back to
     * the DeviceMain simple name only when the fragment got no arguments at all.
     */
    private String mainTab = "";

    /**
     * Never reassigned, so every bind-code request from this screen uses PHONE.
     */
    private BindType bindType = BindType.PHONE;
    /**
     * Normalized number last read from the field, written by both the text watcher and
     * onGetCodeClick. onConfirm sends this value, so it reflects the field as of the last edit or
     * click.
     */
    private String phoneNumber = "";
    /**
     * Built once in setupViews and reused as the start drawable each time the compound drawables
     * are reset, so the phone icon stays while the end icon changes.
     */
    private TextAppearanceDrawable phoneIconDrawable;

    /**
     * Prefills the number field from the account profile; only the phone reaches the view. On
     * failure, a toast shows the error text and the field keeps whatever it held.
     */
    private void loadUserInfo() {
        progressDialog.show();

        Log.d(LOG_TAG, "getUserInfo");
        userService.getUserInfo(new Callback<UserInfo>() {
            @Override
            public void handle(UserInfo userInfo) {
                String account = userInfo.getUserAccount();
                boolean defaultAccount = userInfo.isDefaultAccount();
                String avatarMD5 = userInfo.getHeadPortraitMd5();
                String nickName = userInfo.getNickname();
                String phone = userInfo.getPhone();
                // Normalized the same way as typed input, so a prefill and a manual entry give the
                // same phoneNumber. An account with no phone bound yet has none (null): the field
                // stays empty.
                phone = phone == null ? "" : AppUtils.normalizeHkPhone(phone);

                // If the TextWatcher from setupViews is attached by the time this runs, setText
                // triggers it, so phoneNumber and the end icon update just as for a typed entry.
                etMobileNumber.setText(phone);

                String email = userInfo.getEmail();

                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                // The text built from the call name, error code and SDK message goes to a toast,
                // not to the inline error banner.
                String errorMessage = AppUtils.getErrorMessage(appContext, "getUserInfo", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.showToast(appContext, errorMessage);
            }
        });
    }

    /**
     * Asks the SDK to send a bind code and, on success, opens MobileVerification with the bare
     * number and the returned sessionId. The SDK account is the integer resource's decimal text
     * followed by the number, so resource value n and number p give the string n then p.
     * MobileVerification adds the same prefix itself, which is why only the bare number is passed
     * on.
     */
    private void requestVerifyCode(final BindType bindType, final String phone)
    {
        // Clears any earlier saved or error banner so that only this request's outcome shows.
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        progressDialog.show();

        final VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(bindType);
        param.setAccount(appContext.getResources().getInteger(2131361806) + phone);

        Log.d(LOG_TAG, "getVerifyCodeForBind");
        userService.getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                progressDialog.dismiss();
                // A person who went back meanwhile has left this screen: nothing to open.
                if (!isAdded()) {
                    return;
                }

                String sessionId = verifyCode.getSessionId();
                Log.d(LOG_TAG, "getVerifyCodeForBind:" + "account:" + param.getAccount());

                Fragment fragment = new MobileVerification();
                Bundle bundle = new Bundle();
                bundle.putString("MAIN_TAB", mainTab);
                bundle.putString("account", phone);
                bundle.putString("sessionId", sessionId);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(2131296415, fragment);
                // commitAllowingStateLoss lets the replace run even if the activity has saved its
                // state before this asynchronous callback arrives. Plain commit would throw
                // IllegalStateException in that case.
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMessage = AppUtils.getErrorMessage(appContext, "getVerifyCodeForBind", e.getErrorCode(), e.getErrorMessage());

                // The error goes into the inline banner, and the user stays on this screen to try
                // again.
                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns to the Account screen in the same container, carrying mainTab back.
     */
    private void openAccountPage() {
        Fragment fragment = new Account();
        Bundle bundle = new Bundle();
        bundle.putString("MAIN_TAB", mainTab);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131296415, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Must run before setupViews, which relies on the typeface, loading dialog and user service
     * created here. getActivity() is non-null because this is called from onCreateView, while the
     * fragment is attached.
     */
    private void initServices() {
        appContext = getActivity().getApplicationContext();
        activity = getActivity();

        AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);

        boldTypeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        progressDialog = new LoadingDialog(activity);

        userService = HwNetopenMobileSDK.getService(IUserService.class);

        if (null != getArguments()) {
            // getString returns null for a missing key, so arguments without MAIN_TAB leave
            // mainTab null, and that null is forwarded.
            mainTab = getArguments().getString("MAIN_TAB");
        } else {
            mainTab = DeviceMain.class.getSimpleName();
        }
    }

    /**
     * Wires the header, prefill, number field and code button. loadUserInfo starts here, so the
     * prefill request goes out every time the view is created.
     */
    private void setupViews() {
        headerTitle.setTypeface(boldTypeface);
        headerTitle.setText(getResources().getText(2131755059));

        headerBackBtn.setOnClickListener(v -> {
            onBackClick(v);
        });

        loadUserInfo();

        phoneIconDrawable = new TextAppearanceDrawable(appContext);
        phoneIconDrawable.setText(ResourceUtils.getString(appContext, 2131755217));
        phoneIconDrawable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        phoneIconDrawable.setTextColor(appContext.getResources().getColor(2131099813));
        etMobileNumber.setCompoundDrawablesWithIntrinsicBounds(phoneIconDrawable, null, null, null);

        // Re-derives phoneNumber on every change, including changes made by setText, and clears
        // any error styling left by a failed click. An error therefore shows only until the next
        // edit.
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = etMobileNumber.getText().toString().trim();
                phoneNumber = AppUtils.normalizeHkPhone(phoneNumber);

                etMobileNumber.setBackground(getResources().getDrawable(2131230880));
                tvMobileNumberError.setVisibility(View.GONE);
                tvMobileNumberError.setText("");

                // The end icon appears only when the normalized number is non-empty. Input that
                // trims or normalizes to nothing shows just the phone icon.
                if (phoneNumber.isEmpty()) {
                    etMobileNumber.setCompoundDrawablesWithIntrinsicBounds(phoneIconDrawable, null, null, null);
                } else {
                    etMobileNumber.setCompoundDrawablesWithIntrinsicBounds(phoneIconDrawable, null, appContext.getResources().getDrawable(2131230900), null);
                }
            }
        });

        btnGetCode.setTypeface(boldTypeface);
        btnGetCode.setOnClickListener(v -> {
            onGetCodeClick(v);
        });
    }

    /**
     * Checks whether the prefixed number already has an account before any code is sent. A success
     * result only dismisses the loader. Every further step comes from the failure branch, chosen
     * by error code: 001 shows an inline message, 082 opens a confirm dialog, and any other code
     * shows the mapped error.
     */
    private void checkMobileExists(final String phone) {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        progressDialog.show();

        JudgeAccountExistParam param = new JudgeAccountExistParam();
        param.setAccount(appContext.getResources().getInteger(2131361806) + phone);
        param.setAccountType(AccountType.PHONE);

        Log.d(LOG_TAG, "isMobileExists");
        userService.judgeAccountExist(param, new Callback<JudgeAccountExistResult>() {
            @Override
            public void handle(JudgeAccountExistResult result) {
                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorCode = e.getErrorCode();
                if (errorCode.equalsIgnoreCase("001")) {
                    tvError.setText(ResourceUtils.getString(appContext, 2131755222));
                    layoutError.setVisibility(View.VISIBLE);
                } else if (errorCode.equalsIgnoreCase("082")) {
                    // Built on the activity context and not closable by a touch outside it, so the
                    // user must press confirm or cancel.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(2131492945);
                    dialog.setCanceledOnTouchOutside(false);

                    final TextView titleTv = dialog.findViewById(R.id.title);
                    final TextView contentTv = dialog.findViewById(R.id.content);

                    Button confirmBtn = dialog.findViewById(2131296387);
                    Button cancelBtn = dialog.findViewById(2131296378);

                    confirmBtn.setTypeface(boldTypeface);
                    cancelBtn.setTypeface(boldTypeface);

                    titleTv.setText(ResourceUtils.getString(appContext, 2131755058));
                    contentTv.setText(ResourceUtils.getString(appContext, 2131755057));
                    confirmBtn.setText(ResourceUtils.getString(appContext, 2131755200));

                    // Confirm is the only path in this class to requestVerifyCode. Cancel just
                    // closes the dialog and leaves the form as it is.
                    confirmBtn.setOnClickListener(v -> {
                        onConfirm(dialog, v);
                    });
                    cancelBtn.setOnClickListener(v -> dialog.dismiss());

                    dialog.show();
                } else {
                    progressDialog.dismiss();

                    String errorMessage = AppUtils.getErrorMessage(appContext, "judgeAccountExist", e.getErrorCode(), e.getErrorMessage());

                    tvError.setText(errorMessage);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // dialog button click event
    private void onConfirm(final Dialog dialog, View view) {
        // confirm
        requestVerifyCode(bindType, phoneNumber);

        // The dialog closes right after the request starts, so the loading dialog is what shows
        // while the callback is pending.
        dialog.dismiss();
    }

    //================================================================================
    // Actions
    //================================================================================
    private void onBackClick(View view) {
        openAccountPage();
    }


    /**
     * Reads the field fresh rather than trusting the watcher's copy, with the same trim and
     * normalize steps. For example, " 91234567 " becomes "91234567" before normalizeHkPhone runs.
     * An empty result marks the field in error and sends nothing. Otherwise the normal styling is
     * restored and the existence check starts.
     */
    private void onGetCodeClick(View view) {
        phoneNumber = etMobileNumber.getText().toString().trim();
        phoneNumber = AppUtils.normalizeHkPhone(phoneNumber);
        if (phoneNumber.isEmpty()) {
            // error message
            tvMobileNumberError.setVisibility(View.VISIBLE);
            tvMobileNumberError.setText(getResources().getText(2131755221));
            etMobileNumber.setBackground(getResources().getDrawable(2131230881));
            etMobileNumber.setCompoundDrawablesWithIntrinsicBounds(phoneIconDrawable, null, appContext.getResources().getDrawable(2131230904), null);
        } else {
            tvMobileNumberError.setVisibility(View.GONE);
            tvMobileNumberError.setText("");
            etMobileNumber.setBackground(getResources().getDrawable(2131230880));
            etMobileNumber.setCompoundDrawablesWithIntrinsicBounds(phoneIconDrawable, null, appContext.getResources().getDrawable(2131230900), null);

            checkMobileExists(phoneNumber);
        }
    }

    /**
     * Acts only on ACTION_UP, so one Back press triggers one navigation. The matching ACTION_DOWN
     * and every other key return false and pass on.
     */
    private boolean onKeyBack(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Reuses the header button's listener, so both back routes go through
                    // openAccountPage.
                    headerBackBtn.callOnClick();
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update the screen focus
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();

        // Set again on every resume. setOnKeyListener replaces any earlier listener, so only one
        // is active.
        getView().setOnKeyListener((v, keyCode, event) -> {
            return onKeyBack(v, keyCode, event);
        });
    }

    //================================================================================
    // Base
    //================================================================================
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493004, container, false);

        // Must come first, because setupViews reads the bound views. initServices then has to run
        // before setupViews for the typeface, dialog and service.
        ButterKnife.bind(this, view);

        initServices();

        setupViews();

        return view;
    }
}
