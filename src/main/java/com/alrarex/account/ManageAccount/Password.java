/*
 * Shows a screen for changing the account password and sends the change through the Huawei SDK
 * user service. onCreateView inflates the layout, binds the annotated views, and then runs
 * initFields and setupViews in that order. While the user types, the text watchers copy trimmed
 * input into the string fields and show a tick icon when AppUtils.isStrongPassword accepts it.
 * Save re-reads and checks the old, new and confirm fields in turn, then calls changePassword,
 * which shows a loading dialog and reveals either the saved banner or the error banner when the
 * SDK callback arrives. The header back button, Cancel and the hardware back key all replace this
 * screen with an Account fragment.
 */
package com.alrarex.account.ManageAccount;

import com.alrarex.myhomewifi.R;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.alrarex.myhomewifi.device.DeviceMain;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;

public class Password extends Fragment {

    /**
     * appContext is used for preferences, assets and strings, while hostActivity is the context
     * handed to LoadingDialog.
     */
    private Context appContext, hostActivity;
    private Typeface typeface;
    /**
     * Typed as ProgressDialog but holds the LoadingDialog built in initFields. changePassword
     * shows it, and each callback path dismisses it.
     */
    private ProgressDialog loadingDialog;
    private IUserService userService;
    /**
     * Echoed back to Account under "MAIN_TAB" so that screen gets the same tab value it passed in.
     * Bundle.getString gives null when arguments exist without that key.
     */
    private String mainTab = "";
    /**
     * These three hold trimmed field text. The watchers refresh them and onSaveClicked reads them
     * again, so a leading or trailing space is never part of the value sent.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String confirmNewPassword = "";

    @BindView(R.id.headerTitle)
    TextView headerTitle;
    @BindView(R.id.headerBackBtn)
    LinearLayout headerBackBtn;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.layoutSaved)
    LinearLayout layoutSaved;
    @BindView(R.id.layoutError)
    LinearLayout layoutError;
    @BindView(R.id.tvSaved)
    TextView tvSaved;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.etOldPassword)
    EditText etOldPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etConfirmNewPassword)
    EditText etConfirmNewPassword;
    @BindView(R.id.tvOldPasswordError)
    TextView tvOldPasswordError;
    @BindView(R.id.tvNewPasswordError)
    TextView tvNewPasswordError;
    @BindView(R.id.tvConfirmNewPasswordError)
    TextView tvConfirmNewPasswordError;

    /**
     * Builds a fresh Account with mainTab in its arguments and swaps it into the child_fragment
     * container of the parent manager. No back stack entry is added, so this screen is replaced
     * rather than stacked, and commit only schedules the change.
     */
    private void showAccountFragment() {
        Fragment nextFrag= new Account();
        Bundle bundle = new Bundle();
        bundle.putString("MAIN_TAB", mainTab);
        nextFrag.setArguments(bundle);
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.replace(R.id.child_fragment, nextFrag);
        ft.commit();
    }

    /**
     * Needs an attached activity because getActivity is dereferenced. It must run before
     * setupViews, which reads typeface and appContext.
     */
    private void initFields() {
        appContext = getActivity().getApplicationContext();
        hostActivity = getActivity();
        AppPrefs.getDeviceId(appContext);
        AppPrefs.getUserId(appContext);
        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
        loadingDialog = new LoadingDialog(hostActivity);
        userService = HwNetopenMobileSDK.getService(IUserService.class);
        // When there are no arguments, the DeviceMain class name is used as the tab to return to.
        if (getArguments() != null)
            mainTab = getArguments().getString("MAIN_TAB");
        else
            mainTab = DeviceMain.class.getSimpleName();
    }

