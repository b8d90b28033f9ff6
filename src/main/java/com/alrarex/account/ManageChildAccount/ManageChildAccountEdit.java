/*
 * Screen for one child account: it shows the account, phone and email of the MemberInfo passed in
 * the arguments under "memberInfo" and lets the user set a new password through the SDK user
 * service. onCreateView binds the views and runs populateFields, which sets up the token, service
 * and loading dialog before reading the member. Save then calls changePassword with the shown
 * account name and the typed password, and the result appears in a text view here. Header back,
 * Cancel and the hardware back key each rebuild ManageChildAccount from a copy of the arguments,
 * which loads the list again.
 */
package com.alrarex.account.ManageChildAccount;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.LoadingDialog;
import com.alrarex.utils.ResourceUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifySubAccountPwdResult;
import com.alrarex.myhomewifi.R;

public class ManageChildAccountEdit extends Fragment {
    private static final String TAG = ManageChildAccountEdit.class.getSimpleName();

    private Context context;
    private String userToken;
    private IUserService userService;
    /**
     * Loading dialog shown while a password change is in flight; built in populateFields, so
     * changePassword depends on onCreateView having run.
     */
    private ProgressDialog progressDialog;

    @BindView(2131296599)
    TextView headerTitle;
    @BindView(2131296594)
    LinearLayout headerBackBtn;
    /**
     * A TextView rather than an EditText, so the account name sent with a password change comes
     * from the passed MemberInfo, not from typing.
     */
    @BindView(2131296546)
    TextView nameText;
    @BindView(2131296551)
    EditText pwdText;
    @BindView(2131296542)
    TextView emailText;
    @BindView(2131296550)
    TextView phoneText;
    @BindView(R.id.message)
    TextView message;
    @BindView(2131296392)
    Button btnSave;
    @BindView(2131296378)
    Button btnCancel;

    @Override
    public void onResume() {
        super.onResume();
        // handle physical back key
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Only the release of the back key is handled, so one press switches screens once; true
        // consumes it, and every other key or the key-down returns false.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // go to accounts page
                        ManageChildAccount fragment = new ManageChildAccount();
                        fragment.setArguments(new Bundle(getArguments()));
                        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                        fragmentTransaction.replace(2131296415, fragment);
                        fragmentTransaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Needs the "memberInfo" parcelable that ManageChildAccount.openEditFragment puts in the
     * arguments; the title uses the same string resource as the list screen's header.
     */
    public void populateFields() {
        userToken = AppPrefs.getDeviceId(this.context = getActivity().getApplicationContext());
        headerTitle.setText(ResourceUtils.getString(context, 2131755333));
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        progressDialog = new LoadingDialog(getActivity());

        // retrieve data passed to fragment
        MemberInfo memberInfo = getArguments().getParcelable("memberInfo");
        nameText.setText(memberInfo.getUserAccount());
        phoneText.setText(memberInfo.getPhone());
        emailText.setText(memberInfo.getEmail());
    }

    /**
     * Sends the account name and the new password as given; nothing is checked locally, so an
     * empty password is sent as is.
     */
    public void changePassword(String accountName, String accountPwd) {
        progressDialog.show();

        ModifySubAccountPwdParam sdkModifySubAccountPwdParam = new ModifySubAccountPwdParam();
        sdkModifySubAccountPwdParam.setAccount(accountName);
        sdkModifySubAccountPwdParam.setPassword(accountPwd);

        userService.modifySubAccountPwd(userToken, sdkModifySubAccountPwdParam,
                new Callback<ModifySubAccountPwdResult>() {
                    @Override
                    public void handle(ModifySubAccountPwdResult sdkModifySubAccountPwdResult) {
                        // An unsuccessful result only closes the dialog and leaves message
                        // unchanged.
                        if (sdkModifySubAccountPwdResult.isSuccess()) {
                            message.setTextColor(ContextCompat.getColor(context, 2131099815));
                            message.setText("Password changed");
                        }

                        progressDialog.dismiss();
                    }

                    @Override
                    public void exception(ActionException e) {
                        // Same "Code:… Msg:…" text as the create screen, e.g. code 5 with message
                        // x gives "Code:5 Msg:x", logged and shown in the error color.
                        String errorMessage = "Code:" + e.getErrorCode() + " Msg:" + e.getErrorMessage();
                        Log.d(TAG, errorMessage);
                        message.setTextColor(ContextCompat.getColor(context, 2131099825));
                        message.setText(errorMessage);

                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492986, container, false);
        ButterKnife.bind(this, view);
        // populateFields writes into bound views, so it must follow bind.
        populateFields();

        headerBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving and brings back the list screen, which fetches members
                // again when its view is created.
                ManageChildAccount fragment = new ManageChildAccount();
                fragment.setArguments(new Bundle(getArguments()));
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(2131296415, fragment);
                fragmentTransaction.commit();
            }
        });

        // button click events
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePassword(nameText.getText().toString(), pwdText.getText().toString());
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManageChildAccount fragment = new ManageChildAccount();
                fragment.setArguments(new Bundle(getArguments()));
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(2131296415, fragment);
                fragmentTransaction.commit();
            }
        });

        return view;
    }
}
