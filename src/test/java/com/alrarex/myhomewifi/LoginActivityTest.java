package com.alrarex.myhomewifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest
{
    private LoginActivity activity;

    @Before
    public void start()
    {
        AppHost.prepare(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // version check, SDK init and the session check answer from the stand-in
        AppHost.waitFor(() -> false, 1500);
    }

    private Intent logIn(String account, String password)
    {
        ((EditText) activity.findViewById(R.id.input_name)).setText(account);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        AppHost.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null, 10000);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void logInWithAccountAndPasswordOpensTheIntro()
    {
        Intent next = logIn("alice", "Passw0rd1");
        assertEquals(AppIntroActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyAccountIsRefusedBeforeAnyRequest()
    {
        Intent next = logIn("  ", "Passw0rd1");
        assertNull(next);
        assertEquals(activity.getString(R.string.err_msg_username), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordStaysOnLogin()
    {
        assertNull(logIn("alice", "wrong-password1"));
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
