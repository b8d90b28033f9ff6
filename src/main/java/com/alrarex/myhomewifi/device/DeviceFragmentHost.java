/*
 * Hosts the device screens: it inflates a layout with a child_fragment container and puts a new
 * DeviceMain into it each time its view is created.
 */
package com.alrarex.myhomewifi.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alrarex.myhomewifi.R;

public class DeviceFragmentHost extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_device_main_host, container, false);

        Fragment fragment = new DeviceMain();
        // This child manager is the one DeviceMain gets from getParentFragmentManager, so
        // DeviceMain's screen changes replace it inside this same container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.child_fragment, fragment);
        transaction.commit();

        return rootView;
    }

}
