/*
 * Hosts the network section: after inflating its layout, it places a new NetworkMain into its
 * child fragment manager, replacing whatever was in that container. NetworkMain navigates through
 * getParentFragmentManager, which is this child manager, so its screens swap inside this host.
 */
package com.alrarex.myhomewifi.network;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class NetworkHostFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131493059, container, false);

        NetworkMain fragment = new NetworkMain();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(2131296415, fragment);
        transaction.commit();

        return view;
    }
}
