/*
 * Turns a list of LanDevice entries into rows that show a name and an optional signal icon. The
 * constructor keeps an array copy of the list for lookups by position, while the ArrayAdapter
 * superclass holds the list itself. getView inflates a fresh row on every call and binds this
 * adapter's own deviceName and connectInterfaceIcon fields to it through ButterKnife before
 * filling them. Those fields therefore always point at the most recently built row.
 */
package com.alrarex.myhomewifi.device.myDevice.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.List;

public class DeviceList_Adapter extends ArrayAdapter<LanDevice> {
    @BindView(2131296490)
    TextView deviceName;
    @BindView(2131296434)
    ImageView connectInterfaceIcon;

    private View rowView = null;
    private Object[] devices;
    private final Context context;
    private LanDevice selectedDevice = null;

    public DeviceList_Adapter(Context context, List<LanDevice> deviceList) {
        super(context, 2131492942, deviceList);
        this.context = context;
        // Positions in getView index this array, which has the same order as the list passed to
        // super.
        this.devices = deviceList.toArray(new Object[deviceList.size()]);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (devices[position] instanceof LanDevice) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(2131492942, parent, false);
            ButterKnife.bind(this, rowView);

            selectedDevice = (LanDevice) devices[position];
            String deviceNameStr = selectedDevice.getName();
            String deviceMacaddress = AppUtils.formatMacAddress(selectedDevice.getMac());
            // Devices with an empty name show their formatted MAC instead.
            deviceName.setText(deviceNameStr.isEmpty() ? deviceMacaddress : deviceNameStr);

            String connectInterface = selectedDevice.getConnectInterface();
            Long rxPower = selectedDevice.getPowerLevel();

            int rxPowerStrong = context.getResources().getInteger(2131361802);
            int rxPowerMedium = context.getResources().getInteger(2131361804);
            int rxPowerWeak = context.getResources().getInteger(2131361803);

            // A wired port with level 0 hides the icon. Otherwise the bands are checked from
            // strongest down, expecting thresholds ordered strong > medium > weak. With thresholds
            // of -60, -70 and -80, a level of -65 gets the second icon and -75 the third. A level
            // of -90, or 0 or a positive value on a non-LAN interface, falls to the last.
            if (rxPower == 0 && connectInterface.startsWith("LAN")) {
                connectInterfaceIcon.setVisibility(View.GONE);
            } else {
                if (rxPower < 0 && rxPower >= rxPowerStrong) {
                    connectInterfaceIcon.setImageResource(2131230925);
                } else if (rxPower < rxPowerStrong && rxPower >= rxPowerMedium) {
                    connectInterfaceIcon.setImageResource(2131230924);
                } else if (rxPower < rxPowerMedium && rxPower >= rxPowerWeak) {
                    connectInterfaceIcon.setImageResource(2131230923);
                } else {
                    connectInterfaceIcon.setImageResource(2131230922);
                }
                connectInterfaceIcon.setVisibility(View.VISIBLE);
            }
        }

        return rowView;
    }
}
