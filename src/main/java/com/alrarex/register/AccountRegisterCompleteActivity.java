/*
 * Shows the final registration screen. It reads the ACCOUNT and PASSWORD extras, turning null into
 * "". It offers two ways to LoginActivity: btnSave passes ACTION AUTO_LOGIN_REGISTER together with
 * those credentials, and btnSave1 passes no extras. Both finish this screen. Back is disabled,
 * because onBackPressed is empty and the header back button is hidden, so the buttons are the only
 * way out.
 */
package com.alrarex.register;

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

import com.alrarex.myhomewifi.LoginActivity;
import com.alrarex.myhomewifi.R;
import com.alrarex.utils.ResourceUtils;

public class AccountRegisterCompleteActivity extends AppCompatActivity {

    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.header_line)
    View headerLine;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnSave1)
    Button btnSave1;

    private Context context;
    private Typeface typeface;
    /**
     * Start as "" and stay so when the extras are absent; forwarded unchanged to LoginActivity by
     * openLoginWithCredentials.
     */
    private String account = "";
    private String password = "";

    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(ResourceUtils.wrapContext(newBase));
    }

    /**
     * Does not call super, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_register_complete);

        ButterKnife.bind(this);

        // initData must run before setupViews, which reads context and typeface.
        initData();

        setupViews();

    }

    private void openLoginScreen() {
        startActivity(new Intent(context, LoginActivity.class));
        finish();
    }

    /**
     * Finishes after starting login, so this screen is not on the back stack behind it.
     */
    private void openLoginWithCredentials() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("ACTION", "AUTO_LOGIN_REGISTER");
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("PASSWORD", password);
        startActivity(intent);
        finish();
    }

    private void initData() {
        context = getApplicationContext();

        typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");

        if (getIntent() != null) {
            // The null check means openLoginWithCredentials never puts a null account or password
            // into its intent.
            account = (getIntent().getStringExtra("ACCOUNT") == null) ? "" : getIntent().getStringExtra("ACCOUNT");
            password = (getIntent().getStringExtra("PASSWORD") == null) ? "" : getIntent().getStringExtra("PASSWORD");
        }
    }

    private void setupViews() {
        headerTitle.setTypeface(typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.title_165));
        // Hidden because this screen offers no way back; only the two buttons leave it.
        headerBackBtn.setVisibility(View.GONE);

        btnSave.setTypeface(typeface);
        btnSave.setOnClickListener(view -> onLoginClicked(view));
        btnSave1.setTypeface(typeface);
        btnSave1.setOnClickListener(view -> onSecondaryClicked(view));
    }

    private void onLoginClicked(View view) { openLoginWithCredentials(); }
    private void onSecondaryClicked(View view) {
        openLoginScreen();
    }

}
