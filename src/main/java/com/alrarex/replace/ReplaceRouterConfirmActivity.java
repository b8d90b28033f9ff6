/*
 * Confirmation screen shown before a gateway replace. Save opens ReplaceGatewayActivity; cancel,
 * the header back button and the back key all return to MainActivity. Each path calls finish, so
 * this screen is not left on the back stack.
 */
package com.alrarex.replace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.myhomewifi.MainActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.AppPrefs;
import com.alrarex.utils.ResourceUtils;

public class ReplaceRouterConfirmActivity extends AppCompatActivity {
    private Context appContext;
    private Typeface typeface;

    // header
    @BindView(R.id.header_title)
    TextView headerTitle;

    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;

    @BindView(R.id.header_line)
    View headerLine;

    // buttons
    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped through ResourceUtils, the same as in
        // ReplaceGatewayActivity, so resources on both screens are read through the wrapped
        // context.
        super.attachBaseContext(ResourceUtils.wrapContext(base));
    }

    @Override
    public void onBackPressed() {
        // The back key behaves like the header back button and returns to MainActivity.
        headerBackBtn.callOnClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_router_confirm);
        ButterKnife.bind(this);

        initDependencies();
        setupViews();
    }

    private void openMainActivity() {
        Intent activity = new Intent(appContext, MainActivity.class);
        startActivity(activity);
        finish();
    }

    private void initDependencies() {
        appContext = getApplicationContext();

        String deviceId = AppPrefs.getDeviceId(appContext);
        String userId = AppPrefs.getUserId(appContext);

        // The bold font is loaded once here and applied to the title and both buttons in
        // setupViews, so it must be set before setupViews runs.
        typeface = Typeface.createFromAsset(appContext.getAssets(), "worksans_bold.ttf");
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(appContext, R.string.menu_replace_router));
        headerBackBtn.setOnClickListener(view -> onHeaderBackClicked(view));

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(view -> onSaveClicked(view));

        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(view -> onCancelClicked(view));
    }

    /********************************************/

    private void onHeaderBackClicked(View view) {
        openMainActivity();
    }

    private void onSaveClicked(View view) {
        // continue to the gateway replacement screen
        Intent activity = new Intent(appContext, ReplaceGatewayActivity.class);
        startActivity(activity);
        finish();
    }

    private void onCancelClicked(View view) {
        openMainActivity();
    }
}
