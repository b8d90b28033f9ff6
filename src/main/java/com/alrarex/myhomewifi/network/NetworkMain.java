/*
 * Shows the network home screen: a greeting with the stored user id, a looping GIF and five
 * entries that each open another screen. onCreateView binds views with ButterKnife, then initState
 * loads the context, the user id and a bold typeface from assets. setupViews needs all of these
 * before it formats text and attaches click handlers. Every handler commits a replace transaction
 * on the parent fragment manager, so the chosen screen takes this fragment's place in the
 * container that NetworkHostFragment fills. onResume takes focus so that the root view's key
 * listener receives back-key events.
 */
package com.alrarex.myhomewifi.network;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.account.Account;
import com.alrarex.myhomewifi.network.analyzer.UnauthorizedDevices;
import com.alrarex.myhomewifi.network.analyzer.WiFiOptimization;
import com.alrarex.myhomewifi.network.setting.guestWiFiSetup.GuestWiFiSetup;
import com.alrarex.myhomewifi.network.setting.parentalControl.ParentalControl;
import com.alrarex.myhomewifi.network.setting.wiFiSetup.WiFiSetup;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.ResourceUtils;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

public class NetworkMain extends Fragment {
    private static final String TAG = NetworkMain.class.getSimpleName();

    @BindView(2131296594)
    LinearLayout headerBackBtn;
    @BindView(2131296595)
    ImageButton headerBackImg;
    @BindView(2131297085)
    TextView welcome;
    @BindView(2131296575)
    GifImageView gifHomeNetwork;
    @BindView(2131297091)
    LinearLayout wifiInterferenceLayout;
    @BindView(2131297089)
    LinearLayout wifiAttemptLayout;
    @BindView(2131296814)
    LinearLayout parentalControlLayout;
    @BindView(2131297093)
    LinearLayout wifiSetupLayout;
    @BindView(2131296584)
    LinearLayout guestWifiSetupLayout;
    @BindView(2131297092)
    TextView wifiInterferenceLayoutText;
    @BindView(2131297090)
    TextView wifiAttemptLayoutText;
    @BindView(2131296815)
    TextView parentalControlLayoutText;
    @BindView(2131297094)
    TextView wifiSetupLayoutText;
    @BindView(2131296585)
    TextView guestWifiSetupLayoutText;

    private Context context;
    private Typeface typeface;

    /**
     * Replaced in initState with the stored user id, which is the only argument of the greeting
     * format.
     */
    private String userName = "";

    private void initState() {
        context = getActivity().getApplicationContext();
        getActivity();
        AppPrefs.getDeviceId(context);
        userName = AppPrefs.getUserId(context);
        // Loaded from assets each time the view is created and shared by all five labels;
        // createFromAsset throws if the asset is missing.
        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    }

    /**
     * Requires bound views plus initState's context and typeface; it also sets the GIF's loop
     * count to 0, which the gif library treats as endless, and starts it, so the drawable must be
     * a GifDrawable or the cast throws.
     */
    private void setupViews() {
        headerBackImg.setBackground(ContextCompat.getDrawable(getActivity(), 2131230814));

        // The string resource is used as a format pattern with userName as its only argument.
        String welcomeText = String.format(ResourceUtils.getString(this.context, 2131755376), userName);
        welcome.setText(welcomeText);

        ((GifDrawable) gifHomeNetwork.getDrawable()).setLoopCount(0);
        ((GifDrawable) gifHomeNetwork.getDrawable()).start();

        wifiInterferenceLayoutText.setTypeface(this.typeface);
        wifiAttemptLayoutText.setTypeface(this.typeface);
        parentalControlLayoutText.setTypeface(this.typeface);
        wifiSetupLayoutText.setTypeface(this.typeface);
        guestWifiSetupLayoutText.setTypeface(this.typeface);

        // Each listener is a method reference that receives the clicked View, which the handlers
        // ignore.
        headerBackBtn.setOnClickListener(this::openAccount);
        wifiInterferenceLayout.setOnClickListener(this::openWifiOptimization);
        wifiAttemptLayout.setOnClickListener(this::openUnauthorizedDevices);
        wifiSetupLayout.setOnClickListener(this::openWifiSetup);
        parentalControlLayout.setOnClickListener(this::openParentalControl);
        guestWifiSetupLayout.setOnClickListener(this::openGuestWifiSetup);
    }

    /**
     * The only target that receives arguments: MAIN_TAB holds this class's simple name,
     * "NetworkMain".
     */
    private void openAccount(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("MAIN_TAB", TAG);

        Fragment nextFragment = new Account();
        nextFragment.setArguments(bundle);

        // No back-stack entry is added, so the fragment manager has nothing to pop for this
        // change.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, nextFragment);
        transaction.commit();
    }

    /**
     * Same replace pattern as openAccount but without arguments; the handlers below differ only in
     * the fragment class.
     */
    private void openWifiOptimization(View view) {
        Fragment nextFragment = new WiFiOptimization();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, nextFragment);
        transaction.commit();
    }

    private void openUnauthorizedDevices(View view) {
        Fragment nextFragment = new UnauthorizedDevices();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, nextFragment);
        transaction.commit();
    }

    private void openWifiSetup(View view) {
        Fragment nextFragment = new WiFiSetup();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, nextFragment);
        transaction.commit();
    }

    private void openParentalControl(View view) {
        Fragment nextFragment = new ParentalControl();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, nextFragment);
        transaction.commit();
    }

    private void openGuestWifiSetup(View view) {
        Fragment nextFragment = new GuestWiFiSetup();

        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(2131296415, nextFragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus in touch mode is needed so the root view receives key events for the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // Returns true only for the release of the back key, marking that event handled; the press
        // and every other key return false and are passed on.
        getView().setOnKeyListener((v, keyCode, event) -> event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131492962, container, false);

        // Binding must come before initState and setupViews, since setupViews reads the bound
        // fields.
        ButterKnife.bind(this, view);

        //init instances
        initState();
        setupViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
