/*
 * Walks an account with no gateway through binding one. Login prompts to bind, and a first search
 * with nothing on the LAN leads to the get-ready carousel. A second search finds the gateway and
 * shows its id, and entering its admin name and password completes the binding. A second login
 * then raises no prompt and goes on to the intro.
 */
package com.alrarex.myhomewifi;

import static com.alrarex.myhomewifi.ResetPasswordActivityTest.logInAndPrompt;
import static com.alrarex.register.AccountRegisterActivityTest.next;
import static com.alrarex.register.AccountRegisterActivityTest.settle;
import static com.alrarex.register.AccountRegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.alrarex.appIntro.AppIntroActivity;
import com.alrarex.getReady.GetReadyForBindingActivity;
import com.alrarex.myhomewifi.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BindGatewayActivityTest
{
    @Test
    public void accountWithoutGatewayBindsTheOneOnTheLan()
    {
        AppHost.prepare(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // logInAndPrompt gives the string id of the prompt login raises, here bind-now; 0 is
        // expected when there is none, as the second login shows.
        assertEquals(R.string.bindNow, logInAndPrompt(login, "carol01", "Passw0rd4"));
        // no gateway answers on the LAN yet: the get-ready carousel, then the search again
        AppHost.server().state().setLanGateway("");
        ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).performClick();
        // Two hops: the bind screen finds nothing and passes on to the get-ready screen.
        GetReadyForBindingActivity ready = next(next(login, BindGatewayActivity.class), GetReadyForBindingActivity.class);
        // The gateway is put on the LAN before btnSave so the next search finds it.
        AppHost.server().state().setLanGateway("02AB12CD3402");
        ready.findViewById(R.id.btnSave).performClick();
        BindGatewayActivity bind = next(ready, BindGatewayActivity.class);
        AppHost.waitFor(() -> ((TextView) bind.findViewById(R.id.router_mac)).length() > 0, 10000);
        // The field fills in asynchronously; settle lets the remaining work finish before the
        // exact text is checked.
        settle();
        // The twelve-character id is shown as six colon-separated pairs in parentheses.
        assertEquals("(02:AB:12:CD:34:02)", ((TextView) bind.findViewById(R.id.router_mac)).getText().toString());

        type(bind, R.id.input_name, "useradmin");
        type(bind, R.id.input_password, "Admin5678");
        bind.findViewById(R.id.btn_save).performClick();
        BindGatewayCompleteActivity done = next(bind, BindGatewayCompleteActivity.class);

        // now the account has a gateway: the login goes on to the intro
        done.findViewById(R.id.btn_save).performClick();
        LoginActivity again = next(done, LoginActivity.class);
        assertEquals(0, logInAndPrompt(again, "carol01", "Passw0rd4"));
        next(again, AppIntroActivity.class);
    }
}
