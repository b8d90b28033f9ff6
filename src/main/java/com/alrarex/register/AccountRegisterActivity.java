/*
 * Runs the first registration screen. On creation and on each Save press it searches for a gateway
 * through the SDK user service. If a gateway with a non-empty MAC is found, it checks gateway
 * admin credentials: values from string resources when either input field is empty, otherwise the
 * typed ones. A successful check starts AccountRegisterStep2Activity with the MAC, account and
 * password, then finishes this screen. Finding no gateway, or a failed search, opens the get-ready
 * screen instead, while back and Cancel return to login. The searchedGatewayMac, accountName and
 * accountPassword fields are written by the click handler and read by the asynchronous callbacks.
 */
package com.alrarex.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.getReady.GetReadyForRegistrationActivity;
import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

public class AccountRegisterActivity extends AppCompatActivity {

    private static final String TAG = AccountRegisterActivity.class.getSimpleName();
    /**
     * Application context set in initServices; used to build intents and read resources, so it
     * must be set before any callback runs.
     */
    private Context context;

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.header_line)
    View headerLine;

    @BindView(R.id.input_name)
    EditText _nameText;
    @BindView(R.id.input_password)
    EditText _passwordText;

    @BindView(R.id.errorMessage)
    TextView errorMessage;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCancel)
    Button btnCancel;

    /**
     * Shows the last found gateway MAC, formatted and wrapped in parentheses.
     */
    @BindView(R.id.routerMac)
    TextView routerMac;

    private Typeface typeface;
    private ProgressDialog progressDialog;
    private IUserService userService;
    private IControllerService controllerService;
    /**
     * Reset to "" at the start of every search and set to the last non-empty MAC in the results;
     * an empty value means no gateway was found.
     */
    private String searchedGatewayMac = "";
    /**
     * Trimmed field text captured in setupViews and again on Save; if either this or
     * accountPassword is empty, the resource credentials are used instead of the typed ones.
     */
    private String accountName = "";
    private String accountPassword = "";

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(ResourceUtils.wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // Sends system back through the header back button's listener, so both lead to the login
        // screen; this relies on setupViews having set that listener.
        headerBackBtn.callOnClick();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);

        // Order matters: initServices creates the dialog and services that searchGateway uses, and
        // setupViews captures the field text that the search callback reads.
        ButterKnife.bind(this);

        initServices();

        setupViews();

        // Because the field text was captured just before, this first search uses the resource
        // credentials unless both fields already hold non-blank text.
        searchGateway();
    }

    /**
     * Checks typed admin credentials against the gateway found by the latest search. A non-success
     * result or an exception writes a message into errorMessage and keeps the screen open, so the
     * user can edit and press Save again.
     */
    private void checkAdminPassword(final String adminAccount, final String adminPassword) {
        Log.d(TAG, "checkGatewayPasswordAuto");

        errorMessage.setText("");

        CheckGatewayPasswordParam checkGatewayPasswordParam = new CheckGatewayPasswordParam();
        checkGatewayPasswordParam.setGatewayAdminAccount(adminAccount);
        checkGatewayPasswordParam.setGatewayAdminPassword(adminPassword);

        progressDialog.show();

        controllerService.checkGatewayPassword(checkGatewayPasswordParam, new Callback<CheckGatewayPasswordResult>() {
            @Override
            public void handle(CheckGatewayPasswordResult checkGatewayPasswordResult) {
                progressDialog.dismiss();

                if (checkGatewayPasswordResult.isSuccess()) {
                    Intent intent = new Intent(context, AccountRegisterStep2Activity.class);
                    intent.putExtra("SEARCHED_GATEWAY", searchedGatewayMac);
                    intent.putExtra("GATEWAY_ADMIN_ACCOUNT", adminAccount);
                    intent.putExtra("GATEWAY_ADMIN_PASSWORD", adminPassword);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so leaving step 2 does
                    // not return here.
                    finish();
                } else {
                    String errorMsg = AppUtils.getUnknownErrorMessage(context, "checkGatewayPassword");
                    errorMessage.setText(errorMsg);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                String errorMsg = AppUtils.getErrorMessage(context, "checkGatewayPassword", e.getErrorCode(), e.getErrorMessage());
                errorMessage.setText(errorMsg);
            }
        });
    }

    /**
     * Same check as checkAdminPassword, but it uses an account and password read from string
     * resources. On failure errorMessage stays empty and the screen stays open for manual entry.
     */
    private void checkStoredGatewayPassword() {
        Log.d(TAG, "checkGatewayPassword_Auto");

        final String adminAccount = ResourceUtils.getString(context, R.string.router_access_account);
        final String adminPassword = ResourceUtils.getString(context, R.string.router_access_password);

        CheckGatewayPasswordParam checkGatewayPasswordParam = new CheckGatewayPasswordParam();
        checkGatewayPasswordParam.setGatewayAdminAccount(adminAccount);
        checkGatewayPasswordParam.setGatewayAdminPassword(adminPassword);

        progressDialog.show();

        controllerService.checkGatewayPassword(checkGatewayPasswordParam, new Callback<CheckGatewayPasswordResult>() {
            @Override
            public void handle(CheckGatewayPasswordResult checkGatewayPasswordResult) {
                progressDialog.dismiss();

                if (checkGatewayPasswordResult.isSuccess()) {
                    Intent intent = new Intent(context, AccountRegisterStep2Activity.class);
                    intent.putExtra("SEARCHED_GATEWAY", searchedGatewayMac);
                    intent.putExtra("GATEWAY_ADMIN_ACCOUNT", adminAccount);
                    intent.putExtra("GATEWAY_ADMIN_PASSWORD", adminPassword);
                    startActivity(intent);
                    finish();
                } else {
                    AppUtils.getUnknownErrorMessage(context, "checkGatewayPassword_Auto");
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                AppUtils.getErrorMessage(context, "checkGatewayPassword_Auto", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    private void openLoginScreen() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(intent);
        finish();
    }

    private void openGetReadyScreen() {
        startActivity(new Intent(context, GetReadyForRegistrationActivity.class));
        finish();
    }

    /**
     * Must run before searchGateway, because it creates progressDialog and both SDK services that
     * the search and check calls use.
     */
    private void initServices() {
        context = getApplicationContext();
        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");

        // Shown before each SDK call and dismissed first in every callback branch.
        progressDialog = new LoadingDialog(this);

        userService = HwNetopenMobileSDK.getService(IUserService.class);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.gateway));
        headerBackBtn.setOnClickListener(view -> onBackClicked(view));

        errorMessage.setText("");

        // Each field shows the small close icon at its right end only while it holds text. For
        // example, a name of "  " trims to "", so no icon is shown here and accountName is empty.
        accountName = _nameText.getText().toString().trim();
        if (accountName.isEmpty()) _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        else
            _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_small_close_icon, 0);
        accountPassword = _passwordText.getText().toString().trim();
        if (accountPassword.isEmpty())
            _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        else
            _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_small_close_icon, 0);

        _nameText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This uses the untrimmed length, so typing a single space shows the icon even
                // though the trimmed value would still be empty.
                if (charSequence.length() == 0) {
                    _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_small_close_icon, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        _passwordText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() == 0) {
                    _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_small_close_icon, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnSave.setTypeface(typeface);
        // Save reruns the whole search instead of checking credentials directly, so the MAC passed
        // to step 2 comes from a fresh search.
        btnSave.setOnClickListener(view -> onSaveClicked(view));
        btnSave.setTypeface(typeface);
        btnCancel.setOnClickListener(view -> onCancelClicked(view));
    }

    private void onBackClicked(View view) {
        openLoginScreen();
    }

    /**
     * Re-reads both fields so the search callback picks its path from what is typed now, not from
     * the text at startup.
     */
    private void onSaveClicked(View view) {
        accountName = _nameText.getText().toString().trim();
        accountPassword = _passwordText.getText().toString().trim();

        searchGateway();
    }

    private void onCancelClicked(View view) {
        openLoginScreen();
    }

    private void searchGateway() {
        Log.d(TAG, "searchGateway");

        errorMessage.setText("");

        // Cleared so that a MAC from an earlier search cannot count as found when this search
        // returns none.
        searchedGatewayMac = "";

        progressDialog.show();

        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGateways) {
                progressDialog.dismiss();

                // When several gateways have a MAC, the last one wins. For example, MACs "", "X"
                // and "" leave searchedGatewayMac at "X", and the label shows X formatted.
                for (SearchedUserGateway gw : searchedUserGateways) {
                    String thisDeviceMac = gw.getDeviceMac();
                    if (!thisDeviceMac.isEmpty()) {
                        searchedGatewayMac = thisDeviceMac;
                        routerMac.setText("(" + AppUtils.formatMacAddress(searchedGatewayMac) + ")");
                    }
                }

                if (!searchedGatewayMac.isEmpty()) {
                    // Example: name "admin" with an empty password falls back to the resource
                    // credentials; with both fields filled, the typed pair is checked.
                    if (accountName.isEmpty() || accountPassword.isEmpty()) {
                        checkStoredGatewayPassword();   //  Auto
                    } else {
                        if (!accountName.isEmpty() && !accountPassword.isEmpty()) {
                            checkAdminPassword(accountName, accountPassword);
                        }
                    }
                } else {
                    openGetReadyScreen();
                }

            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();

                // A search failure is handled like finding no gateway: the helper's message is not
                // shown, and the user is sent to the get-ready screen.
                AppUtils.getErrorMessage(context, "searchGateway", e.getErrorCode(), e.getErrorMessage());
                openGetReadyScreen();
            }
        });
    }
}
