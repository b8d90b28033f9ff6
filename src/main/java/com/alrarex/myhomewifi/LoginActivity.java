/*
 * Runs the sign-in screen from start to the next screen. onCreate binds the views, fills the form
 * from remembered accounts, then checkAppVersion compares the installed version name with a
 * version string fetched over HTTP before initSdk starts HwNetopenMobileSDK with the server
 * address and port stored in AppPrefs. After the SDK starts, the ACTION intent extra and the
 * remember-password box choose one of three paths: log out, fill in and click login, or ask the
 * SDK whether a session already exists. Both login paths write the user id, device id and login
 * flag to AppPrefs. They then either prompt to bind a gateway or save credentials and ask the
 * smart-home service whether a plugin upgrade is needed. The one loading dialog is shown before
 * each async call and dismissed in its callbacks.
 */
package com.alrarex.myhomewifi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.github.gfx.util.encrypt.EncryptedSharedPreferences;
import com.github.gfx.util.encrypt.Encryption;
import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.register.AccountRegisterTCActivity;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.HttpHelper;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService.UpgradeType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.GatewayInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Login screen.
 */
public class LoginActivity extends AppCompatActivity {


  /**
   * Log tag shared by every Log.d call here, including the ones inside SDK and HTTP callbacks.
   */
  private static final String TAG = LoginActivity.class.getSimpleName();
  /**
   * Fetched from the SDK in initComponents and used only by checkUpgrade, which needs
   * gatewayDeviceId to be set first.
   */
  private ISmarthomeEngineService smarthomeService;
  private Typeface typeface;
  /**
   * ButterKnife fills the bound views in onCreate, so they are null until ButterKnife.bind has
   * run.
   */
  @BindView(R.id.et_name)
  EditText et_name;
  @BindView(R.id.et_password)
  EditText et_password;
  @BindView(R.id.btnLogin)
  Button btnLogin;
  @BindView(R.id.btnRegister)
  Button btnRegister;
  @BindView(R.id.rememberPassword)
  CheckBox rememberPassword;
  @BindView(R.id.imgLogin)
  ImageView imgLogin;
  @BindView(R.id.forgotPassword)
  TextView forgotPassword;
  /**
   * A single LoadingDialog reused by the SDK calls and the version fetch; each callback dismisses
   * it before branching.
   */
  private ProgressDialog progressDialog;
  /**
   * Application context, used for preferences, toasts, resources and the intents that start other
   * screens.
   */
  private Context appContext;
  /**
   * The activity itself, kept because the Dialogs built here need an activity window rather than
   * the application context.
   */
  private Context activityContext;
  /**
   * Copied from AppPrefs after a login or session check, then passed to isNeededUpgrade.
   */
  private String gatewayDeviceId = "";
  /**
   * Read from AppPrefs as text; initSdk parses the port and onImageLongClick shows both values in
   * the server dialog.
   */
  private String serverAddress = "";
  private String serverPort = "";
  /**
   * ACTION intent extra: "NO_AUTO_LOGIN" and "AUTO_LOGIN_REGISTER" get special handling, and any
   * other value, including the empty default, leads to checkLoginStatus.
   */
  private String action = "";
  /**
   * ACCOUNT and PASSWORD extras, used only on the AUTO_LOGIN_REGISTER path to fill the form before
   * clicking login.
   */
  private String accountName = "";
  private String accountPassword = "";

  /**
   * Every account key from the encrypted store, with the last used account moved to the front by
   * loadSavedUsers.
   */
  private LinkedList<String> savedUserList = new LinkedList<>();
  /**
   * The first max_users entries of savedUserList; the first of them fills the form.
   */
  private List<String> visibleUserList = new ArrayList<>();

  /**
   * Stores the checkbox state whenever it changes; initViews restores it and initSdk and
   * proceedAfterLogin read the checkbox.
   */
  @OnCheckedChanged(R.id.rememberPassword)
  public void cb_remember_me_OnCheckedChanged() {
    AppPrefs.setSaveLogin(appContext, rememberPassword.isChecked());
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Resources resolved through this activity come from the context that
    // ResourceUtils.wrapContext returns.
    super.attachBaseContext(ResourceUtils.wrapContext(newBase));
  }

