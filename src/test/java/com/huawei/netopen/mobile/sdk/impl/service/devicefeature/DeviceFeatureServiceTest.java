/*
 * Tests of the SDK's device-feature service for one gateway. Named features are read through the
 * cloud: flags come back with hasFeature, other values are passed on, and unreported names are
 * left out. After an admin login on the LAN, a null name list returns every feature the gateway
 * reports. An unknown MAC is refused with code 016. Each call is made through Reply.of, which
 * exposes value and error.
 */
package com.huawei.netopen.mobile.sdk.impl.service.devicefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.message.Reply;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.Map;

import app.device.LocalLogin;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class DeviceFeatureServiceTest
{
    private static final String MAC = "02AB12CD3401";

    private IDeviceFeatureService features;

    @Before
    public void logIn()
    {
        AppHost.logIn("alice", "Passw0rd1");
        features = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);
    }

    @Test
    public void namedFeaturesOverTheCloud()
    {
        // Three names are asked for; SUPPORT_LOG is one the gateway does not report.
        Map<String, DeviceFeature> got = Reply.<Map<String, DeviceFeature>>of(cb -> features.getFeatureList(MAC,
            Arrays.asList("SUPPORT_SPEC", "SUPPORT_GUEST_WIFI", "SUPPORT_LOG"), cb)).value;
        assertTrue(got.get("SUPPORT_GUEST_WIFI").hasFeature());
        // a value that is not true/false is no flag, but is handed on
        assertFalse(got.get("SUPPORT_SPEC").hasFeature());
        assertEquals("STANDARD", got.get("SUPPORT_SPEC").getFeatureValue());
        // what the gateway does not report is not in the answer
        assertFalse(got.containsKey("SUPPORT_LOG"));
    }

    @Test
    public void allFeaturesFromTheGatewayOnTheLan()
    {
        // Makes this gateway the one that answers on the LAN, so loginGateway below can log in
        // locally.
        AppHost.server().state().setLanGateway(MAC);
        LoginGatewayParam admin = new LoginGatewayParam();
        admin.setGatewayAdminAccount("useradmin");
        admin.setGatewayAdminPassword("Admin1234");
        IControllerService controller = HwNetopenMobileSDK.getService(IControllerService.class);
        assertNotNull(Reply.<LoginGatewayResult>of(cb -> controller.loginGateway(admin, cb)).value);
        // A successful local admin login leaves the KERNAL token type recorded for this MAC.
        assertEquals(LocalLogin.TokenType.KERNAL, LocalLogin.getLocalTokenType(MAC));

        Map<String, DeviceFeature> got = Reply.<Map<String, DeviceFeature>>of(
            cb -> features.getFeatureList(MAC, null, cb)).value;
        assertEquals(6, got.size());
        assertTrue(got.get("SUPPORT_LAN_SPEEDUP").hasFeature());
        assertEquals("STANDARD", got.get("SUPPORT_SPEC").getFeatureValue());
    }

    @Test
    public void unknownGatewayIsRefused()
    {
        // A MAC the account does not hold is refused with 016.
        assertEquals("016", Reply.<Map<String, DeviceFeature>>of(cb -> features.getFeatureList("02AB12CD9999",
            Arrays.asList("SUPPORT_SPEC"), cb)).error.getErrorCode());
    }
}
