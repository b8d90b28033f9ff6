/*
 * Turns a list of device entries into list rows. Each row shows one of three sections, picked by
 * the entry's item type: a group header, a plain item line, or a detail line with a device-type
 * icon and a signal icon. The constructor copies the list into an array and loads the device-type
 * names from resources. getView reuses inflated rows through a ViewHolder kept in the row's tag,
 * then fills the section that the entry's type calls for.
 */
package com.alrarex.myhomewifi.device.myDevice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;

import java.util.List;

public class DeviceList_Adapter extends ArrayAdapter<Object>
{
    private Context context;
    /**
     * Array copy of the constructor's list, made once; getView reads its entries from here by
     * position.
     */
    private Object[] items = null;
    /**
     * Names that getView matches against by index: 0 gives the phone icon, 1 the laptop, 2 the pc
     * and 3 the tablet. A type that reaches the last test needs at least four entries here.
     */
    String[] deviceTypes;

    public DeviceList_Adapter(@NonNull Context context, List<Object> objects) {
        super(context, R.layout.device_list_item, objects);
        this.context = context;
        this.items = objects.toArray(new Object[objects.size()]);

        loadDeviceTypes();
    }

    private void loadDeviceTypes()
    {
        AppPrefs.getDeviceId(context);
        deviceTypes = context.getResources().getStringArray(R.array.device_types);
    }

    /**
     * Holds the child views of one inflated row so a recycled row is filled without repeated
     * findViewById lookups.
     */
    public class ViewHolder
    {
        LinearLayout groupLayout = null;
        TextView groupTitle = null;
        LinearLayout itemLayout = null;
        TextView itemText = null;
        RelativeLayout detailLayout = null;
        TextView detailText = null;
        ImageView typeIcon = null;
        ImageView signalIcon = null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder = null;

        View tempView = convertView;

        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // built; otherwise the holder is read back from the tag stored below.
        if (tempView == null)
        {
            viewHolder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            tempView = inflater.inflate(R.layout.device_list_item, parent, false);

            viewHolder.groupLayout = (LinearLayout) tempView.findViewById(R.id.groupLayout);
            viewHolder.groupTitle = (TextView) tempView.findViewById(R.id.groupTitle);
            viewHolder.itemLayout = (LinearLayout) tempView.findViewById(R.id.itemLayout);
            viewHolder.itemText = (TextView) tempView.findViewById(R.id.itemText);
            viewHolder.detailLayout = (RelativeLayout) tempView.findViewById(R.id.detailLayout);
            viewHolder.detailText = (TextView) tempView.findViewById(R.id.detailText);
            viewHolder.typeIcon = (ImageView) tempView.findViewById(R.id.typeIcon);
            viewHolder.signalIcon = (ImageView) tempView.findViewById(R.id.signalIcon);
            tempView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) tempView.getTag();
        }

        // Every entry must be a DeviceItem or the cast throws ClassCastException. The title is the
        // text shown on header and item rows.
        DeviceItem item = (DeviceItem) items[position];
        String mac = item.getTitle();
        String devName = item.getDeviceName();
        String type = item.getDeviceType();
        String conn = item.getConnectInterface();
        Long rssi = item.getSignalStrength();
        int itemType = item.getItemType();

        // Type 0 shows only the header, type 1 only the item line, and any other value the detail
        // line. Each branch sets the visibility of all three sections, because a recycled row may
        // still show its previous entry's layout.
        if (itemType == 0)
        {
            viewHolder.groupLayout.setVisibility(View.VISIBLE);
            viewHolder.groupTitle.setText(mac);
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.detailLayout.setVisibility(View.GONE);
        }
        else if (itemType == 1)
        {
            viewHolder.groupLayout.setVisibility(View.GONE);
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.itemText.setText(mac);
            viewHolder.detailLayout.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.groupLayout.setVisibility(View.GONE);
            viewHolder.groupTitle.setText("");
            viewHolder.itemLayout.setVisibility(View.GONE);
            viewHolder.itemText.setText("");
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
            viewHolder.detailText.setText(devName);

            // An empty type, or one matching no name, falls back to the pc icon; a type equal to
            // deviceTypes[3] picks the tablet.
            if (type.isEmpty() || type.equals(deviceTypes[2]))
            {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_devices_pc);
            }
            else if (type.equals(deviceTypes[0]))
            {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_devices_phone);
            }
            else if (type.equals(deviceTypes[1]))
            {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_devices_laptop);
            }
            else if (type.equals(deviceTypes[3]))
            {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_devices_tablet);
            }
            else
            {
                viewHolder.typeIcon.setImageResource(R.drawable.ic_devices_pc);
            }

            // Thresholds come from integer resources. Comparing rssi unboxes it, so a null signal
            // strength throws NullPointerException.
            int signalExcllient = context.getResources().getInteger(R.integer.signal_excellent);
            int singalPoor = context.getResources().getInteger(R.integer.signal_poor);
            context.getResources().getInteger(R.integer.signal_good);
            // Wired (LAN) devices without a signal value show no signal icon
            if (rssi == 0 && conn.startsWith("LAN")) {
                viewHolder.signalIcon.setVisibility(View.GONE);
            } else {
                // With thresholds of, say, -50 for excellent and -80 for poor: -40 is excellent,
                // -65 good and -90 poor. A wireless 0 or positive reading also shows poor, because
                // the first test needs a negative value and the second then matches it as at least
                // the excellent threshold.
                if (rssi < 0 && rssi >= signalExcllient) {
                    viewHolder.signalIcon.setImageResource(R.drawable.ic_signal_excellent);
                } else if (rssi >= signalExcllient || rssi < singalPoor) {
                    viewHolder.signalIcon.setImageResource(R.drawable.ic_signal_poor);
                } else {
                    viewHolder.signalIcon.setImageResource(R.drawable.ic_signal_good);
                }
                // Set visible again because a recycled row may have had the icon hidden by a wired
                // entry.
                viewHolder.signalIcon.setVisibility(View.VISIBLE);
            }
        }

        return tempView;
    }
}
