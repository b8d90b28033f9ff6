/*
 * Shows the members that share the current gateway in a pull-to-refresh list, and offers screens
 * to add or edit child accounts plus a confirmed delete. onCreateView binds the views and runs
 * initViews, which reads the token, the current user id and the user service. loadChildAccounts
 * needs all three, and it runs from onViewCreated and on each pull. The fetched list is kept in
 * memberList and handed to a new ChildAccountAdapter along with this fragment. openEditFragment,
 * confirmDelete and deleteChildAccount index into that list by row position. Each move to another
 * screen replaces the same container with a new fragment that gets a copy of this fragment's
 * arguments.
 */
package com.alrarex.account.ManageChildAccount;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.account.Account;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.alrarex.utils.ResourceUtils;
import com.alrarex.utils.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.user.IUserService;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UnshareGatewayResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ManageChildAccount extends Fragment {
    private static final String TAG = ManageChildAccount.class.getSimpleName();

    private Context context;
    private String userToken;
    private IUserService userService;
    /**
     * Rows as last returned by the SDK; the row positions given to openEditFragment, confirmDelete
     * and deleteChildAccount index into this list, so loadChildAccounts must have filled it before
     * any of them runs.
     */
    private List<MemberInfo> memberList;
    private ChildAccountAdapter memberAdapter;
    /**
     * Compared with each member's account to decide whether the add button is shown; initViews
     * sets it from the stored user id.
     */
    private String currentUserAccount = "";

    @BindView(2131296599)
    TextView headerTitle;
    @BindView(2131296594)
    LinearLayout headerBackBtn;
    @BindView(2131296703)
    ListView manageChildAccountList;
    @BindView(2131296829)
    SwipeRefreshLayout pullToRefresh;
    @BindView(2131296337)
    Button addChildAccount;

    @Override
    public void onResume() {
        super.onResume();
        // handle physical back key
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this::handleKeyEvent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading waits until the view exists, because it uses the list, spinner and add button
        // bound in onCreateView and the service and token set by initViews.
        loadChildAccounts();
    }

    /**
     * Asks the user service for all members of the gateway tied to userToken, and on reply
     * replaces memberList and the adapter wholesale instead of updating the old adapter.
     */
    public void loadChildAccounts() {
        Log.d(TAG, "getUserInfoListByGateway");
        // The spinner is turned on here and not only by the pull gesture, so the first load from
        // onViewCreated shows it too; both callbacks turn it off.
        pullToRefresh.setRefreshing(true);

        userService.getUserInfoListByGateway(userToken, new Callback<List<MemberInfo>>() {
            @Override
            public void handle(List<MemberInfo> sdkUserList) {
                memberList = sdkUserList;
                memberAdapter = new ChildAccountAdapter(context, sdkUserList, ManageChildAccount.this);
                manageChildAccountList.setAdapter(memberAdapter);

                // The add button was hidden in onCreateView and becomes visible only when some
                // member is an admin whose account equals currentUserAccount. For example, current
                // user u1 with an admin row u1 shows it, while an admin row u2 leaves it hidden.
                // Nothing here hides it again.
                for (MemberInfo sdkUser : sdkUserList) {
                    String userAccount = sdkUser.getUserAccount();
                    if (sdkUser.isAdminAccount()
                            && currentUserAccount.equals(userAccount))
                        addChildAccount.setVisibility(View.VISIBLE);
                    String userNickName = sdkUser.getNickname();
                    String userComment = sdkUser.getComment();
                    String userProfilePicture = sdkUser.getUserHeadPortraitMd5();
                    String userPhone = sdkUser.getPhone();
                    String userEmail = sdkUser.getEmail();
                    Date userLastLoginDate = sdkUser.getLastLoginDate();
                }

                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the previous list and adapter stay in place; the toast text comes
                // from AppUtils.getErrorMessage, given the operation name and the SDK error code
                // and message.
                pullToRefresh.setRefreshing(false);
                String errorMessage = AppUtils.getErrorMessage(context, "getUserInfoListByGateway", e.getErrorCode(),
                        e.getErrorMessage());
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    public void initViews() {
        // The application context, not the activity, is kept for assets, colors, strings and
        // toasts used later in callbacks.
        context = getActivity().getApplicationContext();
        Typeface font = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
        headerTitle.setTypeface(font);
        headerTitle.setText(ResourceUtils.getString(context, 2131755333));

        // The stored device id is what every user-service call here passes as the token; context
        // is reassigned to the same application context as above.
        userToken = AppPrefs.getDeviceId(this.context = getActivity().getApplicationContext());
        currentUserAccount = AppPrefs.getUserId(context);
        userService = HwNetopenMobileSDK.getService(IUserService.class);

        pullToRefresh.setColorSchemeColors(ContextCompat.getColor(context, 2131100538));
        pullToRefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(context, 2131100538));
        // Each pull reloads the whole list through onRefresh.
        pullToRefresh.setOnRefreshListener(this::onRefresh);
    }

    public void hideAddButton() {
        addChildAccount.setVisibility(View.GONE);
    }

    private void onRefresh() {
        loadChildAccounts();
    }

    private void onHeaderBackClick(View v) {
        showAccountFragment();
    }

    /**
     * Acts only on the release of the back key, so one press changes the screen once; returning
     * true consumes it, while the key-down and every other key return false so normal handling
     * goes on.
     */
    private boolean handleKeyEvent(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // go to accounts page
                showAccountFragment();
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces this screen in the container with a new Account fragment, which gets getTargetFragment() as its
     * target.
     */
    private void showAccountFragment() {
        // Whatever fragment was this screen's target is handed on, so Account keeps the same
        // target.
        Fragment previousFragment = getTargetFragment();

        // switch to account fragment
        Fragment accountFragment = new Account();
        accountFragment.setTargetFragment(previousFragment, 0);
        // Account rebuilds its way back to the tab it was opened from out of "MAIN_TAB".
        if (getArguments() != null) {
            // A copy is given rather than the same Bundle object, so Account gets its own set of
            // entries.
            accountFragment.setArguments(new Bundle(getArguments()));
        }

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // Replace without adding to the back stack swaps this screen out of the container; the
        // create and edit screens use the same container id.
        fragmentTransaction.replace(2131296415, accountFragment);
        fragmentTransaction.commit();
    }

    /**
     * Copies this screen's arguments and adds the chosen MemberInfo under "memberInfo", the key
     * ManageChildAccountEdit.populateFields reads back, then swaps in the edit screen.
     */
    public void openEditFragment(final int position) {
        Bundle args = new Bundle(getArguments());
        args.putParcelable("memberInfo", memberList.get(position));

        Fragment fragment = new ManageChildAccountEdit();
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(2131296415, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Asks the service to unshare the gateway from one account by sending a one-element account
     * list. The row leaves the adapter only when the result reports success. An unsuccessful
     * result just stops the spinner, with no message.
     */
    public void deleteChildAccount(final int position) {
        List<String> accountList = new ArrayList<>();
        accountList.add(memberList.get(position).getUserAccount());
        UnshareGatewayParam sdkUnshareGatewayParam = new UnshareGatewayParam();
        sdkUnshareGatewayParam.setAccountList(accountList);

        pullToRefresh.setRefreshing(true);
        userService.unshareGateway(userToken, sdkUnshareGatewayParam, new Callback<UnshareGatewayResult>() {
            @Override
            public void handle(UnshareGatewayResult sdkUnshareGatewayResult) {
                if (sdkUnshareGatewayResult.isSuccess()) {
                    memberAdapter.removeItem(position);
                    memberAdapter.notifyDataSetChanged();
                }
                pullToRefresh.setRefreshing(false);
            }

            @Override
            public void exception(ActionException e) {
                pullToRefresh.setRefreshing(false);
                String errorMessage = AppUtils.getErrorMessage(context, "unshareGateway", e.getErrorCode(),
                        e.getErrorMessage());
                ToastUtil.showToast(context, errorMessage);
            }
        });
    }

    /**
     * One listener serves both buttons; only the positive button starts deleteChildAccount, so NO
     * does nothing beyond the dialog closing. For account u1 the message reads "Delete
     * child(u1)?".
     */
    public void confirmDelete(final int position) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        deleteChildAccount(position);
                        break;
                }
            }
        };
        String message = "Delete child(" + memberList.get(position).getUserAccount() + ")?";

        // The builder takes the activity because a dialog needs a window context, which the stored
        // application context is not.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setPositiveButton("YES", dialogClickListener)
                .setNegativeButton("NO", dialogClickListener).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: binding comes before initViews, which uses the bound header and refresh
        // views. The add button is hidden before any list arrives, so it appears only if
        // loadChildAccounts finds the current user is an admin.
        View view = inflater.inflate(2131492984, container, false);
        ButterKnife.bind(this, view);
        initViews();
        // set buttons visibility
        hideAddButton();

        headerBackBtn.setOnClickListener(this::onHeaderBackClick);

        // button click event
        addChildAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the create screen with a copy of this screen's arguments; unlike the edit
                // screen, no member is added.
                ManageChildAccountCreate fragment = new ManageChildAccountCreate();
                fragment.setArguments(new Bundle(getArguments()));
                FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
                fragmentTransaction.replace(2131296415, fragment);
                fragmentTransaction.commit();
            }
        });

        return view;
    }
}
