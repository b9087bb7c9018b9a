/*
 * Shows a privacy policy screen from a bundled HTML asset and moves on to the splash activity once
 * the user ticks the checkbox and accepts. onCreate first reads a stored acceptance flag and sends
 * an earlier accepter straight to the splash. The checkbox listener copies its state into
 * isChecked, which getAllowed checks before it saves the flag and leaves. The inner SharedPrefs
 * class keeps that one boolean under the key "isprivacyview" in the "privacylink" preferences
 * file.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_SplashActivity;

public class PrivacyPolicyActivity extends Activity {

    /**
     * Starts false in each new instance, so getAllowed refuses until the user ticks the box on
     * this screen.
     */
    boolean isChecked = false;
    SharedPrefs sharedPrefs_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_activity);
        sharedPrefs_obj  =new SharedPrefs(this);
        // getFirstTerm defaults to false when the key was never written, so only a device that
        // accepted before skips to the splash.
        if(sharedPrefs_obj.getFirstTerm())
        {
            Intent i = new Intent(PrivacyPolicyActivity.this, Timepiece_SplashActivity.class);
            startActivity(i);
            finish();
        }

        Button btnStart = findViewById(R.id.btn_start);
        CheckBox checkbox = findViewById(R.id.checkbox);
        WebView webView = findViewById(R.id.wv_privacy);
        // Loads the policy from the app's assets, so the text shows without a network connection.
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Qualified with the outer class because the listener parameter shadows the field
                // of the same name.
                PrivacyPolicyActivity.this.isChecked = isChecked;
                if(PrivacyPolicyActivity.this.isChecked)
                    btnStart.setBackgroundResource(R.drawable.dazo_unselected);
                else
                    btnStart.setBackgroundResource(R.drawable.dazounselected);
            }
        });
    }

    /**
     * This is the only path that stores acceptance; with the box unticked the user stays on this
     * screen and gets a toast.
     */
    public void getAllowed(View view)
    {
        if(isChecked)
        {
            sharedPrefs_obj.setFirstTerm(true);
            Intent i = new Intent(PrivacyPolicyActivity.this,Timepiece_SplashActivity.class);
            startActivity(i);
            finish();
        }
        else
        {
            Toast.makeText(PrivacyPolicyActivity.this,"Please accept the terms and conditions.",Toast.LENGTH_SHORT).show();
        }
    }
    public void PrivacyRead(View view)
    {
        // Opens the online policy page in whichever app handles ACTION_VIEW for the link.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy-policy.html"));
        startActivity(browserIntent);
    }
    /**
     * The editor is created once in the constructor and reused for every write.
     */
    public class SharedPrefs {
        /** Shared Preferences. */
        SharedPreferences prefs;

        /** Shared Preference editor. */
        SharedPreferences.Editor editor;

        public SharedPrefs(Context context) {
            prefs = context.getSharedPreferences("privacylink", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        public void setFirstTerm(boolean isBoolean){
            editor.putBoolean("isprivacyview", isBoolean);
            // commit writes synchronously, so the flag is on disk before the splash is started.
            editor.commit();
        }
        public boolean getFirstTerm(){
            return prefs.getBoolean("isprivacyview", false);
        }
    }

    public void termsClicked(View view) {
    }
}
