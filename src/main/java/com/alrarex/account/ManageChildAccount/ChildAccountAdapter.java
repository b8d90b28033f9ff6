/*
 * Turns a list of MemberInfo entries into swipeable rows, one per member, each showing the account
 * name (marked when it is an admin account) and the formatted last login time. Dragging from a
 * row's right edge pulls out the view tagged right_tag, whose two click targets hand the row
 * position to ManageChildAccount: one opens the edit screen and the other asks to confirm
 * deletion. removeItem changes the same list the rows are read from, then redraws the list.
 */
package com.alrarex.account.ManageChildAccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MemberInfo;

import java.util.List;

public class ChildAccountAdapter extends ArrayAdapter<MemberInfo> {

    private final Context context;
    /**
     * The same list given to the ArrayAdapter parent. getView reads rows from it and removeItem
     * changes it, so the two must stay one list object.
     */
    private List<MemberInfo> members;
    /**
     * Holds only the row built most recently; each getView call replaces it.
     */
    private View currentView = null;
    private ManageChildAccount manageChildAccount = null;

    /**
     * m must not be null: the row actions (edit, delete) call back into it.
     */
    public ChildAccountAdapter(Context context, List<MemberInfo> list, ManageChildAccount m) {
        super(context, R.layout.lay_child_account_item, list);
        this.context = context;
        this.members = list;
        this.manageChildAccount = m;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..size-1. notifyDataSetChanged
     * makes the list call getView again, which attaches new click listeners with the shifted
     * positions. Example: removing position 1 of three members shows the former position 2 as
     * position 1.
     */
    public void removeItem(int position) {
        members.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused, so no listener from
        // another position carries over into this row.
        currentView = inflater.inflate(R.layout.lay_child_account_item, parent, false);
        SwipeLayout swipeLayout = currentView.findViewById(R.id.swipe);
        TextView tv_title = currentView.findViewById(R.id.tv_title);
        TextView tv_last_login = currentView.findViewById(R.id.tv_last_login);
        final MemberInfo member = members.get(position);

        // Example: account kid01 with isAdminAccount() true shows "kid01 (Admin)"; a non-admin
        // account shows just "kid01".
        String isAdminAccount = member.isAdminAccount() ? " (Admin)" : "";
        tv_title.setText(member.getUserAccount() + isAdminAccount);
        // Pattern gives day/month/year and 24-hour time with seconds.
        tv_last_login.setText("Last login: " + AppUtils.formatDate(member.getLastLoginDate(), "dd/MM/yyyy HH:mm:ss"));

        // Swipe item
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // set Listeners
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onHandRelease(SwipeLayout swipeLayout, float xvel, float yvel) {

            }

            @Override
            public void onOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onStartClose(SwipeLayout swipeLayout) {

            }

            @Override
            public void onStartOpen(SwipeLayout swipeLayout) {

            }

            @Override
            public void onUpdate(SwipeLayout swipeLayout, int i, int i1) {

            }
        });

        // set drag edge
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, swipeLayout.findViewWithTag("right_tag"));

        // Opens the edit screen for this row's member. The position is fixed when the row is
        // built, and stays right only because every list change rebuilds the rows.
        swipeLayout.findViewById(R.id.relBlockReason).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageChildAccount.openEditFragment(position);
            }
        });
        // Starts deletion by asking ManageChildAccount to confirm it for the same captured
        // position.
        swipeLayout.findViewById(R.id.relLastOnline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manageChildAccount.confirmDelete(position);
            }
        });

        return currentView;
    }
}
