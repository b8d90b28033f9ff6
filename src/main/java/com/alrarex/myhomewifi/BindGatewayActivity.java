/*
 * Lets the user bind a home gateway through the netopen SDK's IUserService. On start it runs a
 * gateway search, and each Save re-reads the trimmed admin account and password and searches
 * again. The search callback keeps the MAC of the last gateway that reports a non-empty one and
 * shows it in routerMac. If no gateway was found, it opens the get-ready screen; if both
 * credentials are filled in, it calls bindGateway. A successful bind stores the returned device id
 * through AppPrefs and opens the completion screen, while failures are shown in errorMessage.
 * Back, the header back button and Cancel all open the login screen with ACTION set to
 * NO_AUTO_LOGIN.
 */
package com.alrarex.myhomewifi;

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

import com.alrarex.getReady.GetReadyForBindingActivity;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

public class BindGatewayActivity extends AppCompatActivity {
    private static final String TAG = BindGatewayActivity.class.getSimpleName();
    private Context context;
    private Typeface typeface;
    /**
     * Shown while a search or bind request is pending and dismissed first in every callback
     * branch, whether the request succeeded or threw.
     */
    private ProgressDialog progressDialog;
    /**
     * Fetched from HwNetopenMobileSDK in initServices; searchGateway and bindGateway both go
     * through it, so initServices must run before either of them.
     */
    private IUserService userService;

