/*
 * Provides the first page of the get-ready walkthrough: onCreateView inflates the demo_1 layout,
 * binds ButterKnife views to it, then runs initFontAndContext and afterInflate in that order
 * before returning the view.
 */
package com.alrarex.getReady;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;

public class GetReadyDemo1Fragment extends Fragment {

    private Context appContext;

    private void initFontAndContext(){
        // getActivity() is non-null only while the fragment is attached, which holds during
        // onCreateView, so this setup must not be called earlier.
        appContext = getActivity().getApplicationContext();
        getActivity();
        AppPrefs.getDeviceId(appContext);
        Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");

    }

    private void afterInflate(){

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.demo_1, container, false);
        ButterKnife.bind(this, rootView);
        initFontAndContext();
        afterInflate();

        return rootView;
    }
}