    /**
     * Needs the ButterKnife fields already bound. It applies the bold font to the header and
     * buttons, and attaches the watchers and click handlers.
     */
    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.manage_account_password));
        headerBackBtn.setOnClickListener(view -> onBackClicked(view));
        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the EditText rather than the charSequence argument and trims it, so "abc "
                // is checked as "abc".
                oldPassword = etOldPassword.getText().toString().trim();

                // Hide error
                tvOldPasswordError.setVisibility(View.GONE);
                tvOldPasswordError.setText("");
                // Typing in a field clears any error styling that a failed Save left on it.
                etOldPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));

                // While typing, only the tick is added or removed; error text appears only after
                // Save.
                if (AppUtils.isStrongPassword(oldPassword))
                    etOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);
                else
                    etOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The new-password watcher also re-evaluates the confirm field, because a match
                // depends on both values.
                newPassword = etNewPassword.getText().toString().trim();

                // Hide error
                tvNewPasswordError.setVisibility(View.GONE);
                tvNewPasswordError.setText("");
                etNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));

                if (AppUtils.isStrongPassword(newPassword))
                    etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);
                else
                    etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                // Example: both fields hold the same accepted value, then the user edits the new
                // one; this re-read finds them unequal and removes the confirm tick below.
                confirmNewPassword = etConfirmNewPassword.getText().toString().trim();

                // Hide error
                tvConfirmNewPasswordError.setVisibility(View.GONE);
                tvConfirmNewPasswordError.setText("");
                etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));

                // The confirm tick needs both a passing format check and an exact match with the
                // trimmed new password.
                if (AppUtils.isStrongPassword(confirmNewPassword) && confirmNewPassword.equals(newPassword))
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);
                else
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etConfirmNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-reads the new password too, so the comparison uses the current text even if
                // the cached field is stale.
                newPassword = etNewPassword.getText().toString().trim();
                confirmNewPassword = etConfirmNewPassword.getText().toString().trim();

                // Hide error
                tvConfirmNewPasswordError.setVisibility(View.GONE);
                tvConfirmNewPasswordError.setText("");
                etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));

                if (AppUtils.isStrongPassword(confirmNewPassword) && confirmNewPassword.equals(newPassword))
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);
                else
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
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

    private void onBackClicked(View view) {
        showAccountFragment();
    }

    /**
     * Re-reads all three fields instead of relying on the watchers. Checks run old, then new, then
     * confirm, and the first failure shows its error and returns, leaving later fields unchanged.
     * changePassword is reached only when all three checks pass.
     */
    private void onSaveClicked(View view) {
        oldPassword = etOldPassword.getText().toString().trim();
        newPassword = etNewPassword.getText().toString().trim();
        confirmNewPassword = etConfirmNewPassword.getText().toString().trim();

        // Validate password
        if (AppUtils.isStrongPassword(oldPassword)) {
            // Hide error
            tvOldPasswordError.setVisibility(View.GONE);
            tvOldPasswordError.setText("");
            etOldPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));
            etOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);

            if (AppUtils.isStrongPassword(newPassword)) {
                // Hide error
                tvNewPasswordError.setVisibility(View.GONE);
                tvNewPasswordError.setText("");
                etNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));
                etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);

                // A confirm value that fails the format check gets the format message, while one
                // that passes the check but differs from the new password gets the mismatch
                // message.
                if (AppUtils.isStrongPassword(confirmNewPassword)) {
                    if (!confirmNewPassword.equals(newPassword)) {
                        // Show error
                        tvConfirmNewPasswordError.setVisibility(View.VISIBLE);
                        tvConfirmNewPasswordError.setText(ResourceUtils.getString(appContext, R.string.manage_account_invalid_confirm_password));
                        etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field_error));
                        etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_18, 0);

                        return;
                    } else {
                        // Hide error
                        tvConfirmNewPasswordError.setVisibility(View.GONE);
                        tvConfirmNewPasswordError.setText("");
                        etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field));
                        etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_success_17, 0);
                    }
                } else {
                    // Show error
                    tvConfirmNewPasswordError.setVisibility(View.VISIBLE);
                    tvConfirmNewPasswordError.setText(ResourceUtils.getString(appContext, R.string.manage_account_invalid_password_format));
                    etConfirmNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field_error));
                    etConfirmNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_18, 0);

                    return;
                }
            } else {
                // Show error
                tvNewPasswordError.setVisibility(View.VISIBLE);
                tvNewPasswordError.setText(ResourceUtils.getString(appContext, R.string.manage_account_invalid_password_format));
                etNewPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field_error));
                etNewPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_18, 0);

                return;
            }
        } else {
            // Show error
            tvOldPasswordError.setVisibility(View.VISIBLE);
            tvOldPasswordError.setText(ResourceUtils.getString(appContext, R.string.manage_account_invalid_password_format));
            etOldPassword.setBackground(getResources().getDrawable(R.drawable.bg_rounded_field_error));
            etOldPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_18, 0);

            return;
        }

        // Passes the trimmed values; confirmNewPassword has already been proven equal to
        // newPassword.
        changePassword(oldPassword, newPassword);
    }

    private void onCancelClicked(View view) {
        showAccountFragment();
    }

    /**
     * Reacts only to ACTION_UP of the back key, so the matching ACTION_DOWN returns false and
     * passes on. Routing through the header button keeps one navigation path for all three exits.
     */
    private boolean onBackKeyPressed(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            headerBackBtn.callOnClick();
            // Consumed, as on the sibling screens, so the activity does not navigate a second time.
            return true;
        }
        return false;
    }

    /**
     * Hides both result banners and clears the old error text before the request, so a banner
     * never stays visible from an earlier attempt. The param carries the new and old passwords,
     * and modifyPassword reports back through handle for a returned result or exception for a
     * failure.
     */
    private void changePassword(final String oldPassword, final String newPassword) {
        layoutSaved.setVisibility(View.GONE);
        layoutError.setVisibility(View.GONE);
        tvError.setText("");
        loadingDialog.show();
        ModifyPasswordParam modifyPasswordParam = new ModifyPasswordParam();
        modifyPasswordParam.setPassword(newPassword);
        modifyPasswordParam.setOldPassword(oldPassword);
        // Change password
        userService.modifyPassword(modifyPasswordParam, new Callback<ModifyPasswordResult>() {
            @Override
            public void handle(ModifyPasswordResult modifyPasswordResult) {
                // Check if success
                if (modifyPasswordResult.isSuccess()) {
                    // Only the length of the new password is stored in preferences, not its text.
                    AppPrefs.setPasswordLength(appContext, newPassword.length());
                    layoutSaved.setVisibility(View.VISIBLE);
                } else {
                    // A result that is not successful carries no error code here, so a generic
                    // message keyed by "modifyPassword" is shown.
                    String errorMessage = AppUtils.getUnknownErrorMessage(appContext, "modifyPassword");
                    tvError.setText(errorMessage);
                    layoutError.setVisibility(View.VISIBLE);
                }
                // Dismissed after the banner choice in this path and first in the exception path,
                // so the dialog closes either way.
                loadingDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                loadingDialog.dismiss();
                // The SDK's error code and message are mapped to display text under the
                // "modifyPassword" operation name.
                String errorMessage = AppUtils.getErrorMessage(appContext, "modifyPassword", e.getErrorCode(), e.getErrorMessage());
                tvError.setText(errorMessage);
                layoutError.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Makes the root view focusable and focused on every resume, because a view's OnKeyListener
     * only gets key events while it holds focus; this is what lets the back key reach
     * onBackKeyPressed.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener((v, keyCode, event) -> {
            return onBackKeyPressed(v, keyCode, event);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager adds the returned
        // view.
        View view = inflater.inflate(R.layout.manage_account_password, container, false);
        // Must come before initFields and setupViews, which dereference the annotated view fields.
        ButterKnife.bind(this, view);
        initFields();
        setupViews();
        return view;
    }
}
