/*
 * Shows the second page of a get-ready carousel: it inflates the page layout, binds textView2, and
 * fills it with that page's title string. onCreateView binds first, then loads the application
 * context, then sets the title, since the title needs both the bound view and the context.
 */
package com.alrarex.getReady;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.ResourceUtils;

public class GetReadyDemo2_Replacement extends Fragment {
    private Context appContext;

    @BindView(R.id.textView2)
    TextView textView2;

    private void initResources() {
        // Runs from onCreateView while the fragment is attached, so getActivity() returns the host
        // rather than null.
        appContext = getActivity().getApplicationContext();
        getActivity();
        AppPrefs.getDeviceId(appContext);

        /** Load typeface **/
        Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
    }

    /**
     * Needs appContext from initResources and textView2 from ButterKnife.bind; both are null
     * before those calls run.
     */
    private void setupTitle() {
        textView2.setText(ResourceUtils.getString(appContext, R.string.getreadyforbinding6_2_t));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.getreadyfordoorbell_demo2, container, false);

        ButterKnife.bind(this, view);
        initResources();
        setupTitle();

        return view;
    }
}
