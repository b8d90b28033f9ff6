/*
 * Opens each kind of view that ISmarthomeEngineService builds and checks the page each one loads
 * and that a JavaScript bridge is attached. The same PluginPageExample is passed to every create
 * call, and open returns it, with url and bridge now describing the view just opened. The control
 * view gets only a serial number, so the bulb is put into SmartHomeDeviceCache first. The widget
 * view is followed further: its shipped page is read, and the bridge call it makes on load is
 * answered.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.jsbridge.PluginPageExample;
import app.sdk.SmartHomeDeviceCache;

import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationServiceTest;
import com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.SmartHomeDevice;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class SmarthomeEngineViewsTest
{
    /**
     * The gateway MAC that every view is created for.
     */
    static final String MAC = "02AB12CD3401";

    @Test
    public void eachViewLoadsItsPluginPageWithTheBridgeAttached() throws Exception
    {
        // The login installs the smartlight plugin, which the app view resolves to the
        // com.example.smartlight page.
        ApplicationServiceTest.logInWithLightInstalled();
        Context context = RuntimeEnvironment.getApplication();
        ISmarthomeEngineService engine = HwNetopenMobileSDK.getService(ISmarthomeEngineService.class);
        PluginPageExample page = new PluginPageExample();

        page.open(engine.createAppView(context, MAC, "smartlight", page));
        assertTrue(page.url(), page.url().endsWith("/com.example.smartlight/www/index.html"));
        assertNotNull(page.bridge());
        assertTrue(page.open(engine.createProductGuideView(context, MAC, "ExampleCo", "bulb01", page)).url().endsWith("/www/guide.html"));

        SmartHomeDevice bulb = new SmartHomeDevice();
        bulb.setSn("SNBULB01");
        bulb.setBrand("Example");
        bulb.setProductName("bulb01");
        // The device is saved before the control view is requested, because only the serial number
        // is passed. The resulting url carries that number as its sn query parameter.
        SmartHomeDeviceCache.saveDevices(Collections.singletonList(bulb));
        assertTrue(page.open(engine.createProductControlView(context, MAC, "SNBULB01", page)).url().endsWith("/www/control.html?sn=SNBULB01"));

        assertEquals("file:///plugins/page.html", page.open(engine.createUrlWebView(context, MAC, "file:///plugins/page.html", page)).url());
        // The widget view comes from a SmarthomeEngineService built directly on page, not from
        // getService, and is cast to HwWebView so that its bridge's callback can be checked.
        HwWebView widgets = (HwWebView) new SmarthomeEngineService(page).createWidgetView(context, MAC, page);
        assertEquals("file:///android_asset/www/widget_fragment/index.html", page.open(widgets).url());
        assertNotNull(widgets.getAppJsBridge().callback);
        // the page is shipped; what it asks the bridge on load is answered with the installed widget's page
        String html = new String(context.getAssets().open(page.url().substring("file:///android_asset/".length())).readAllBytes(), StandardCharsets.UTF_8);
        // The pattern captures the callback name that the page passes to
        // AppJSBridge.getWidgetList. The next line then requires the page to define both that
        // function and iframeCallback.
        Matcher onLoad = Pattern.compile("AppJSBridge\\.getWidgetList\\('(\\w+)'\\)").matcher(html);
        assertTrue(html, onLoad.find() && html.contains("function " + onLoad.group(1) + "(") && html.contains("function iframeCallback("));
        // Asking the bridge with that callback name returns JSON whose wedgistArray lists the
        // installed widgets. The first entry's path must name a widget.html file that exists on
        // disk.
        String widget = new JSONObject(page.ask("getWidgetList", onLoad.group(1))).getJSONArray("wedgistArray").getJSONObject(0).getString("path");
        assertTrue(widget, widget.endsWith("/www/widget.html") && new File(widget).exists());
    }
}
