/*
 * Tests of the SDK's application service against seeded server state. They cover the market list,
 * app detail and images, installing, upgrading and uninstalling the plug-in, doAction on the
 * gateway, and the error codes for an unknown app. await turns any callback-style SDK call into a
 * blocking result, and it is public and static so that other tests can use it together with
 * logInWithLightInstalled. In every test, an install runs only after the app list has been
 * queried.
 */
package com.huawei.netopen.mobile.sdk.impl.service.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alrarex.myhomewifi.host.AppHost;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.app.IApplicationService;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppDetail;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppImageInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.AppInfo;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class ApplicationServiceTest
{
    /**
     * The gateway MAC passed to every install, upgrade, uninstall and doAction call; it has
     * package visibility so other tests can share it.
     */
    static final String MAC = "02AB12CD3401";

    private IApplicationService apps;

    /** Calls an SDK method and waits for its answer: the value handed to handle, or the ActionException. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <R> R await(Consumer<Callback> call)
    {
        // One slot holds either the value or the ActionException, whichever arrives first and is
        // set last.
        AtomicReference<Object> answer = new AtomicReference<>();
        // The callback is raw, so one anonymous class can serve SDK methods of any result type.
        call.accept(new Callback<Object>()
        {
            @Override
            public void handle(Object value)
            {
                answer.set(value);
            }

            @Override
            public void exception(ActionException e)
            {
                answer.set(e);
            }
        });
        // The looper is polled for up to 10 s; a callback that hands over null looks the same as
        // no answer.
        AppHost.waitFor(() -> answer.get() != null, 10000);
        // The cast is unchecked, so an ActionException comes back as R and throws
        // ClassCastException at any assignment that expects the value type.
        return (R) answer.get();
    }

    /** Logs alice in and installs the market's smart-light app (its plug-in) on the phone. */
    public static void logInWithLightInstalled()
    {
        AppHost.logIn("alice", "Passw0rd1");
        IApplicationService apps = HwNetopenMobileSDK.getService(IApplicationService.class);
        // The list is queried first, matching the order the tests use before installApp.
        await(cb -> apps.queryAllAppList(cb));
        await(cb -> apps.installApp("APP001", MAC, cb));
    }

    @Before
    public void logIn()
    {
        AppHost.logIn("alice", "Passw0rd1");
        apps = HwNetopenMobileSDK.getService(IApplicationService.class);
    }

    private AppInfo listed(String appId)
    {
        List<AppInfo> list = await(cb -> apps.queryAllAppList(cb));
        // Gives null when the market list has no app with that id.
        return list.stream().filter(a -> a.getAppId().equals(appId)).findFirst().orElse(null);
    }

    @Test
    public void listsTheMarketsAppsWithDetailAndImages()
    {
        AppInfo light = listed("APP001");
        assertEquals("smartlight", light.getName());
        assertFalse(light.isInstallStatus());
        AppDetail detail = await(cb -> apps.queryAppDetail("APP001", cb));
        assertEquals("1.0.0", detail.getVersion());
        assertEquals("Example Co.", detail.getDeveloper());
        assertTrue(detail.getFileSize() > 0);
        // The test expects the first image entry to be APP001's, the first id asked for.
        List<AppImageInfo> images = await(cb -> apps.queryAppImageList(Arrays.asList("APP001", "APP002"), cb));
        assertEquals("img-light-1", images.get(0).getImageMd5());
        assertNotNull(images.get(0).getImage());
    }

    @Test
    public void installUpgradeAndUninstallPutThePluginOnThePhoneAndTakeItOff()
    {
        listed("APP001");
        // The plug-in lands in a directory named after its package under the SDK's plug-in
        // directory.
        File plugin = new File(PluginManager.getPluginDir(), "com.example.smartlight");
        // The result is cast to Object so that instanceof can test the inferred generic R.
        assertTrue((Object) await(cb -> apps.installApp("APP001", MAC, cb)) instanceof com.huawei.netopen.mobile.sdk.service.app.pojo.InstallAppResult);
        assertTrue(new File(plugin, "META-INF/app.xml").exists());
        assertTrue(listed("APP001").isInstallStatus());
        // The server records the installed version per family, here F100001, under "apps".
        assertEquals("1.0.0", ((java.util.Map<?, ?>) AppHost.server().state().family("F100001").get("apps")).get("APP001"));

        // Writing an older version makes the list report that an upgrade is needed; Map.of is
        // immutable, so it is copied into a LinkedHashMap that later calls can change.
        AppHost.server().state().family("F100001").put("apps", new java.util.LinkedHashMap<>(java.util.Map.of("APP001", "0.9.0")));
        assertTrue(listed("APP001").isNeedUpgrade());
        assertTrue(((com.huawei.netopen.mobile.sdk.service.app.pojo.UpgradeAppResult) await(cb -> apps.upgradeApp("APP001", MAC, cb))).isSuccess());
        assertEquals("1.0.0", ((java.util.Map<?, ?>) AppHost.server().state().family("F100001").get("apps")).get("APP001"));
        // After the upgrade the plug-in files are still in place.
        assertTrue(new File(plugin, "META-INF/app.xml").exists());

        assertTrue((Object) await(cb -> apps.unInstallApp("APP001", MAC, cb)) instanceof com.huawei.netopen.mobile.sdk.service.app.pojo.UnInstallAppResult);
        // Uninstalling deletes the whole plug-in directory.
        assertFalse(plugin.exists());
        assertFalse(listed("APP001").isInstallStatus());
    }

    @Test
    public void doActionReachesTheGatewaysApplication()
    {
        ApplicationDoActionParam param = new ApplicationDoActionParam();
        param.setApplicationName("smartlight");
        param.setServiceName("lightService");
        param.setAction("allOff");
        param.setParameters("{\"room\":\"hall\"}");
        ApplicationDoActionResult result = await(cb -> apps.doAction(MAC, param, cb));
        // The gateway's answer echoes the action and the parameters; the message argument prints
        // the result when the check fails.
        assertTrue(result.getResult(), result.getResult().contains("allOff") && result.getResult().contains("hall"));
    }

    @Test
    public void anAppTheMarketDoesNotHoldIsRefused()
    {
        // Asking for the detail of an app the market lacks gives error code -6.
        ActionException e = await(cb -> apps.queryAppDetail("NOAPP", cb));
        assertEquals("-6", e.getErrorCode());
        listed("APP001");
        e = await(cb -> apps.installApp("NOAPP", MAC, cb));
        // Installing an unknown app, after the list has been loaded, gives error code 005.
        assertEquals("005", e.getErrorCode());
    }
}
