/*
 * Checks CommandRequests.getDeviceList after a login. A single serial given in lower case comes
 * back as the device whose serial is upper case. A JSON array of three serials, one of them
 * unknown, yields only the two devices that exist.
 */
package app.jsbridge;

import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.GW;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.await;
import static com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceServiceTest.cb;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alrarex.myhomewifi.host.AppHost;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The smart devices a plug-in page asks for by serial (JsBridge's getSmartDeviceList and queries by serial). */
@RunWith(RobolectricTestRunner.class)
public class CommandRequestsDeviceListTest
{
    @Test
    public void devicesBySerial() throws Exception
    {
        assertNotNull(AppHost.logIn("alice", "Passw0rd1"));
        JSONArray one = (JSONArray) await(c -> CommandRequests.getDeviceList(13004, GW, "lamp0001", cb(c)));
        assertEquals("LAMP0001", one.getJSONObject(0).getJSONObject("basic").getString("sn"));
        // The unknown serial "NONE" is left out instead of failing the whole query, which is why
        // the length is 2.
        JSONArray two = (JSONArray) await(c -> CommandRequests.getDeviceList(13000, GW, "[\"PLUG0001\",\"CAM0001\",\"NONE\"]", cb(c)));
        assertEquals(2, two.length());
    }
}
