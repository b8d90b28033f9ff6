/*
 * Swaps the user's bound gateway for a newly found one. onCreate binds views, loads the saved
 * device id and the SDK services, then starts a gateway search. searchGateway keeps the last
 * non-empty MAC found; if it differs from the saved id, it either checks the admin credentials
 * stored as string resources through checkGatewayPassword or, when both input fields are filled,
 * calls replaceGateway directly. A successful replace stores the returned device id in AppPrefs
 * and turns the save button into a "yes" button that goes back to MainActivity. A failure turns it
 * into a "done" button that rereads the fields and searches again. The fields searchedDeviceMac,
 * adminAccount and adminPassword carry this state between the asynchronous SDK callbacks.
 */
package com.alrarex.replace;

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

import com.alrarex.getReady.GetReadyForReplaceActivity;
import com.alrarex.myhomewifi.MainActivity;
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
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ReplaceGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;

import java.util.List;

public class ReplaceGatewayActivity extends AppCompatActivity {
  private static final String TAG = ReplaceGatewayActivity.class.getSimpleName();

  // device info
  private Context appContext, activityContext;
  /**
   * Id of the gateway the user is bound to, read from AppPrefs in initDependencies and compared
   * with the searched MAC. After a successful replace only AppPrefs gets the new id; this field
   * keeps the old value.
   */
  private String deviceId;
  private Typeface typeface;
  /**
   * MAC picked by the latest search. It is reset to empty at the start of each search, so an empty
   * value means that search found none.
   */
  private String searchedDeviceMac = "";
  /**
   * Credentials typed by the user, read in setupViews and again on each retry in onSaveClicked.
   * While either one is empty, a search tries the resource defaults through checkGatewayPassword
   * instead of replacing directly.
   */
  private String adminAccount = "";
  private String adminPassword = "";

  // view
  private ProgressDialog progressDialog;

  // header
  @BindView(R.id.header_title)
  TextView headerTitle;

  @BindView(R.id.header_back_btn)
  LinearLayout headerBackBtn;

  @BindView(R.id.header_line)
  View headerLine;

  /**
   * Hidden once the default credentials pass the check, and shown when they fail so the user can
   * type others.
   */
  @BindView(R.id.input_layout)
  LinearLayout inputLayout;

  @BindView(R.id.router_mac)
  TextView routerMac;

  @BindView(R.id.input_name)
  EditText _nameText;

  @BindView(R.id.input_password)
  EditText _passwordText;

  // content
  @BindView(R.id.result_message)
  TextView resultMessage;

  @BindView(R.id.error_message)
  TextView errorMessage;

  // buttons
  @BindView(R.id.btn_save)
  Button btnSave;

  @BindView(R.id.btn_cancel)
  Button btnCancel;

