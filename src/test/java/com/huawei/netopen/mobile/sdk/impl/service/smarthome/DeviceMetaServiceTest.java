/*
 * Reads device metadata after a login that installs the smart-light plug-in, and checks each
 * IDeviceMetaService lookup against that plug-in's app, widget, manufacturer, product, alarm,
 * action and trigger entries. The lookups return their answers directly, so no waiting helper is
 * needed.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationServiceTest;
import com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ActionMeta;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.TriggerMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Device meta read from the installed smart-light plug-in (app, widget, product, maker, alarm, trigger, action). */
@RunWith(RobolectricTestRunner.class)
public class DeviceMetaServiceTest
{
    @Test
    public void metaOfTheInstalledPlugin()
    {
        ApplicationServiceTest.logInWithLightInstalled();
        IDeviceMetaService meta = HwNetopenMobileSDK.getService(IDeviceMetaService.class);

        assertEquals("Smart light", meta.getApp("SmartLight").getTitle());
        // The one installed app counts in getAppList, but the home-network app list stays empty.
        assertEquals(1, meta.getAppList().size());
        assertTrue(meta.getHomeNetworkAppList().isEmpty());
        assertTrue(meta.getWidget("lightCard").getEntry().endsWith("/www/widget.html"));
        // Widget lookup is case-sensitive: "lightCard" is found and "LightCard" is not.
        assertNull(meta.getWidget("LightCard"));
        assertEquals(1, meta.getWidgetList().size());

        assertEquals("Example Co.", meta.getSupportedManufacturerList().get(0).getTitle());
        // The manufacturer is given as "exampleco" here and as "ExampleCo" in the list calls, and
        // both must match, unlike the widget names above.
        assertEquals("Bulb", meta.getProduct("exampleco", "bulb01").getTitle());
        assertEquals(1, meta.getSupportedProductList("ExampleCo").size());

        assertEquals("Online", meta.getSupportedAlarmList("ExampleCo", "bulb01").get(0).getTitle());
        List<ActionMeta> actions = meta.getSupportedActionList("ExampleCo", "bulb01");
        assertEquals("turnOn/light", actions.get(0).getName() + "/" + actions.get(0).getDeviceClass());
        assertEquals("On", meta.getSupportedIftttActionList("ExampleCo", "bulb01").get(0).getTitle());
        List<TriggerMeta> triggers = meta.getSupportedTriggerList("ExampleCo", "bulb01");
        // Two triggers: the first is an alarm trigger, and the second takes an enumerated value
        // whose second option is named "off".
        assertEquals(2, triggers.size());
        assertEquals(TriggerMeta.TriggerType.ALARM, triggers.get(0).getType());
        assertEquals(TriggerMeta.ValueType.ENUM, triggers.get(1).getValueType());
        assertEquals("off", triggers.get(1).getEnumTypeList().get(1).getName());
        // an unknown product gives no meta
        assertTrue(meta.getSupportedActionList("ExampleCo", "bulb99").isEmpty());
    }
}