  /**
   * The store maps each account name to its remembered password, or to an empty string, plus a
   * "first" key holding the last saved account. Example: keys a, b, c with first=b and max_users
   * 2. The loop gives a and c in map order, removeFirstOccurrence drops b, push gives [b, a, c],
   * and the visible list is [b, a], so c is deleted from the store. Entries past the first are
   * ordered by getAll, whose order is not fixed, so which extra accounts get dropped can vary.
   */
  private void loadSavedUsers() {
    savedUserList.clear();
    visibleUserList.clear();

    SharedPreferences rawSaveUser = this.getSharedPreferences("UserList", Context.MODE_PRIVATE);

    // Built the same way as in saveCredentials, so both methods read and write the same encrypted
    // "UserList" data.
    SharedPreferences saveUser = new EncryptedSharedPreferences(Encryption.getDefaultCipher(), rawSaveUser, appContext);
    Map<String, ?> map = saveUser.getAll();

    String userAccount = "";
    for (Map.Entry<String, ?> entry : map.entrySet()) {
      // "first" is not an account; its value is the name that saveCredentials last wrote.
      if (!entry.getKey().equals("first")) {
        savedUserList.add(entry.getKey());
      } else {
        userAccount = entry.getValue().toString();
      }
    }

    SharedPreferences.Editor editor = saveUser.edit();

    // Removes the last-used account from its map position so that the push below leaves it in the
    // list only once; does nothing when there is no "first" key.
    savedUserList.removeFirstOccurrence(userAccount);

    if (!userAccount.equals("")) {
      savedUserList.push(userAccount);
    }

    for (String key : savedUserList) {
      // Once the visible list reaches max_users, each remaining account and its password are
      // removed from the store; the "first" key is never removed here.
      if (visibleUserList.size() == getResources().getInteger(R.integer.max_users)) {
        editor.remove(key);
      } else {
        visibleUserList.add(key);
      }
    }

    editor.apply();
    editor.commit();

    // getString returns an empty string when the account was saved without a password, so the
    // password field is then cleared.
    if (visibleUserList.size() > 0) {
      et_name.setText(visibleUserList.get(0));
      et_password.setText(saveUser.getString(visibleUserList.get(0), ""));
    }

  }

  /**
   * Must run after ButterKnife.bind and initComponents, because it uses the bound views,
   * appContext and the loaded typeface.
   */
  private void initViews() {
    loadSavedUsers();

    btnLogin.setTypeface(this.typeface);
    btnLogin.setOnClickListener(this::onLoginClick);

    btnRegister.setTypeface(this.typeface);
    btnRegister.setOnClickListener(this::onRegisterClick);

    rememberPassword.setTypeface(this.typeface);
    rememberPassword.setChecked(AppPrefs.getSaveLogin(appContext));

    forgotPassword.setTypeface(this.typeface);
    forgotPassword.setOnClickListener(this::goToResetPassword);

    // The long-press handler opens the server dialog only when the name field holds a set string,
    // so normal users never see it.
    imgLogin.setOnLongClickListener(this::onImageLongClick);
  }