    /**
     * These view fields are package-visible rather than private because
     * BindGatewayActivity_ViewBinding assigns them directly when ButterKnife.bind(this) runs.
     */
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_line)
    View headerLine;
    @BindView(R.id.input_name) EditText _nameText;
    @BindView(R.id.input_password) EditText _passwordText;
    @BindView(R.id.error_message)
    TextView errorMessage;
    @BindView(R.id.btn_save) Button btnSave;
    @BindView(R.id.btn_cancel) Button btnCancel;
    @BindView(R.id.router_mac)
    TextView routerMac;

    /**
     * MAC of the gateway found by the latest search, or empty when none was found; searchGateway
     * clears it before each request so an earlier result can never trigger a bind.
     */
    private String deviceMac = "";
    /**
     * Trimmed text of the two input fields, read in initViews and again on each Save; bindGateway
     * is only reached when both are non-empty.
     */
    private String adminAccount = "";
    private String adminPassword = "";
    private String deviceName ="";

    /**
     * The intent carries ACTION set to NO_AUTO_LOGIN for LoginActivity to read, and finish()
     * removes this screen so the user does not come back to it.
     */
    private void openLoginScreen() {
        Intent myIntent = new Intent(context, LoginActivity.class);
        myIntent.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(myIntent);
        finish();
    }

    /**
     * Like the other navigation helpers, this finishes the activity after starting the next
     * screen.
     */
    private void openCompleteScreen() {
        Intent myIntent = new Intent(context, BindGatewayCompleteActivity.class);
        startActivity(myIntent);
        finish();
    }
    private void openGetReadyScreen(){
        Intent myIntent = new Intent (context, GetReadyForBindingActivity.class);
        startActivity(myIntent);
        finish();
    }

    /**
     * Sets the application context, the bold typeface and the loading dialog that initViews and
     * searchGateway use, then fetches the user service.
     */
    private void initServices() {
        context = getApplicationContext();
        AppPrefs.getDeviceId(context);
        AppPrefs.getUserId(context);

        this.typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        // Built with the activity rather than the application context, because a dialog needs an
        // activity window to attach to.
        this.progressDialog = new LoadingDialog(this);

        this.userService = HwNetopenMobileSDK.getService(IUserService.class);
    }

    private void initViews () {
        headerTitle.setTypeface(this.typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.register_bind_title));

        headerBackBtn.setOnClickListener(v-> onBackClicked(v));

        errorMessage.setText("");

        // The icon state is set once here from any text already in the fields, because the
        // TextWatchers below only react to later edits.
        adminAccount = _nameText.getText().toString().trim();
        if (adminAccount.isEmpty()) {
            _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.signin_icon_password_active, 0);
        }

        adminPassword = _passwordText.getText().toString().trim();
        if (adminPassword.isEmpty()) {
            _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.signin_icon_password_active, 0);
        }

        // Keeps the trailing icon in step with typing: a length of 0 removes it and any other
        // length shows it.
        _nameText.addTextChangedListener(new TextWatcher() {
           public void afterTextChanged(Editable s) {}
           public void beforeTextChanged(CharSequence s, int start, int count, int after){}
           public void onTextChanged(CharSequence s, int start, int before, int count){
              if (s.length() == 0){
                  _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
              }else {
                  _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.signin_icon_password_active, 0);
              }
           }
        });

        _passwordText.addTextChangedListener(new TextWatcher() {
           public void afterTextChanged(Editable s){}
           public void beforeTextChanged(CharSequence s, int start, int count, int after){}
           public void onTextChanged(CharSequence s, int start, int before, int count){
              if (s.length() == 0){
                  _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
              }else {
                  _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.signin_icon_password_active, 0);
              }
           }
        });

        btnSave.setTypeface(this.typeface);
        btnSave.setOnClickListener( v -> onSaveClicked(v));

        btnCancel.setTypeface(this.typeface);
        btnCancel.setOnClickListener( v -> onCancelClicked(v));

    }

    private void onBackClicked(View view) {
        openLoginScreen();
    }

    /**
     * Save does not bind directly. It snapshots the trimmed fields and runs a fresh search, and
     * that search's callback performs the bind once a MAC is known.
     */
    private void onSaveClicked(View view) {
        adminAccount = _nameText.getText().toString().trim();
        adminPassword = _passwordText.getText().toString().trim();
        searchGateway();
    }

    private void onCancelClicked(View view) {
        openLoginScreen();
    }

    /**
     * Starts an asynchronous gateway search; an exception in the callback always leads to the
     * get-ready screen.
     */
    private void searchGateway() {
        Log.d(TAG, "searchGateway");
        errorMessage.setText("");
        deviceMac = "";
        progressDialog.show();
        userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> searchedUserGatewayList) {
                progressDialog.dismiss();

                // When several gateways report a MAC, each one overwrites the previous, so the
                // last one in the list wins. For example, MACs "", A, B leave deviceMac = B, with
                // B formatted in routerMac; an empty list leaves deviceMac empty.
                for (SearchedUserGateway searchUserGateway : searchedUserGatewayList) {
                    String mac = searchUserGateway.getDeviceMac();
                    if (!mac.isEmpty()) {
                        deviceMac = mac;
                        routerMac.setText("(" + AppUtils.formatMacAddress(deviceMac) + ")");
                    }
                }

                // If either field is empty, a found gateway is only displayed, and binding waits
                // for a later Save with both fields filled.
                if (deviceMac.isEmpty()) {
                    openGetReadyScreen();
                }else if (!adminAccount.isEmpty() && !adminPassword.isEmpty()){
                    bindGateway(adminAccount, adminPassword, deviceMac, deviceName);
                }
            }
            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                final String DEBUG_METHOD_NAME = "searchGateway";
                AppUtils.getErrorMessage(context, DEBUG_METHOD_NAME, e.getErrorCode(), e.getErrorMessage());
                openGetReadyScreen();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Swaps in the context returned by ResourceUtils.wrapContext as the base context, before
        // any resources are read through it.
        super.attachBaseContext(ResourceUtils.wrapContext(context));
    }

    /**
     * Sends the admin account, password and MAC to the SDK. On success the returned device id is
     * saved with AppPrefs.setDeviceId before the completion screen opens; a failed result or an
     * exception keeps the user here with a message.
     */
    public void bindGateway(String adminAcc, String adminPassword, String deviceMac, String deviceName) {
        Log.d(TAG, "bindGateway");
        errorMessage.setText("");
        final BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayAdminAccount(adminAcc);
        bindGatewayParam.setGatewayAdminPassword(adminPassword);
        bindGatewayParam.setDeviceMac(deviceMac);

        progressDialog.show();
        userService.bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                progressDialog.dismiss();
                if (bindGatewayResult.isSuccess()) {
                    String deviceId = bindGatewayResult.getDeviceId();
                    Log.d(TAG, "deviceId:" + deviceId);
                    AppPrefs.setDeviceId(context, deviceId);
                    openCompleteScreen();
                } else {
                    // This local variable shadows the errorMessage view field, which is why the
                    // view is reached through BindGatewayActivity.this.
                    String errorMessage = AppUtils.getUnknownErrorMessage(context, "bindGateway");
                    BindGatewayActivity.this.errorMessage.setText(errorMessage);
                }
            }

            @Override
            public void exception(ActionException e) {
                progressDialog.dismiss();
                final String DEBUG_METHOD_NAME = "bindGateway";
                String errorMessage = AppUtils.getErrorMessage(context, DEBUG_METHOD_NAME, e.getErrorCode(), e.getErrorMessage());
                BindGatewayActivity.this.errorMessage.setText(errorMessage);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through the header back button's listener, so both end at the
        // login screen.
        headerBackBtn.callOnClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_gateway);
        // The order matters: ButterKnife.bind must come before initViews touches the views, and
        // initServices must come before initViews and searchGateway, which use its typeface,
        // dialog and service.
        ButterKnife.bind(this);
        initServices();
        initViews ();

        searchGateway();
    }

}
