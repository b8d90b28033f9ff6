/*
 * Form screen that creates a child account from a typed name and password through the SDK user
 * service and shows the outcome in a text view on the same screen. onCreateView binds the views
 * and runs initViews, which fills in the token, service and loading dialog that createAccount
 * depends on, then wires Save to createAccount. The header back button, Cancel and the hardware
 * back key each replace the container with a fresh ManageChildAccount carrying a copy of this
 * fragment's arguments. That screen fetches its member list again when its view is created.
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
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.CreateSubAccountResult;
import com.alrarex.myhomewifi.R;

public class ManageChildAccountCreate extends Fragment {
    private static final String TAG = ManageChildAccountCreate.class.getSimpleName();

    private Context context;
    private String userToken;
    private IUserService userService;
    /**
     * Loading dialog shown while a create request is in flight; it is built in initViews, so
     * createAccount cannot run before onCreateView has.
     */
    private ProgressDialog progressDialog;

    @BindView(2131296599)
    TextView headerTitle;
    @BindView(2131296594)
    LinearLayout headerBackBtn;
    @BindView(2131296546)
    EditText nameText;
    @BindView(2131296549)
    EditText passwordText;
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
        // consumes it, and any other key or the key-down returns false.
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
     * Sends the name and password exactly as typed, with no checks here; whether they are
     * acceptable is left to the SDK's reply.
     */
    public void createAccount(final String accountName, final String accountPwd) {
        progressDialog.show();

        CreateSubAccountParam sdkCreateSubAccountParam = new CreateSubAccountParam();
        sdkCreateSubAccountParam.setAccount(accountName);
        sdkCreateSubAccountParam.setPassword(accountPwd);

        userService.createSubAccount(userToken, sdkCreateSubAccountParam, new Callback<CreateSubAccountResult>() {
            @Override
            public void handle(CreateSubAccountResult sdkCreateSubAccountResult) {
                // A result that reports no success only closes the dialog and leaves message as it
                // was.
                if (sdkCreateSubAccountResult.isSuccess()) {
                    message.setTextColor(ContextCompat.getColor(context, 2131099815));
                    message.setText("Account created");
                }

                progressDialog.dismiss();
            }

            @Override
            public void exception(ActionException e) {
                // Text is "Code:" plus the error code, then " Msg:" plus the message; for example
                // code 5 with message x gives "Code:5 Msg:x". It is logged and shown in the error
                // color.
                String errorMessage = "Code:" + e.getErrorCode() + " Msg:" + e.getErrorMessage();
                Log.d(TAG, errorMessage);
                message.setTextColor(ContextCompat.getColor(context, 2131099825));
                message.setText(errorMessage);

                progressDialog.dismiss();
            }
        });
    }

    public void initViews() {
        // Token is the stored device id; context becomes the application context used for colors
        // and strings in the callbacks.
        userToken = AppPrefs.getDeviceId(this.context = getActivity().getApplicationContext());
        headerTitle.setText(ResourceUtils.getString(context, 2131755332));
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        // LoadingDialog is built on the activity, since a dialog needs a window context.
        progressDialog = new LoadingDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492985, container, false);
        // Binding must come before initViews, which writes the header title into a bound view.
        ButterKnife.bind(this, view);
        initViews();

        headerBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving; the new list screen reloads members when its view is
                // created, so an account created here shows up there.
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
                createAccount(nameText.getText().toString(), passwordText.getText().toString());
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