  /**
   * A port that is empty or not numeric shows the unknown-error toast before the SDK is called.
   */
  private void initSdk() {
    // Server and port are read from AppPrefs on every call, so values saved by
    // saveSettingsFromDialog take effect on the re-run it starts.
    progressDialog.show();
    this.serverAddress = AppPrefs.getServer(appContext);
    this.serverPort = AppPrefs.getServerPort(appContext);
    // 初始化入参
    HwAuthInitParam initParam = new HwAuthInitParam();
    // 网关域名或者Ip地址
    initParam.setNetopenServer(serverAddress);
    // 网关端口号
    try {
      initParam.setPort(Integer.parseInt(serverPort));
    } catch (NumberFormatException e) {
      progressDialog.dismiss();
      ToastUtil.showToast(appContext, AppUtils.getUnknownErrorMessage(appContext, "initWithHwAuth"));
      return;
    }
    // The SDK locale is fixed to English whatever the device language is.
    initParam.setLocale(Locale.ENGLISH);
    initParam.setCtx(appContext);

    Log.d(TAG, "initWithHwAuth");
    HwNetopenMobileSDK.initWithHwAuth(initParam, new Callback<HwAuthResult>() {
      @Override
      public void handle(HwAuthResult result) {

        progressDialog.dismiss();

        boolean initResult = result.isSuccess(); //认证成功为true，认证失败返回false
        if (initResult) {
          // Example: with action "AUTO_LOGIN_REGISTER" but the box unchecked, this branch still
          // wins, so the session is ended and nothing is filled in; the user then logs in by hand.
          if (action.equals("NO_AUTO_LOGIN") || !rememberPassword.isChecked()) {
            logout();
            return;
          }

          if (action.equals("AUTO_LOGIN_REGISTER")) {
            et_name.setText(accountName);
            et_password.setText(accountPassword);
            // performClick goes through onLoginClick, so the fields passed by registration face
            // the same empty-field checks as typed input.
            btnLogin.performClick();
          } else {
            checkLoginStatus();
          }
        } else {
          String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "initWithHwAuth");
          //success false
          ToastUtil.showToast(appContext, errorMessage);
        }
      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        // Unlike a false result, an exception carries a code and message that AppUtils turns into
        // the toast text.
        String errorMessage = AppUtils.getErrorMessage(appContext, "initWithHwAuth", e.getErrorCode(), e.getErrorMessage());
        ToastUtil.showToast(appContext, errorMessage);
      }
    });
  }

  /**
   * Clears the stored ids first so that values from an earlier session don't survive if no session
   * exists. If the SDK reports no session, the dialog is just dismissed and the form stays on
   * screen.
   */
  private void checkLoginStatus() {
    AppPrefs.setDeviceId(appContext,"");
    AppPrefs.setUserId(appContext,"");
    AppPrefs.setLogin(appContext,false);

    progressDialog.show();
    HwNetopenMobileSDK.isLogined(new Callback<IsLoginedResult>() {
      @Override
      public void handle(IsLoginedResult result) {
        progressDialog.dismiss();
        boolean isLogin = result.isSuccess();
        Log.d(TAG, "isLogin:[" + isLogin + "]");
        if (isLogin) {
          AppPrefs.setLogin(appContext,true);
          // 获取登录信息
          LoginInfo loginInfo = result.getLoginInfo();

          StringBuilder userInfo = new StringBuilder();
          String userAccount = loginInfo.getUserAccount();
          userInfo.append("userAccount[").append(userAccount).append("],");
          AppPrefs.setUserId(appContext,userAccount);

          boolean isDefaultAccount = loginInfo.isDefaultAccount();
          userInfo.append("isDefaultAccount[").append(isDefaultAccount).append("],");

          boolean isDefaultPassword = loginInfo.isDefaultPassword();
          userInfo.append("isDefaultPassword[").append(isDefaultPassword).append("],");

          String headPortraitMd5 = loginInfo.getHeadPortraitMd5();
          userInfo.append("headPortraitMd5[").append(headPortraitMd5).append("],");

          String nickname = loginInfo.getNickname();
          userInfo.append("nickname[").append(nickname).append("],");

          String phone = loginInfo.getPhone();
          userInfo.append("phone[").append(phone).append("],");

          String email = loginInfo.getEmail();
          userInfo.append("email[").append(email).append("],");

          StringBuilder gatewayInfoBuilder;
          List<GatewayInfo> gatewayInfos = loginInfo.getGatewayInfoList();
          // Each gateway writes its device id to AppPrefs, so with several gateways the last one
          // in the list is the one used afterwards.
          for (GatewayInfo gatewayInfo : gatewayInfos) {
            gatewayInfoBuilder = new StringBuilder();

            String deviceId = gatewayInfo.getDeviceId();
            gatewayInfoBuilder.append("deviceId[").append(deviceId).append("],");
            AppPrefs.setDeviceId(appContext,deviceId);

            String gatewayNickname = gatewayInfo.getGatewayNickname();
            gatewayInfoBuilder.append("gatewayNickname[").append(gatewayNickname).append("],");

            String managerAccount = gatewayInfo.getManagerAccount();
            gatewayInfoBuilder.append("managerAccount[").append(managerAccount).append("],");

            // A gateway can come back with no service state; the name is taken only when one is
            // present.
            String serviceState = gatewayInfo.getServiceState() == null ? null : gatewayInfo.getServiceState().getName();
            gatewayInfoBuilder.append("serviceState[").append(serviceState).append("],");

          }
          gatewayDeviceId = AppPrefs.getDeviceId(appContext);

          // With no gateway, or no usable device id, there is nothing to check for upgrades, so
          // the user is asked to bind one instead.
          if (gatewayInfos.isEmpty() || gatewayDeviceId == null || gatewayDeviceId.isEmpty()) {
            showBindGatewayPrompt();
            return;
          }
          // proceedAfterLogin reads the form fields, which on this path were filled by
          // loadSavedUsers rather than taken from loginInfo.
          proceedAfterLogin();
        }

      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        // Error code "020" goes to the main screen instead of being reported; login and
        // checkUpgrade handle the same code the same way.
        if (e.getErrorCode().equals("020")) {
          goToMain();
        } else {
          // Any other error undoes the stored login state before the toast, matching what login
          // does on failure.
          AppPrefs.setDeviceId(appContext,"");
          AppPrefs.setUserId(appContext,"");
          AppPrefs.setLogin(appContext,false);
          String errorMessage = AppUtils.getErrorMessage(appContext, "isLogin", e.getErrorCode(), e.getErrorMessage());
          ToastUtil.showToast(appContext, errorMessage);
        }
      }
    });
  }

  /**
   * NOTNEED opens the intro, while INIT and UPGRADE open the plugin upgrade screen; any other
   * result only dismisses the dialog and leaves the user here.
   */
  private void checkUpgrade() {
    progressDialog.show();
    Log.d(TAG, "isNeededUpgrade");
    smarthomeService.isNeededUpgrade(gatewayDeviceId, new Callback<UpgradeType>() {
      @Override
      public void handle(UpgradeType result) {
        progressDialog.dismiss();
        if (result == UpgradeType.NOTNEED) {
          goToAppIntro();
        } else if (result == UpgradeType.INIT || result == UpgradeType.UPGRADE) {
          goToPluginUpgrade();
        }
      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();

        if (e.getErrorCode().equals("020")) {
          goToMain();
        } else {
          String errorMessage = AppUtils.getErrorMessage(appContext, "isNeededUpgrade", e.getErrorCode(), e.getErrorMessage());
          ToastUtil.showToast(appContext, errorMessage);
        }
      }

    });
  }

  /**
   * Takes a View so it can serve as a click handler; finishing removes the login screen from the
   * back stack.
   */
  private void goToBindGateway(View v) {
    startActivity(new Intent(appContext, BindGatewayActivity.class));
    finish();
  }

  /**
   * Both fields are trimmed; the name is checked before the password, so at most one toast appears
   * and login runs only when both are non-empty.
   */
  private void onLoginClick(View view) {
    String userId = et_name.getText().toString().trim();
    String password = et_password.getText().toString().trim();
    if (userId.isEmpty()) {
      ToastUtil.showToast(appContext, ResourceUtils.getString(appContext, R.string.err_msg_username));
    } else if (password.isEmpty()) {
      ToastUtil.showToast(appContext, ResourceUtils.getString(appContext, R.string.err_msg_password));
    } else {
      login(userId, password);
    }
  }

  private void onRegisterClick(View view) {
    goToRegistration();
  }

  private void goToResetPassword(View v) {
    startActivity(new Intent(appContext, ResetPasswordActivity.class));
    finish();
  }

  /**
   * Saves the trimmed values and then re-runs initSdk, so the SDK restarts against the new server
   * at once.
   */
  private void saveSettingsFromDialog(EditText et_serverAddress, EditText et_serverPort, Dialog d, View v) {
    AppPrefs.setServer(appContext, et_serverAddress.getText().toString().trim());
    AppPrefs.setServerPort(appContext, et_serverPort.getText().toString().trim());
    d.dismiss();
    initSdk();
  }

  /**
   * Returning false reports the long press as not consumed, whether or not the dialog opened.
   */
  private boolean onImageLongClick(View view) {
    this.serverAddress = AppPrefs.getServer(appContext);
    this.serverPort = AppPrefs.getServerPort(appContext);

    // The name field doubles as an unlock: only an exact match with the configChange string opens
    // the dialog.
    if (et_name.getText().toString().trim().equals(ResourceUtils.getString(appContext, R.string.configChange))) {
      Dialog d = new Dialog(this.activityContext);
      d.requestWindowFeature(Window.FEATURE_NO_TITLE);
      d.setContentView(R.layout.dialog_two_edits);
      // Touching outside does not close the dialog, so only Apply or Cancel ends it.
      d.setCanceledOnTouchOutside(false);

      TextView tv_title = (TextView) d.findViewById(R.id.title);

      EditText et_serverAddress = (EditText) d.findViewById(R.id.et_serverAdress);
      EditText et_serverPort = (EditText) d.findViewById(R.id.et_serverPort);

      Button okBtn = (Button) d.findViewById(R.id.okBtn);
      Button cancelBtn = (Button) d.findViewById(R.id.cancelBtn);

      okBtn.setTypeface(this.typeface);
      cancelBtn.setTypeface(this.typeface);

      tv_title.setText(ResourceUtils.getString(appContext, R.string.server));

      okBtn.setText(ResourceUtils.getString(appContext, R.string.apply));

      et_serverAddress.setText(serverAddress);
      et_serverPort.setText(serverPort);

      okBtn.setOnClickListener((v) -> {
        saveSettingsFromDialog(et_serverAddress, et_serverPort, d, v);
      });

      cancelBtn.setOnClickListener((v) -> {
        d.dismiss();
      });

      d.show();
    }
    return false;
  }

  /**
   * Records the password length. Saves the account with its password when the box is checked, and
   * with an empty string otherwise, so the name stays listed without the password. Then asks about
   * plugin upgrades.
   */
  private void proceedAfterLogin() {
    String email = et_name.getText().toString().trim();
    String password = et_password.getText().toString().trim();
    AppPrefs.setPasswordLength(appContext, password.length());

    // Save EncryptedSharedPreferences
    String rememberPasswordValue = "";
    if (rememberPassword.isChecked()) {
      rememberPasswordValue = password;
    }
    saveCredentials(email, rememberPasswordValue);

    checkUpgrade();
  }

  /**
   * The stored ids and login flag are cleared before the SDK call, and neither callback navigates,
   * so the user stays on the form.
   */
  private void logout() {
    AppPrefs.setDeviceId(appContext,"");
    AppPrefs.setUserId(appContext,"");
    AppPrefs.setLogin(appContext,false);

    progressDialog.show();

    Log.d(TAG, "logout");
    HwNetopenMobileSDK.logout(new Callback<LogoutResult>() {
      @Override
      public void handle(LogoutResult result) {
        progressDialog.dismiss();
        result.isSuccess(); //退出成功为true
      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        AppUtils.getErrorMessage(appContext, "logout", e.getErrorCode(), e.getErrorMessage());
      }
    });
  }

  /**
   * Writing "first" makes this account the one loadSavedUsers puts at the top next time; saving
   * the same name again overwrites its single entry.
   */
  private void saveCredentials(String email, String password) {
    SharedPreferences rawSaveUser = this.getSharedPreferences("UserList", Context.MODE_PRIVATE);
    SharedPreferences saveUser = new EncryptedSharedPreferences(Encryption.getDefaultCipher(), rawSaveUser, appContext);
    SharedPreferences.Editor editor = saveUser.edit();
    editor.putString("first", email);
    editor.putString(email, password);
    editor.apply();
    editor.commit();
  }

  /**
   * Clears the stored login state before the request so that a failed attempt never leaves an
   * earlier user's ids behind.
   */
  private void login(String email, String password) {
    progressDialog.show();
    AppPrefs.setDeviceId(appContext,"");
    AppPrefs.setUserId(appContext,"");
    AppPrefs.setLogin(appContext,false);

    LoginParam param = new LoginParam();
    param.setAccount(email);
    param.setPassword(password);
    HwNetopenMobileSDK.login(param, new Callback<LoginInfo>() {
      @Override
      public void handle(LoginInfo loginInfo) {
        // On success the login flag is set before the gateways are read; it stays set even if the
        // bind prompt follows.
        AppPrefs.setLogin(appContext,true);
        StringBuilder userInfo = new StringBuilder();

        String userAccount = loginInfo.getUserAccount();
        userInfo.append("userAccount[").append(userAccount).append("],");
        AppPrefs.setUserId(appContext,userAccount);

        boolean isDefaultAccount = loginInfo.isDefaultAccount();
        userInfo.append("isDefaultAccount[").append(isDefaultAccount).append("],");

        boolean isDefaultPassword = loginInfo.isDefaultPassword();
        userInfo.append("isDefaultPassword[").append(isDefaultPassword).append("],");

        String headPortraitMd5 = loginInfo.getHeadPortraitMd5();
        userInfo.append("headPortraitMd5[").append(headPortraitMd5).append("],");

        String nickname = loginInfo.getNickname();
        userInfo.append("nickname[").append(nickname).append("],");

        String phone = loginInfo.getPhone();
        userInfo.append("phone[").append(phone).append("],");

        // Inside this callback, email is the value from loginInfo and hides the method's parameter
        // of the same name.
        String email = loginInfo.getEmail();
        userInfo.append("email[").append(email).append("],");

        StringBuilder gatewayInfoBuilder;
        List<GatewayInfo> gatewayInfos = loginInfo.getGatewayInfoList();
        for (GatewayInfo gatewayInfo : gatewayInfos) {
          gatewayInfoBuilder = new StringBuilder();

          String deviceId = gatewayInfo.getDeviceId();
          gatewayInfoBuilder.append("deviceId[").append(deviceId).append("],");
          AppPrefs.setDeviceId(appContext,deviceId);

          String gatewayNickname = gatewayInfo.getGatewayNickname();
          gatewayInfoBuilder.append("gatewayNickname[").append(gatewayNickname).append("],");

          String managerAccount = gatewayInfo.getManagerAccount();
          gatewayInfoBuilder.append("managerAccount[").append(managerAccount).append("],");

          String serviceState = gatewayInfo.getServiceState() == null ? null : gatewayInfo.getServiceState().getName();
          gatewayInfoBuilder.append("serviceState[").append(serviceState).append("],");

        }

        //登陆结束后隐藏弹框
        progressDialog.dismiss();
        // Reads back whatever device id the loop stored last, or the empty string set at the start
        // of login when there were no gateways.
        gatewayDeviceId = AppPrefs.getDeviceId(appContext);

        //redirect to bind gateway
        if (gatewayInfos.isEmpty() || gatewayDeviceId == null || gatewayDeviceId.isEmpty()) {
          showBindGatewayPrompt();
          return;
        }

        proceedAfterLogin();

      }

      @Override
      public void exception(ActionException e) {
        progressDialog.dismiss();
        // The same "020" routing as in checkLoginStatus, which saves credentials and opens the
        // main screen.
        if (e.getErrorCode().equals("020")) {
          // go to index page
          goToMain();
        } else {
          AppPrefs.setDeviceId(appContext,"");
          AppPrefs.setUserId(appContext,"");
          AppPrefs.setLogin(appContext,false);
          String s = AppUtils.getErrorMessage(appContext, "login", e.getErrorCode(), e.getErrorMessage());
          ToastUtil.showToast(appContext, s);
        }
      }
    });
  }


  /**
   * Runs before initViews and checkAppVersion, since both rely on the contexts, typeface, dialog
   * and intent extras set here. Each time the screen is created, the stored device and user ids
   * are cleared.
   */
  private void initComponents() {
    appContext = getApplicationContext();
    this.activityContext = this;

    AppPrefs.setDeviceId(appContext,"");
    AppPrefs.setUserId(appContext,"");
    this.gatewayDeviceId = AppPrefs.getDeviceId(appContext);
    AppPrefs.getUserId(appContext);

    this.typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
    // Passes the activity rather than appContext, as a dialog needs an activity window.
    progressDialog = new LoadingDialog(this);
    smarthomeService = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);

    if (getIntent() != null) {
      // A missing extra becomes an empty string, so later equals checks never see null from a
      // missing key.
      this.action = getIntent().hasExtra("ACTION") ? getIntent().getStringExtra("ACTION") : "";
      this.accountName = getIntent().hasExtra("ACCOUNT") ? getIntent().getStringExtra("ACCOUNT") : "";
      this.accountPassword = getIntent().hasExtra("PASSWORD") ? getIntent().getStringExtra("PASSWORD") : "";
    }
  }

  private void goToRegistration() {
    startActivity(new Intent(appContext, AccountRegisterTCActivity.class));
    finish();
  }

  /**
   * The dialog can't be cancelled with Back: Bind Now opens the bind screen and finishes this one,
   * while Cancel only closes it and leaves the user here.
   */
  private void showBindGatewayPrompt() {
    Dialog d = new Dialog(this.activityContext);
    d.requestWindowFeature(Window.FEATURE_NO_TITLE);
    d.setContentView(R.layout.dialog_bind_gateway);
    d.setCancelable(false);

    TextView tv_title = (TextView) d.findViewById(R.id.title);
    TextView tv_description = (TextView) d.findViewById(R.id.content);

    Button okBtn = (Button) d.findViewById(R.id.okBtn);
    Button cancelBtn = (Button) d.findViewById(R.id.cancelBtn);

    tv_title.setText( ResourceUtils.getString(appContext, R.string.invalidGatewayMessage) );
    tv_description.setText( ResourceUtils.getString(appContext, R.string.bind_gateway_coplete_description) );

    okBtn.setTypeface(this.typeface);
    okBtn.setText(ResourceUtils.getString(appContext, R.string.bindNow));

    okBtn.setOnClickListener((v) -> {
      goToBindGateway(v);
    });

    cancelBtn.setOnClickListener((v) -> {
      d.dismiss();
    });

    d.show();
  }

  private void goToAppIntro() {
    startActivity(new Intent(appContext, AppIntroActivity.class));
    finish();
  }

  /**
   * Saves credentials the same way as proceedAfterLogin but skips the upgrade check.
   */
  private void goToMain() {
    String email = et_name.getText().toString().trim();
    String password = et_password.getText().toString().trim();
    // Save EncryptedSharedPreferences
    String rememberPasswordValue = "";
    if (rememberPassword.isChecked()) {
      rememberPasswordValue = password;
    }
    saveCredentials(email, rememberPasswordValue);

    startActivity(new Intent(appContext, MainActivity.class));
    finish();
  }

  private void goToPluginUpgrade() {
    startActivity(new Intent(appContext, PluginUpgradeActivity.class));
    finish();
  }

  /**
   * Fetches a plain-text version string from the URL in AppPrefs; initSdk runs only after this
   * check passes or the user skips a patch update.
   */
  private void checkAppVersion() {
    progressDialog.show();
    String url = AppPrefs.getVersionServer(appContext);
    HttpHelper.fetch(
        url
        , new AsyncHttpResponseHandler() {
          // Fields of the handler, set while onSuccess parses the two versions.
          String appVersion = "";
          String latestVersion = "";

          @Override
          public void onStart() {
            Log.d(TAG, "onStart:" + url);
            // called before request is started
          }

          @Override
          public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressDialog.dismiss();
            Log.d(TAG, "statusCode:" + statusCode);
            try {
              PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
              appVersion = packageInfo.versionName;
              Log.d(TAG, "appVersion:" + appVersion);
              // versionName must have at least three dot-separated numeric parts; fewer parts or a
              // non-number throws and lands in the catch below.
              String[] app_ver = appVersion.split("\\.");
              int major = Integer.parseInt(app_ver[0].trim());
              int minor = Integer.parseInt(app_ver[1].trim());
              int patch = Integer.parseInt(app_ver[2].trim());

              latestVersion = new String(responseBody, StandardCharsets.UTF_8).trim();
              Log.d(TAG, "latestVersion:" + latestVersion);
              String[] lat_ver = latestVersion.split("\\.");
              // \p{C} strips control and invisible characters, such as a byte-order mark or a
              // stray carriage return, before parsing.
              int lat_major = Integer.parseInt(lat_ver[0].replaceAll("\\p{C}", "").trim());
              int lat_minor = Integer.parseInt(lat_ver[1].replaceAll("\\p{C}", "").trim());
              int lat_patch = Integer.parseInt(lat_ver[2].replaceAll("\\p{C}", "").trim());

              // Example with installed 2.3.5: a server value of 2.4.0 or 3.0.0 forces the update
              // dialog, 2.3.7 offers the skippable patch dialog, and 2.3.5, 2.2.9 or 1.9.9 go
              // straight to initSdk.
              if (lat_major > major || (lat_major == major && lat_minor > minor)) {
                // Major or minor update: the user must update
                Dialog d = new Dialog(activityContext);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_one_button);
                d.setCanceledOnTouchOutside(false);
                // Neither Back nor an outside touch closes it, so the only way out is the update
                // button, which opens the store and finishes.
                d.setCancelable(false);

                TextView tv_title = (TextView) d.findViewById(R.id.title);
                TextView tv_description = (TextView) d.findViewById(R.id.content);

                Button okBtn = (Button) d.findViewById(R.id.okBtn);

                okBtn.setTypeface(typeface);

                tv_title.setText(ResourceUtils.getString(appContext, R.string.versionUpdate));
                tv_description.setText(ResourceUtils.getString(appContext, R.string.versionUpdate_description_major_minor));
                okBtn.setText(ResourceUtils.getString(appContext, R.string.updateNow));

                okBtn.setOnClickListener((v) -> {
                  Intent in = new Intent(Intent.ACTION_VIEW);
                  in.setData(Uri.parse("market://details?id=com.alrarex.myhomewifi"));
                  startActivity(in);
                  finish();
                });

                d.show();
              } else if (lat_major == major && lat_minor == minor && lat_patch > patch) {
                // Patch update: the user may skip it and continue
                Dialog d = new Dialog(activityContext);
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_two_buttons);
                d.setCanceledOnTouchOutside(false);
                d.setCancelable(false);

                TextView tv_title = (TextView) d.findViewById(R.id.title);
                TextView tv_description = (TextView) d.findViewById(R.id.content);

                Button okBtn = (Button) d.findViewById(R.id.okBtn);
                Button cancelBtn = (Button) d.findViewById(R.id.cancelBtn);

                okBtn.setTypeface(typeface);
                cancelBtn.setTypeface(typeface);

                tv_title.setText(ResourceUtils.getString(appContext, R.string.versionUpdate));
                tv_description.setText(ResourceUtils.getString(appContext, R.string.versionUpdate_description_patch));
                okBtn.setText(ResourceUtils.getString(appContext, R.string.updateNow));

                okBtn.setOnClickListener((v) -> {
                  Intent in = new Intent(Intent.ACTION_VIEW);
                  in.setData(Uri.parse("market://details?id=com.alrarex.myhomewifi"));
                  startActivity(in);
                  finish();
                });

                // Skipping the patch continues the normal start-up through initSdk.
                cancelBtn.setOnClickListener((v) -> {
                  d.dismiss();
                  initSdk();
                });
                d.show();
              } else {
                // Same or older version on the server: no prompt, start the SDK.
                initSdk();
              }

            } catch (Exception e) {
              // A package lookup failure, a missing part or a parse error all end here. OK starts
              // a new LoginActivity and finishes this one, so the version check runs again.
              Log.d(TAG, "Exception:" + e.getMessage());
              Dialog d = new Dialog(activityContext);
              d.requestWindowFeature(Window.FEATURE_NO_TITLE);
              d.setContentView(R.layout.dialog_one_button);
              d.setCanceledOnTouchOutside(false);
              d.setCancelable(false);

              TextView tv_title = (TextView) d.findViewById(R.id.title);
              TextView tv_description = (TextView) d.findViewById(R.id.content);

              Button okBtn = (Button) d.findViewById(R.id.okBtn);

              okBtn.setTypeface(typeface);

              tv_title.setText(ResourceUtils.getString(appContext, R.string.versionUpdate));
              tv_description.setText(ResourceUtils.getString(appContext, R.string.versionCompareFailed));
              okBtn.setText(ResourceUtils.getString(appContext, R.string.OK));

              okBtn.setOnClickListener((v) -> {
                d.dismiss();
                Intent intent = new Intent(appContext, LoginActivity.class);
                startActivity(intent);
                finish();
              });

              d.show();
            }
          }

          @Override
          public void onRetry(int retryNo) {
            // called when request is retried
          }

          @Override
          public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressDialog.dismiss();

            // Called on network errors or error status codes. The dialog's OK restarts this
            // screen, which repeats the version fetch.
            Log.d(TAG, "onFailure:" + statusCode);
            Dialog d = new Dialog(activityContext);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(R.layout.dialog_one_button);
            d.setCanceledOnTouchOutside(false);
            d.setCancelable(false);

            TextView tv_title = (TextView) d.findViewById(R.id.title);
            TextView tv_description = (TextView) d.findViewById(R.id.content);

            Button okBtn = (Button) d.findViewById(R.id.okBtn);

            okBtn.setTypeface(typeface);

            tv_title.setText(ResourceUtils.getString(appContext, R.string.versionCheckTitle));
            tv_description.setText(ResourceUtils.getString(appContext, R.string.versionRetrievalFailed));
            okBtn.setText(ResourceUtils.getString(appContext, R.string.OK));

            okBtn.setOnClickListener((v) -> {
              d.dismiss();
              Intent intent = new Intent(appContext, LoginActivity.class);
              startActivity(intent);
              finish();
            });

            d.show();
          }
        }
    );
  }

  /**
   * Order matters: bind views, then set up components, then fill the views; the SDK starts only
   * after the version check in checkAppVersion.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);
    initComponents();
    initViews();
    checkAppVersion();
  }

}
