/*
 * Checks that PluginManager, after a login with one plug-in installed, exposes that plug-in's app,
 * card widget, product, device pages and product metadata. It also checks that ModelServiceImpl
 * parses a product description straight from a classpath stream. The first test depends on
 * ApplicationServiceTest.logInWithLightInstalled filling the manager's singleton before any getter
 * runs. The second test needs no login.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationServiceTest;
import com.huawei.netopen.mobile.sdk.plugin.model.app.App;
import com.huawei.netopen.mobile.sdk.plugin.model.app.CardWidgest;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Product;
import com.huawei.netopen.mobile.sdk.plugin.model.product.Products;
import com.huawei.netopen.mobile.sdk.plugin.model.xml.ModelServiceImpl;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.ProductMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the stand-in's TLS server runs on the JDK's own provider
public class PluginManagerTest
{
    @Test
    public void anInstalledPluginGivesItsAppsWidgetsProductsAndDeviceMeta()
    {
        // Has to come first: every getter below reads the PluginManager singleton, which this
        // login fills with the installed plug-in.
        ApplicationServiceTest.logInWithLightInstalled();
        PluginManager plugins = PluginManager.getInstance();
        assertEquals("com.example.smartlight", plugins.getPluginList().get(0).getSymbolicName());
        App app = plugins.getSmartApps().get(0);
        assertEquals("Smart light", app.getTitle());
        // Only the suffix is compared, so the assertion holds wherever the plug-in's directory is
        // placed on the host.
        assertTrue(app.getEntry().endsWith("/com.example.smartlight/www/index.html"));
        CardWidgest widget = plugins.getWidgetList().get(0);
        assertEquals("Light card", widget.getTitle());
        assertTrue(widget.getWidgestPath().endsWith("/www/widget.html"));

        Product bulb = plugins.getSmartHomeProduct("example", "bulb01");
        assertEquals("Bulb", bulb.getTitle());
        // The device class map is keyed by class name, so "[light]" means exactly one key, light.
        assertEquals("[light]", bulb.getDeviceClasses().keySet().toString());
        // the product's own view gives the guide page, its class's view the control page
        assertTrue(plugins.getDeviceGuideEntry("ExampleCo", "bulb01").endsWith("/www/guide.html"));
        assertTrue(plugins.getDeviceContryEntry("Example", "bulb01").endsWith("/www/control.html"));

        // Here the manufacturer is passed in lower case, while getProdMetaList below passes
        // "ExampleCo". The test expects both spellings to find the same product.
        ProductMeta meta = plugins.getProdMeta("exampleco", "bulb01");
        assertEquals("Example Co.", meta.getManufacturerResource());
        assertEquals("1.0.0", meta.getDriverSoftwareVersion());
        assertEquals(Arrays.asList("light"), meta.getClasses());
        assertTrue(meta.getOnlineIconPath().endsWith("/www/light.png"));
        assertEquals(1, plugins.getProdMetaList("ExampleCo").size());
    }

    @Test
    public void theModelServiceReadsProductsFromAStream()
    {
        // Reads product.xml from the test classpath directly, so no plug-in is installed and no
        // login is needed.
        Products products = new ModelServiceImpl().getProducts(
            getClass().getResourceAsStream("/standin/plugins/com.example.smartlight/META-INF/product.xml"));
        assertEquals("Example", products.getBrand());
        assertEquals("ExampleCo", products.getManufacturer());
        // without the device classes of a plug-in the product keeps none
        assertTrue(products.getProducts().get("bulb01").getDeviceClasses().isEmpty());
    }
}
