/*
 * Lets the user enter an email address and request a code for binding it to their account through
 * the SDK user service. onCreateView binds the views, then initData builds the context, font,
 * loading dialog and service, then setupViews wires the listeners and starts loading the current
 * email into the field. Typing only toggles a check icon, while the Get Code button validates the
 * address and either shows error styling or sends the request. A successful request replaces
 * child_fragment with EmailVerification, carrying the address and session id. Header back and the
 * hardware back key both return to Account.
 */
package com.alrarex.account.ManageAccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.account.Account;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;

public class EmailAddress extends Fragment {

    private static final String LOG_TAG = EmailAddress.class.getSimpleName();
    /**
     * Name of the tab to return to, forwarded in the MAIN_TAB argument to every fragment this
     * screen opens. initData defaults it to DeviceMain's simple name and replaces it with the
     * caller's argument when arguments exist.
     */
    private String mainTab = "";

    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.layout_saved)
    LinearLayout layoutSaved;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    @BindView(R.id.tv_saved)
    TextView tvSaved;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.et_email_address)
    EditText etEmailAddress;

    @BindView(R.id.tv_email_address_error)
    TextView tvEmailAddressError;

    @BindView(R.id.btn_get_code)
    Button btnGetCode;

    private Typeface typeface;
    private Context activity;
    private Context appContext;
    private ProgressDialog progressDialog;

    private IUserService userService;
    /**
     * Fixed to EMAIL on this screen and passed into the code request, so the service sends the
     * code for an email binding.
     */
    private BindType bindType = BindType.EMAIL;
    /**
     * Trimmed contents of the field, refreshed on every text change and again on each Get Code
     * click before validation.
     */
    private String email = "";

    /**
     * Fetches the signed-in user's profile and copies its email into the input field. A loading
     * dialog covers the call and is dismissed on both outcomes; a failure only raises a toast and
     * leaves the field as it was.
     */
    private void loadUserInfo() {

        progressDialog.show();

        Log.d(LOG_TAG, "getUserInfo");
        userService.getUserInfo(new Callback<UserInfo>() {
            @Override
            public void handle(UserInfo response) {
                final String userAccount = response.getUserAccount();
                final boolean defaultAccount = response.isDefaultAccount();
                final String headPortraitMd5 = response.getHeadPortraitMd5();
                final String nickname = response.getNickname();
                final String phone = response.getPhone();
                final String email = response.getEmail();
                etEmailAddress.setText(email);

                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                final String errorMessage = AppUtils.getErrorMessage(appContext, "getUserInfo", e.getErrorCode(), e
                        .getErrorMessage());
                ToastUtil.showToast(appContext, errorMessage);
            }
        });
    }

    /**
     * Asks the service to send a verification code to the given address. The saved and error
     * banners are hidden first, so a stale message from an earlier attempt never stays on screen.
     * On failure the mapped error text goes into the error banner rather than a toast, and the
     * user stays here to retry.
     */
    private void requestVerifyCode(final BindType bindType, final String account) {

        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");

        progressDialog.show();

        VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
        verifyCodeForBindParam.setBindType(bindType);
        verifyCodeForBindParam.setAccount(account);

        Log.d(LOG_TAG, "getVerifyCodeForBind");
        userService.getVerifyCodeForBind(verifyCodeForBindParam, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode response) {
                progressDialog.dismiss();
                // A person who went back meanwhile has left this screen: nothing to open.
                if (!isAdded()) {
                    return;
                }

                final String sessionId = response.getSessionId();

                // The session id from the response must travel with the address, because the next
                // screen submits the typed code together with both to complete the binding.
                Fragment fragment = new EmailVerification();

                Bundle bundle = new Bundle();
                bundle.putString("MAIN_TAB", mainTab);
                bundle.putString("account", account);
                bundle.putString("sessionId", sessionId);
                fragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.child_fragment, fragment);
                // The response arrives asynchronously, possibly after the activity has saved its
                // state; commitAllowingStateLoss avoids the IllegalStateException a plain commit
                // would throw in that case.
                fragmentTransaction.commitAllowingStateLoss();
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                final String errorMessage = AppUtils.getErrorMessage(appContext, "getVerifyCodeForBind", e
                        .getErrorCode(), e.getErrorMessage());

                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Replaces this screen with Account in the same container and passes on the tab name; both
     * header back and the hardware back key end here.
     */
    private void showAccountPage() {
        Account fragment = new Account();
        Bundle bundle = new Bundle();
        bundle.putString("MAIN_TAB", mainTab);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.child_fragment, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Must run before setupViews, which reads the font, context, dialog and service set here. The
     * application context serves resources and toasts, while the activity context is needed for
     * the dialog window.
     */
    private void initData() {

        appContext = getActivity().getApplicationContext();
        activity = getActivity();

        AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);

        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

        progressDialog = new LoadingDialog(activity);

        userService = HwNetopenMobileSDK.getService(IUserService.class);

        mainTab = DeviceMain.class.getSimpleName();
        if (getArguments() != null) {
            mainTab = getArguments().getString("MAIN_TAB");
        }
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.account_email));

        headerBackBtn.setOnClickListener(view -> onBackClicked(view));

        loadUserInfo();

        etEmailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Validation here only swaps the trailing check icon; the error text and border
                // colours change only when Get Code is pressed.
                email = etEmailAddress.getText().toString().trim();
                if (AppUtils.isValidEmail(email)) {
                    etEmailAddress.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.drawable.ic_input_checked, 0);
                } else {
                    etEmailAddress.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, 0, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnGetCode.setTypeface(typeface);
        btnGetCode.setOnClickListener(view -> onGetCodeClicked(view));
    }

    private void onBackClicked(View view) {
        showAccountPage();
    }

    /**
     * Validates the trimmed address. A valid one clears any error text, draws the green border and
     * check icon, then requests a code; an invalid one shows the error text, yellow border and
     * error icon and sends nothing.
     */
    private void onGetCodeClicked(View view) {
        email = etEmailAddress.getText().toString().trim();
        if (AppUtils.isValidEmail(email)) {
            tvEmailAddressError.setVisibility(View.GONE);
            tvEmailAddressError.setText("");
            etEmailAddress.setBackground(getResources().getDrawable(R.drawable.bg_border_green_radius_2));
            etEmailAddress.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ic_input_checked, 0);

            requestVerifyCode(bindType, email);
        } else {
            tvEmailAddressError.setVisibility(View.VISIBLE);
            tvEmailAddressError.setText(ResourceUtils.getString(appContext, R.string.account_email_error));
            etEmailAddress.setBackground(getResources().getDrawable(R.drawable.bg_border_yellow_radius_2));
            etEmailAddress.setCompoundDrawablesWithIntrinsicBounds
                    (0, 0, R.drawable.ic_input_error, 0);
        }
    }

    /**
     * Acts only on the release of the back key, so one press triggers one navigation. It routes
     * through the header button so both back paths share one handler, and returning true consumes
     * the event.
     */
    private boolean onKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            return true;
        }
        return false;
    }

    /**
     * The root view must be focusable and hold focus for its key listener to receive the back key;
     * this is re-applied on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> onKeyEvent(v, keyCode, event));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_email_address, container, false);

        ButterKnife.bind(this, view);

        initData();
        setupViews();

        return view;
    }

}