  /**
   * Both services come from HwNetopenMobileSDK in initDependencies and must be set before
   * searchGateway runs.
   */
  private IUserService userService;
  private IControllerService controllerService;

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(ResourceUtils.wrapContext(base));
  }

  @Override
  public void onBackPressed() {
    // The back key behaves like the header back button, which opens MainActivity and finishes this
    // screen.
    headerBackBtn.callOnClick();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_replace_gateway);
    ButterKnife.bind(this);

    // This order is required because setupViews and searchGateway use the contexts, typeface,
    // dialog and services set up here.
    initDependencies();
    setupViews();

    // Starts the flow at once; everything after this continues in SDK callbacks.
    searchGateway();
  }

  /**
   * search gw then check gw login
   */
  private void checkGatewayPassword() {
    final String TAG_METHOD = "checkGatewayPassword_Auto";
    Log.d(TAG, TAG_METHOD);

    // The default admin credentials come from string resources, not from the input fields.
    final String account = ResourceUtils.getString(appContext, R.string.router_account);
    final String password = ResourceUtils.getString(appContext, R.string.router_password);

    // prepare param
    CheckGatewayPasswordParam param = new CheckGatewayPasswordParam();
    param.setGatewayAdminAccount(account);
    param.setGatewayAdminPassword(password);

    // show loading dialog
    progressDialog.show();

    // api call
    controllerService.checkGatewayPassword(param, new Callback<CheckGatewayPasswordResult>() {
      @Override
      public void handle(CheckGatewayPasswordResult result) {
        progressDialog.dismiss();
        // On success the defaults are copied into the fields and the form is hidden, then the
        // replace runs with the MAC kept by the last search.
        if (result.isSuccess()) {
          _nameText.setText(account);
          _passwordText.setText(password);
          inputLayout.setVisibility(View.GONE);

          replaceGateway(account, password, searchedDeviceMac);
        } else {
          // The defaults were rejected, so the form is shown for the user to enter credentials and
          // press save.
          inputLayout.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        inputLayout.setVisibility(View.VISIBLE);
        AppUtils.getErrorMessage(appContext, TAG_METHOD, e.getErrorCode(), e.getErrorMessage());
      }
    });
  }

  /**
   * Finishes after starting MainActivity so this screen is not kept on the back stack.
   */
  private void openMainActivity() {
    Intent activity = new Intent(appContext, MainActivity.class);
    startActivity(activity);
    finish();
  }

  private void openMainActivityAfterSave() {
    Intent activity = new Intent(appContext, MainActivity.class);
    startActivity(activity);
    finish();
  }

  /**
   * no new gateway found
   */
  private void openGetReadyActivity() {
    // Also reached when the search fails with an exception, not only when it finds no MAC.
    Intent activity = new Intent(appContext, GetReadyForReplaceActivity.class);
    startActivity(activity);
    finish();
  }

  private void initDependencies() {
    appContext = getApplicationContext();
    activityContext = this;

    deviceId = AppPrefs.getDeviceId(appContext);
    String userId = AppPrefs.getUserId(appContext);

    typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

    // The dialog is built on the activity context because a dialog needs an activity window to
    // show in.
    progressDialog = new LoadingDialog(activityContext);
    userService = HwNetopenMobileSDK.getService(IUserService.class);
    controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
  }

  private void setupViews() {
    headerTitle.setTypeface(typeface);
    headerTitle.setText(ResourceUtils.getString(appContext, R.string.menu_replace_router));
    headerBackBtn.setOnClickListener(view -> onHeaderBackClicked(view));

    errorMessage.setText("");

    // Reads any text already in the fields at start. The done icon marks a non-empty field, and
    // these values later decide between typed and default credentials.
    adminAccount = _nameText.getText().toString().trim();
    if (adminAccount.isEmpty()) {
      _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edittext_done, 0);
    }

    adminPassword = _passwordText.getText().toString().trim();
    if (adminPassword.isEmpty()) {
      _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    } else {
      _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edittext_done, 0);
    }

    _nameText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        // Keeps the done icon in step with the text as the user types: it shows for any length
        // above zero and is cleared when the field is emptied.
        if (s.length() == 0) {
          _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
          _nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edittext_done, 0);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    _passwordText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence s, int i, int i1, int i2) {
        if (s.length() == 0) {
          _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
          _passwordText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_edittext_done, 0);
        }
      }

      @Override
      public void afterTextChanged(Editable editable) {

      }
    });

    btnSave.setTypeface(typeface);
    btnSave.setOnClickListener(view -> onSaveClicked(view));

    btnCancel.setTypeface(typeface);
    btnCancel.setOnClickListener(view -> onCancelClicked(view));
  }

  /********************************************/

  private void onHeaderBackClicked(View view) {
    openMainActivity();
  }

  private void onSaveClicked(View view) {
    // The button text acts as the screen state. "done" follows a failed replace and means retry;
    // "yes" follows success and means leave. With any other text the click does nothing.
    if (btnSave.getText().equals(ResourceUtils.getString(appContext, R.string.button_done))) {
      // retry with the entered credentials
      adminAccount = _nameText.getText().toString().trim();
      adminPassword = _passwordText.getText().toString().trim();

      // This searches again rather than replacing directly, so the MAC is looked up afresh. When
      // both fields are filled, the search goes straight to replaceGateway.
      searchGateway();
    } else if (btnSave.getText().equals(ResourceUtils.getString(appContext, R.string.button_yes))) {
      openMainActivityAfterSave();
    }
  }

  private void onCancelClicked(View view) {
    openMainActivity();
  }

  /**
   * Asks the SDK to move the binding from deviceId to the gateway with newDeviceMac, using the
   * given admin credentials. The button text set in the callbacks decides what the next save click
   * does.
   */
  private void replaceGateway(String gwAccount, String gwPassword, String newDeviceMac) {
    final String METHOD_NAME = "replaceGateway";
    Log.d(TAG, METHOD_NAME);

    errorMessage.setText("");

    // prepare param
    ReplaceGatewayParam param = new ReplaceGatewayParam();
    param.setGatewayAdminAccount(gwAccount);
    param.setGatewayAdminPassword(gwPassword);
    param.setDeviceMac(newDeviceMac);

    // show loading dialog
    progressDialog.show();

    // api call
    userService.replaceGateway(deviceId, param, new Callback<ReplaceGatewayResult>() {
      @Override
      public void handle(ReplaceGatewayResult result) {
        progressDialog.dismiss();
        if (result.isSuccess()) {
          // update new deviceId
          String newDeviceId = result.getNewDeviceId();
          Log.d(TAG, "deviceId:" + newDeviceId);
          // Later screens read the new id from AppPrefs.
          AppPrefs.setDeviceId(appContext, newDeviceId);

          resultMessage.setText(ResourceUtils.getString(appContext, R.string.replace_gateway_successfull));
          resultMessage.setVisibility(View.VISIBLE);
          // Cancel is hidden and save becomes "yes", which onSaveClicked maps to opening
          // MainActivity.
          btnCancel.setVisibility(View.GONE);
          btnSave.setText(ResourceUtils.getString(appContext, R.string.button_yes));
        } else {
          AppUtils.getUnknownErrorMessage(appContext, METHOD_NAME);
          // show default message
          errorMessage.setText(ResourceUtils.getString(appContext, R.string.replace_gateway_failed));
          resultMessage.setVisibility(View.GONE);

          // "done" makes the next save click reread both fields and search again.
          btnSave.setText(ResourceUtils.getString(appContext, R.string.button_done));
        }
      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        AppUtils.getErrorMessage(appContext, METHOD_NAME, e.getErrorCode(), e.getErrorMessage());
        errorMessage.setText(ResourceUtils.getString(appContext, R.string.replace_gateway_failed));
        resultMessage.setVisibility(View.GONE);
        btnSave.setText(ResourceUtils.getString(appContext, R.string.button_done));
      }
    });
  }

  private void searchGateway() {
    final String METHOD_NAME = "searchGateway";
    Log.d(TAG, METHOD_NAME);

    errorMessage.setText("");

    // Cleared first so a MAC left over from an earlier search cannot be used if this search finds
    // none.
    searchedDeviceMac = "";

    progressDialog.show();
    userService.searchGateway(new Callback<List<SearchedUserGateway>>() {
      @Override
      public void handle(List<SearchedUserGateway> searchedUserGateways) {
        progressDialog.dismiss();

        // With several gateways the last non-empty MAC wins. For example, MACs "", A, B leave B,
        // and routerMac shows it formatted.
        for (SearchedUserGateway searchedUserGateway : searchedUserGateways) {
          String mac = searchedUserGateway.getDeviceMac();
          if (!mac.isEmpty()) {
            // keep the last non-empty mac
            searchedDeviceMac = mac;
            routerMac.setText("(" + AppUtils.formatMacAddress(searchedDeviceMac) + ")");
          }
        }
        if (!searchedDeviceMac.isEmpty()) {
          // Found new gateway
          Log.d(TAG, "deviceId:" + deviceId + ", searchedGateway:" + searchedDeviceMac);
          // A found MAC equal to the saved id is treated as the gateway already bound, so no
          // replace runs and the failure message is shown.
          if (deviceId.equals(searchedDeviceMac)) {
            errorMessage.setText(ResourceUtils.getString(appContext, R.string.replace_gateway_failed));
          } else {
            // If either credential is missing, the defaults are tried first.
            if (adminAccount.isEmpty() || adminPassword.isEmpty()) {
              checkGatewayPassword();
            } else {
              if (!adminAccount.isEmpty() && !adminPassword.isEmpty()) {
                replaceGateway(adminAccount, adminPassword, searchedDeviceMac);
              }
            }
          }
        } else {
          // Did not find new gateway
          openGetReadyActivity();
        }
      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        AppUtils.getErrorMessage(appContext, METHOD_NAME, e.getErrorCode(), e.getErrorMessage());
        // A failed search is handled the same way as finding no gateway.
        openGetReadyActivity();
      }
    });
  }
}
