/*
 * Renders a flat list of DeviceItem objects for a ListView as three kinds of row, chosen by each
 * item's type: a group header, a titled item line, or a device entry with a name and an online
 * icon. The list is copied into an array at construction, and getView reads rows from that array
 * by position. A device row with no stored name first shows its formatted MAC. It then asks the
 * controller service for the name of that one MAC and writes the name into the row when the answer
 * arrives. The home id and controller service are fetched once in the constructor and reused for
 * every lookup.
 */
package com.alrarex.myhomewifi.network.setting.parentalControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanDeviceAdapter extends ArrayAdapter<Object> {
    private Context context;
    /**
     * Array copy of the list, taken in the constructor. getView indexes this copy, so entries
     * later added to or removed from the adapter's own list do not reach it.
     */
    private Object[] items;
    /**
     * Read from AppPrefs.getDeviceId and passed as the home id to every name lookup.
     */
    private String homeId;
    private IControllerService controllerService;

    /**
     * Caches a row's child views so a recycled row is rebound without calling findViewById again.
     */
    public class LanDeviceViewHolder {
        LinearLayout groupHeader = null;
        TextView groupHeaderText = null;
        LinearLayout itemLayout = null;
        TextView itemTitle = null;
        RelativeLayout deviceLayout = null;
        TextView deviceName = null;
        ImageView deviceIcon = null;
    }

    public LanDeviceAdapter(Context context, List<Object> objects) {
        super(context, R.layout.row_lan_device_list, objects);
        this.context = context;
        this.items = objects.toArray(new Object[objects.size()]);
        initServices();
    }

    private void initServices() {
        // Runs once per adapter, so every getView call shares this id and service instance.
        homeId = AppPrefs.getDeviceId(context);
        controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LanDeviceViewHolder viewHolder = null;
        View itemView = convertView;

        // A new row is inflated and its child views are stored in a holder set as the view's tag.
        // A recycled row gets its holder back from that tag.
        if (convertView == null) {
            viewHolder = new LanDeviceViewHolder();
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemView = vi.inflate(R.layout.row_lan_device_list, parent, false);
            viewHolder.groupHeader = itemView.findViewById(R.id.group_header);
            viewHolder.groupHeaderText = itemView.findViewById(R.id.group_header_text);
            viewHolder.itemLayout = itemView.findViewById(R.id.item_layout);
            viewHolder.itemTitle = itemView.findViewById(R.id.item_title);
            viewHolder.deviceLayout = itemView.findViewById(R.id.device_layout);
            viewHolder.deviceName = itemView.findViewById(R.id.device_name);
            viewHolder.deviceIcon = itemView.findViewById(R.id.device_icon);
            LinearLayout tickMark = itemView.findViewById(R.id.register_tick);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (LanDeviceViewHolder) convertView.getTag();
        }

        // Every element passed to the constructor must be a DeviceItem, or this cast throws
        // ClassCastException.
        DeviceItem item = (DeviceItem) items[position];
        String mac = item.getMac();
        String deviceName = item.getName();
        item.getIp();
        item.getBrand();
        boolean onLine = item.isOnline();
        int deviceType = item.getType();

        // Type 0 is a group header whose text is the item's mac field. Both other sections are
        // hidden and the method returns early.
        if (deviceType == 0) {
            viewHolder.groupHeader.setVisibility(View.VISIBLE);
            viewHolder.groupHeaderText.setText(mac);
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.deviceLayout.setVisibility(View.GONE);
            return itemView;
        } else if (deviceType == 1) {
            viewHolder.groupHeader.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.itemTitle.setText(mac);
            viewHolder.deviceLayout.setVisibility(View.GONE);
            return itemView;
        } else {
            viewHolder.groupHeader.setVisibility(View.GONE);
            viewHolder.groupHeaderText.setText("");
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.itemTitle.setText("");
        }

        viewHolder.deviceLayout.setVisibility(View.VISIBLE);
        // Tags the name view with the MAC of this binding. The async callback compares against
        // this tag, because the view may be rebound to another device before the lookup returns.
        viewHolder.deviceName.setTag(mac);

        // A non-empty stored name is shown directly; the name must be non-null for this check.
        if (!deviceName.isEmpty()) {
            viewHolder.deviceName.setText(deviceName);
        } else {
            // Until the lookup answers, the row shows the MAC as formatted by AppUtils.
            viewHolder.deviceName.setText(AppUtils.formatMacAddress(mac));

            final LanDeviceViewHolder capturedHolder = viewHolder;
            List<String> macList = new ArrayList<>();
            macList.add(mac);

            // Each bind of an unnamed row sends its own one-MAC lookup, including rebinds after
            // scrolling.
            controllerService.getLanDeviceName(homeId, macList, new Callback<Map<String, LanDeviceName>>() {
                @Override
                public void handle(Map<String, LanDeviceName> map) {
                    for (Map.Entry<String, LanDeviceName> entry : map.entrySet()) {
                        String inputMac = entry.getKey();
                        String deviceName = entry.getValue().getName();

                        // The view is updated only if the returned name is non-empty and the
                        // holder still carries this row's MAC tag. Otherwise a late answer would
                        // label whatever device now occupies the recycled view.
                        if (!deviceName.isEmpty() && mac.equals(capturedHolder.deviceName.getTag())) {
                            capturedHolder.deviceName.setText(deviceName);
                        }
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    // On failure the formatted MAC stays as the label, and the error goes only to
                    // AppUtils.getErrorMessage.
                    AppUtils.getErrorMessage(context, "getLanDeviceName", exception.getErrorCode(), exception.getErrorMessage());
                }
            });
        }

        // The icon is set on every device bind, so a recycled row never keeps the previous
        // device's state.
        viewHolder.deviceIcon.setImageResource(onLine ? R.drawable.ic_device_connected : R.drawable.ic_device_disconnected);

        return itemView;
    }
}
