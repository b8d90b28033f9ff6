/*
 * Inflates the first intro page's layout for the intro pager. The page has no bound fields and no
 * content that changes at run time, so only the layout is shown.
 */
package com.alrarex.appIntro;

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

public class IntroPage1Fragment extends Fragment {
    private Context appContext;

    /**
     * getActivity() is non-null here because this runs from onCreateView, while the fragment is
     * attached.
     */
    private void initResources() {
        appContext = getActivity().getApplicationContext();
        getActivity();
        AppPrefs.getDeviceId(appContext);

        /** Load typeface **/
        Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
    }

    private void setupViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager, not this call, adds the returned view to
        // container.
        View view = inflater.inflate(R.layout.page1_fragment, container, false);

        ButterKnife.bind(this, view);
        initResources();
        setupViews();

        return view;
    }
}
