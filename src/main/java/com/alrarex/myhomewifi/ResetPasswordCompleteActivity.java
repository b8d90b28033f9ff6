/*
 * Shows a header titled with the reset_password string, with the header back button hidden, and a
 * single save button that opens LoginActivity and finishes this activity. The system back button
 * does nothing here. initResources must run before setupViews, because setupViews applies the
 * typeface and uses the context that initResources sets.
 */
package com.alrarex.myhomewifi;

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

import com.alrarex.utils.ResourceUtils;

public class ResetPasswordCompleteActivity extends AppCompatActivity {

    private Context context;
    private Typeface typeface;

    @BindView(R.id.header_back_btn) LinearLayout headerBackBtn;
    @BindView(R.id.header_title) TextView headerTitle;
    @BindView(R.id.header_line) View headerLine;

    @BindView(R.id.btnSave) Button btnSave;

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(ResourceUtils.wrapContext(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_complete);
        ButterKnife.bind(this);

        initResources();
        setupViews();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    private void initResources() {
        context = getApplicationContext();

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.reset_password));
        // With the header back button hidden and onBackPressed empty, btnSave is the only exit
        // these views offer.
        headerBackBtn.setVisibility(View.GONE);

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(view -> onSaveClick(view));
    }

    private void onSaveClick(View view) {
        goToLogin();
    }

    private void goToLogin() {
        // Unlike ResetPasswordActivity.goToLogin, no ACTION extra is added.
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
