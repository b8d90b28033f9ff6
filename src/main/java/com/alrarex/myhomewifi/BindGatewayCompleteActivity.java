/*
 * Shows the binding-success screen. After binding its views, it applies the bold font, sets the
 * success title and hides the header back button. Back is disabled, so the only way forward is the
 * main button, which opens the login screen and finishes this activity.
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

public class BindGatewayCompleteActivity extends AppCompatActivity {
    private Context context;
    private Typeface typeface;

    @BindView(R.id.header_back_btn)
    LinearLayout headerBackBtn;
    @BindView(R.id.header_title)
    TextView headerTitle;
    @BindView(R.id.header_line)
    View headerLine;
    @BindView(R.id.btn_save)
    Button btnSave;


    /**
     * Unlike the login intent in BindGatewayActivity, this one carries no ACTION extra.
     */
    private void openLoginScreen() {
        Intent myIntent = new Intent(context, LoginActivity.class);
        startActivity(myIntent);
        finish();
    }

    private void initContextAndFont ()
    {
        context=getApplicationContext();
        this.typeface = Typeface.createFromAsset(context.getAssets(), "worksans_bold.ttf");
    }

    private void initViews ()
    {
        headerTitle.setTypeface(this.typeface);
        headerTitle.setText(ResourceUtils.getString(context, R.string.register_success_title));

        // Hidden so that btnSave is the only way to leave this screen.
        headerBackBtn.setVisibility(View.GONE);

        btnSave.setTypeface(this.typeface);
        btnSave.setOnClickListener(v -> {
            onLoginClicked(v);
        });
    }

    private void onLoginClicked(View view) {
        openLoginScreen();
    }

    @Override
    protected void attachBaseContext(Context context) {
        // Swaps in the context returned by ResourceUtils.wrapContext as the base context.
        super.attachBaseContext(ResourceUtils.wrapContext(context));
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_gateway_complete);
        // Must come before initViews, which touches the bound header and button;
        // initContextAndFont must also come first, to supply the context and typeface.
        ButterKnife.bind(this);
        initContextAndFont ();
        initViews ();

    }

}
