/*
 * Robolectric tests of parental control: the device list, the per-device detail, the AccessTime
 * editor and the URL deny list, each checked against the server's templates and attach tables
 * keyed by MAC. openDevice() opens the list from the dashboard, clicks the row whose DeviceItem
 * name matches and hands over to loaded(), which waits for a detail screen other than the previous
 * one with its template set. Every save reloads the detail, so each later step passes the old
 * screen in. seedTemplate() writes a template for a fixed MAC before any screen reads it.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.myhomewifi.host.AppHost;
import com.alrarex.myhomewifi.network.NetScreens;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AttachParentControlTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParentalControlTest
{
    /** From the network tab to the detail screen of the device with that name. */
    private static ParentalControlDetail openDevice(MainActivity main, String name)
    {
        ParentalControl list = NetScreens.open(main, R.id.parental_control_layout, ParentalControl.class);
        AppHost.waitFor(() -> list.deviceList.getAdapter() != null, 15000);
        ListView lv = list.deviceList;
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
        {
            if (name.equals(((DeviceItem) lv.getAdapter().getItem(i)).getName()))
            {
                // performItemClick with the built row, and i as both position and id, fires the
                // list's item listener as a tap would.
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
                // null as previous accepts the first detail screen that has its template.
                return loaded(main, null);
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The detail screen shown (a new one, not previous) once its template has loaded. */
    private static ParentalControlDetail loaded(MainActivity main, ParentalControlDetail previous)
    {
        AppHost.waitFor(() -> {
            ParentalControlDetail d = NetScreens.find(main, ParentalControlDetail.class);
            return d != null && d != previous && d.template != null;
        }, 15000);
        return NetScreens.find(main, ParentalControlDetail.class);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> segments(String mac)
    {
        // Duration holds the time segments as a list of maps with the keys that segment() builds.
        return (List<Map<String, Object>>) NetScreens.table("templates", mac).get("Duration");
    }

    private static List<?> urls(String mac)
    {
        return (List<?>) NetScreens.table("templates", mac).get("UrlFilterList");
    }

    /** A new device gets its first access time, is attached, and its template is switched on. */
    @Test
    public void addsAnAccessTimeAndSwitchesTheTemplateOn()
    {
        MainActivity main = AppHost.openMain();
        ParentalControlDetail detail = openDevice(main, "tablet");
        String mac = detail.deviceMac;
        assertEquals(View.GONE, detail.layoutBtnDelete.getVisibility());
        detail.switchEnable.performClick();
        // A device without a template can't be switched on: the click only shows a toast.
        assertEquals(main.getString(R.string.parental_no_template), ShadowToast.getTextOfLatestToast());

        detail.layoutAddAccessTime.performClick();
        AccessTime at = NetScreens.await(main, AccessTime.class);
        at.startTimeHour.setValue(20);
        // An end of 19:00 before the start of 20:00 must be refused on save, with the warning
        // shown and the editor left open.
        at.endTimeHour.setValue(19);
        at.btnSave.performClick();
        assertEquals(View.VISIBLE, at.tvWaringEarlierTime.getVisibility());
        assertEquals("The end time must be later than the start time.", at.tvWaringEarlierTime.getText().toString());
        at.endTimeHour.setValue(22);
        at.endTimeMin.setValue(30);
        // Sunday starts selected; this click clears it, leaving Monday to Saturday, which is
        // stored below as RepeatDay 1 to 6.
        at.sunButton.performClick();
        // the chosen days have their own line; the "Start time" label stays
        assertEquals("Mon Tue Wed Thu Fri Sat", at.tvWeekDay.getText().toString());
        ArrayList<View> found = new ArrayList<>();
        at.requireView().findViewsWithText(found, "Start time", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(found.stream().anyMatch(v -> "Start time".equals(((TextView) v).getText().toString())));
        at.btnSave.performClick();

        ParentalControlDetail reloaded = loaded(main, detail);
        // Saving the first segment also attaches the device: the attach table maps its MAC to the
        // template name, which here is the MAC itself.
        assertEquals(mac, NetScreens.table("attach").get(mac));
        Map<String, Object> segment = segments(mac).get(0);
        assertEquals("20:00", segment.get("StartTime"));
        assertEquals("22:30", segment.get("EndTime"));
        assertEquals("1,2,3,4,5,6", segment.get("RepeatDay"));
        assertEquals(1, reloaded.mListView.getAdapter().getCount());
        assertEquals(View.VISIBLE, reloaded.layoutBtnDelete.getVisibility());

        // The switch state after the reload isn't fixed by this test, so it is read here and the
        // opposite is expected afterwards; the confirm dialog's title names that direction.
        boolean wasOn = reloaded.switchEnable.isChecked();
        AttachParentControlTemplate loadedTemplate = reloaded.template;
        reloaded.switchEnable.performClick();
        assertEquals(wasOn ? "Turn off parental control" : "Turn on parental control",
            ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
        NetScreens.clickInDialog(R.id.btn_ok);
        String want = wasOn ? "FALSE" : "TRUE";
        assertTrue(AppHost.waitFor(() -> want.equals(NetScreens.table("templates", mac).get("Enabled")), 15000));
        // A new template object shows the detail reloaded after the write, beyond the switch just
        // changing locally.
        assertTrue(AppHost.waitFor(() -> reloaded.template != loadedTemplate && reloaded.switchEnable.isChecked() == !wasOn, 15000));
    }

    private static Map<String, Object> segment(String start, String end, String days)
    {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("StartTime", start);
        s.put("EndTime", end);
        s.put("RepeatDay", days);
        s.put("Enabled", "TRUE");
        s.put("RepeatMode", "WEEKLY");
        return s;
    }

    /** The phone already has a template with two time segments and a denied site. */
    private static String seedTemplate()
    {
        String mac = "02CC00000001";
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("Name", mac);
        t.put("Enabled", "TRUE");
        // Two weekly segments, weekdays 07:00 to 08:00 and weekend 19:00 to 21:00; they are
        // wrapped in ArrayList so later deletes can shrink the list, which the fixed-size
        // Arrays.asList list alone would not allow.
        t.put("Duration", new ArrayList<>(Arrays.asList(segment("07:00", "08:00", "1,2,3,4,5"), segment("19:00", "21:00", "6,7"))));
        t.put("UrlFilterEnable", "1");
        t.put("UrlFilterPolicy", "BLACK_LIST");
        t.put("UrlFilterList", new ArrayList<>(Arrays.asList("games.example")));
        // Both tables change in one block under the state's monitor, so no request sees the
        // template without its attachment.
        synchronized (AppHost.server().state())
        {
            NetScreens.table("templates").put(mac, t);
            NetScreens.table("attach").put(mac, mac);
        }
        return mac;
    }

    /** A segment's switch, its edit through AccessTime, and deleting segments down to none. */
    @Test
    public void togglesEditsAndDeletesTimeSegments()
    {
        MainActivity main = AppHost.openMain();
        String mac = seedTemplate();
        ParentalControlDetail detail = openDevice(main, "anna-phone");
        ListView lv = detail.mListView;
        assertEquals(2, lv.getAdapter().getCount());

        View row = lv.getAdapter().getView(0, null, lv);
        // The row switch of segment 0 disables it, so only that segment's Enabled turns FALSE.
        row.findViewById(R.id.btn_access_time).performClick();
        assertTrue(AppHost.waitFor(() -> "FALSE".equals(segments(mac).get(0).get("Enabled")), 15000));

        ((com.daimajia.swipe.SwipeLayout) lv.getAdapter().getView(1, null, lv).findViewById(R.id.swipe_layout)).getSurfaceView().performClick();
        // Tapping the surface of row 1's swipe layout opens AccessTime on that segment, as its
        // start hour of 19 shows.
        AccessTime at = NetScreens.await(main, AccessTime.class);
        assertEquals(19, at.startTimeHour.getValue());
        at.endTimeHour.setValue(22);
        at.btnSave.performClick();
        detail = loaded(main, detail);
        // The edit replaces segment 1 in place: there are still two segments, and its end moves
        // from 21:00 to 22:00.
        assertEquals(2, segments(mac).size());
        assertEquals("22:00", segments(mac).get(1).get("EndTime"));

        lv = detail.mListView;
        TextView delete = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_delete);
        delete.performClick();
        // Delete needs two clicks, like blocking a device: after the first one the list is
        // unchanged.
        assertEquals(2, segments(mac).size());
        delete.performClick();
        assertTrue(AppHost.waitFor(() -> segments(mac).size() == 1, 15000));
        assertEquals("19:00", segments(mac).get(0).get("StartTime"));

        // A new row view is built for position 0, which now holds the segment that starts at
        // 19:00.
        delete = lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_delete);
        delete.performClick();
        delete.performClick();
        // Deleting the last segment removes the whole template and the device's attachment, and
        // the reloaded detail lists nothing.
        assertTrue(AppHost.waitFor(() -> !NetScreens.table("templates").containsKey(mac), 15000));
        assertFalse(NetScreens.table("attach").containsKey(mac));
        assertEquals(0, loaded(main, detail).mListView.getAdapter().getCount());
    }

    /** The URL deny list: a site is added, a duplicate refused, a site removed, the template deleted. */
    @Test
    public void keepsTheUrlDenyListAndDeletesTheTemplate()
    {
        MainActivity main = AppHost.openMain();
        String mac = seedTemplate();
        ParentalControlDetail detail = openDevice(main, "anna-phone");
        // The seeded deny list has one site, so the counter shows 1; the switch then turns
        // UrlFilterEnable from "1" to "0".
        assertEquals("1", detail.tvDenyWebsiteCnt.getText().toString());
        detail.switchDenyWebsite.performClick();
        assertTrue(AppHost.waitFor(() -> "0".equals(NetScreens.table("templates", mac).get("UrlFilterEnable")), 15000));

        detail.layoutAddToWebsite.performClick();
        UrlDenyAccess deny = NetScreens.await(main, UrlDenyAccess.class);
        deny.layoutAdd.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.new_url)).setText("games.example");
        d.findViewById(R.id.confirm_button).performClick();
        // A site already in the list is refused with the duplicate message in the same dialog,
        // which stays open for another entry.
        assertEquals(main.getString(R.string.MSG_DISALLOWED_URL_DUPLICATE), ((TextView) d.findViewById(R.id.content)).getText().toString());
        ((EditText) d.findViewById(R.id.new_url)).setText(" video.example ");
        // The entry was typed with spaces around it; it is stored trimmed and appended after the
        // existing site.
        d.findViewById(R.id.confirm_button).performClick();
        assertTrue(AppHost.waitFor(() -> urls(mac).size() == 2, 15000));
        assertEquals("video.example", urls(mac).get(1));

        ListView lv = deny.websiteList;
        // Removing row 0 deletes the seeded site, leaving only the one just added.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.remove_url_filter).performClick();
        assertTrue(AppHost.waitFor(() -> urls(mac).size() == 1, 15000));
        assertEquals("video.example", urls(mac).get(0));

        deny.headerBackBtn.performClick();
        // Going back reloads the detail, so loaded() must not accept the screen from before
        // UrlDenyAccess.
        detail = loaded(main, detail);
        detail.btnDelete.performClick();
        NetScreens.clickInDialog(R.id.btn_ok);
        assertTrue(AppHost.waitFor(() -> !NetScreens.table("templates").containsKey(mac), 15000));
        assertFalse(NetScreens.table("attach").containsKey(mac));
        // With no template left, the delete button is hidden again.
        assertEquals(View.GONE, loaded(main, detail).layoutBtnDelete.getVisibility());
    }
}
