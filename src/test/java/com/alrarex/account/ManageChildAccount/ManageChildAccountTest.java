/*
 * Tests the family member list opened from the network tab's account hub: its rows, creating a
 * child, resetting a child's password and deleting a child. openList waits until the adapter holds
 * the expected number of rows. row builds a row view straight from the adapter so its widgets can
 * be read and clicked. backToNetworkTab checks that back goes from the list to the hub and then to
 * the network tab.
 */
package com.alrarex.account.ManageChildAccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import android.app.AlertDialog;

import com.alrarex.account.Account;
import com.alrarex.account.AccountScreens;
import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetworkMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.State;

@RunWith(RobolectricTestRunner.class)
public class ManageChildAccountTest
{
    /**
     * rows is the exact count the list must reach; if it never does within 15 seconds the
     * assertion fails.
     */
    private static ManageChildAccount openList(MainActivity main, int rows)
    {
        ManageChildAccount list = AccountScreens.waitShown(main, ManageChildAccount.class);
        // The adapter is null until the list has loaded, so it is checked before its count.
        assertTrue(AppHost.waitFor(() -> list.manageChildAccountList.getAdapter() != null
            && list.manageChildAccountList.getAdapter().getCount() == rows, 15000));
        return list;
    }

    private static View row(ManageChildAccount list, int position)
    {
        ListAdapter adapter = list.manageChildAccountList.getAdapter();
        // With a null convertView each call builds a new row view, not one of the ListView's
        // children; clicks on it work only through listeners the adapter sets in getView.
        return adapter.getView(position, null, list.manageChildAccountList);
    }

    /** Opens the list from the network tab's hub. */
    private static ManageChildAccount openFromNetworkTab(MainActivity main)
    {
        AccountScreens.openAccount(main, true).requireView().findViewById(R.id.layout_manage_child_account).performClick();
        // Two rows are expected at first: the admin, then one child.
        return openList(main, 2);
    }

    /** The list's back opens the hub, and the hub's back the network tab it was opened from. */
    private static void backToNetworkTab(MainActivity main, ManageChildAccount list)
    {
        list.headerBackBtn.performClick();
        // Back from the list must land on the hub again, and that hub must still return to the
        // network tab it was opened from.
        AccountScreens.waitShown(main, Account.class).requireView().findViewById(R.id.header_back).performClick();
        assertNotNull(AccountScreens.waitShown(main, NetworkMain.class));
    }

    @Test
    public void listsTheMembersAndCreatesAChild()
    {
        MainActivity main = AppHost.openMain();
        ManageChildAccount list = openFromNetworkTab(main);
        // Row 0 is the admin, labelled with name and role; row 1 is a child whose second line
        // starts with its last login.
        assertEquals("alice (Admin)", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tv_last_login)).getText().toString().startsWith("Last login: "));
        assertEquals(View.VISIBLE, list.addChildAccount.getVisibility());

        list.addChildAccount.performClick();
        ManageChildAccountCreate create = AccountScreens.waitShown(main, ManageChildAccountCreate.class);
        create.nameText.setText("kid02");
        create.passwordText.setText("Passw0rd3");
        create.btnSave.performClick();
        // Success is read from the screen's message, then the new child's password is checked on
        // the server state.
        assertTrue(AppHost.waitFor(() -> "Account created".equals(create.message.getText().toString()), 15000));
        assertEquals("Passw0rd3", AppHost.server().state().account("kid02").get("password"));
        create.btnCancel.performClick();
        // Cancel goes back to the list, which must now load three rows.
        backToNetworkTab(main, openList(main, 3));
    }

    @Test
    public void resetsAChildsPasswordThenDeletesTheChild()
    {
        MainActivity main = AppHost.openMain();
        // The relBlockReason view in the child's row opens its edit screen, with the name field
        // filled in.
        row(openFromNetworkTab(main), 1).findViewById(R.id.relBlockReason).performClick();
        ManageChildAccountEdit edit = AccountScreens.waitShown(main, ManageChildAccountEdit.class);
        assertEquals("kid01", edit.nameText.getText().toString());
        edit.pwdText.setText("Kidpass99");
        edit.btnSave.performClick();
        assertTrue(AppHost.waitFor(() -> "Password changed".equals(edit.message.getText().toString()), 15000));
        State state = AppHost.server().state();
        assertEquals("Kidpass99", state.account("kid01").get("password"));

        edit.btnCancel.performClick();
        ManageChildAccount list = openList(main, 2);
        // relLastOnline in the same row asks to delete through an AlertDialog, and its positive
        // button confirms.
        row(list, 1).findViewById(R.id.relLastOnline).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list reloads from two rows to one, and the child is removed from the family's
        // members on the server.
        assertTrue(AppHost.waitFor(() -> list.manageChildAccountList.getAdapter().getCount() == 1, 15000));
        assertFalse(((List<?>) state.family("F100001").get("members")).contains("kid01"));
        backToNetworkTab(main, list);
    }
}
