/*
 * Terms-and-conditions screen shown before registration. Ticking the accept box enables and
 * restyles Save, and unticking disables it again. Save opens the get-ready screen, while Cancel,
 * the header back button and the system back key all return to login. Every exit finishes this
 * activity.
 */
package com.alrarex.register;

import com.alrarex.myhomewifi.R;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alrarex.getReady.GetReadyForRegistrationActivity;
import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.utils.ResourceUtils;

public class AccountRegisterTCActivity extends AppCompatActivity {

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.cbAccept)
    CheckBox cbAccept;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.header_title)
    TextView headerTitle;
    private Context context;

    private Typeface typeface;

    @Override
    protected void attachBaseContext(final Context newBase) {
        Context context = ResourceUtils.wrapContext(newBase);
        super.attachBaseContext(context);
    }

    /**
     * Sends the system back key through the header button, so it also leads to login.
     */
    @Override
    public void onBackPressed() {
        headerBackBtn.callOnClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register_tc);
        ButterKnife.bind(this);

        initTypeface();
        initViews();
    }

    /**
     * Marks the login screen's ACTION extra as NO_AUTO_LOGIN and finishes this screen.
     */
    private void goToLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACTION", "NO_AUTO_LOGIN");
        startActivity(intent);
        finish();
    }

    private void goToGetReady() {
        Intent intent = new Intent(context, GetReadyForRegistrationActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Also sets context, so it must run before initViews, which reads context for strings and the
     * typeface.
     */
    private void initTypeface() {
        context = this.getApplicationContext();
        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    }

    private void initViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.terms_and_conditions));

        headerBackBtn.setOnClickListener(view -> onBackClick(view));

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(view -> onSaveClick(view));

        btnCancel.setTypeface(typeface);
        btnCancel.setOnClickListener(view -> onCancelClick(view));

        cbAccept.setOnCheckedChangeListener((buttonView, isChecked) -> onAcceptChanged(buttonView, isChecked));
    }

    private void onBackClick(View view) {
        goToLogin();
    }

    /**
     * Does not check cbAccept itself; the click can only happen while onAcceptChanged has left the
     * button enabled.
     */
    private void onSaveClick(View view) {
        goToGetReady();
    }

    private void onCancelClick(View view) {
        goToLogin();
    }

    /**
     * Enabled state and colours both follow the checkbox; ticked gives white text on the primary
     * button background, unticked gives grey text on the disabled style.
     */
    private void onAcceptChanged(CompoundButton buttonView, boolean isChecked) {
        btnSave.setEnabled(isChecked);

        if (isChecked) {
            btnSave.setTextColor(context.getResources().getColor(R.color.white));
            btnSave.setBackground(context.getDrawable(R.drawable.ic_primary_button));
        } else {
            btnSave.setTextColor(context.getResources().getColor(R.color.md_grey_400));
            btnSave.setBackground(context.getDrawable(R.drawable.ic_sign_in_button_disable_style));
        }
    }
}
