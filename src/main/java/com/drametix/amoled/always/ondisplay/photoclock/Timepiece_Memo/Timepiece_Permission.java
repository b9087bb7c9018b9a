/*
 * Gate screen for the READ_PHONE_STATE permission. If the permission is already granted on create,
 * it goes straight to the splash activity. Otherwise the button asks for it. A grant, whether
 * reported by the system callback or found by a later check, leads to the splash, and the callback
 * path also records the grant in ClockSharedPrefrence. A denial shows a toast and leaves the user
 * here to try again. The field position guards both the button and the callback, so they act only
 * while it is still 1.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Display.Timepiece_SplashActivity;

public class Timepiece_Permission extends AppCompatActivity implements View.OnClickListener {
    Button btn_givePermission;
    ClockSharedPrefrence sharedPreference_obj;
    /**
     * Stays 1 while the screen waits for the permission; becomes 2 only just before the button
     * path leaves for the splash.
     */
    int position =1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timepiece_permission);
        btn_givePermission = findViewById(R.id.btn_givePermission);
        btn_givePermission.setOnClickListener(this);
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED)
        {
            Intent i = new Intent(Timepiece_Permission.this, Timepiece_SplashActivity.class);
            startActivity(i);
            finish();
        }
        else
        {
            // Preferences are only needed by the result callback, which can only follow from the
            // request made when the permission is missing.
            sharedPreference_obj = new ClockSharedPrefrence(this);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.btn_givePermission)
        {
            // position stays 1 until a check reports the permission granted, as when it was
            // granted in the system settings meanwhile; then it becomes 2 and the splash opens.
            if(position ==1){
                if(callStoragePermistion()) {
                    position=2;
                    startActivity(new Intent(Timepiece_Permission.this, Timepiece_SplashActivity.class));
                    finish();
                }
            }

        }
    }

    /**
     * Asks for READ_PHONE_STATE with request code 1. Returns true when the permission is already
     * granted, or below Android 6.0 where there are no runtime requests. False means the system
     * dialog was shown and the answer will arrive in onRequestPermissionsResult.
     */
    protected boolean callStoragePermistion() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }
    /**
     * Same pattern for READ_CONTACTS with request code 4: true when granted or below Android 6.0,
     * false after showing the request dialog.
     */
    protected boolean callPhonePermistion() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(),
                    Manifest.permission.READ_CONTACTS) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                        4);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is not checked, so any result, code 1 or 4, is handled the same way using
        // its first grant result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(position ==1){
            // An empty results array, which Android delivers when the request is interrupted,
            // counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The grant is recorded before the activity leaves for the splash.
                sharedPreference_obj.setIsCallPermission(true);
                Intent i = new Intent(Timepiece_Permission.this, Timepiece_SplashActivity.class);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(this,"permission is needed.",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
