/*
 * Drives the always-on display settings screen: on/off toggles backed by ClockSharedPrefrence,
 * plus inline brightness and charging-option panels. onCreate binds the views, calls
 * check_conditions to match each toggle image to its stored value, then wires the listeners. The
 * notification and music toggles work only while Timepiece_NotifyReceiver is running. Otherwise
 * they open the system listener-access screen and set isNotiAllow, which onResume uses to switch
 * notifications on when the user comes back. The two panels expand and collapse in place, and
 * their inner views get fresh listeners each time a panel opens.
 */
package com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametix.amoled.always.ondisplay.photoclock.R;
import com.drametix.amoled.always.ondisplay.photoclock.Timepiece_ServecisReceiver.Timepiece_NotifyReceiver;

public class ClockSettingActivity extends Activity {

    Button btnNoti, btnSingle, btnDoubble, btnfiling, btnLocked, btnBattery, btnBatteryMode,btnChargOpt,btnMusicControll;
    Button  btnBrightness;
    RelativeLayout relBrightness, relChargOpt, relBrightCont, relChargOptCont;
    ClockSharedPrefrence sharedPreference_obj;
    ContentResolver cResolver;
    private Window window;
    SeekBar seekBar;
    TextView txtPerc;
    /**
     * True while the brightness panel is expanded; AdjustBrightness flips it, and the panel's OK
     * and Cancel buttons reset it to false.
     */
    boolean isBrightVisible = false;
    /**
     * isChargOpt tracks the charging panel the same way. isNotiAllow is set when the user is sent
     * to the listener-access screen, and onResume clears it only once the service is found
     * running.
     */
    boolean isChargOpt = false, isNotiAllow=false;
    /**
     * Brightness on the system 0 to 255 scale; once the seek bar has moved it is never below 20.
     */
    private int brightness;
    /**
     * seekbar_val is the brightness as a whole percentage for the label. num is the charging
     * option picked in the panel (1, 2 or 3), saved only when OK is pressed.
     */
    int seekbar_val = 50,num=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so these two calls stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.timepiece_setting);
        btnNoti = findViewById(R.id.btn_noti);
        btnSingle = findViewById(R.id.btn_single_tap);
        btnDoubble = findViewById(R.id.btn_double_tap);
        btnfiling = findViewById(R.id.btn_filing);
        btnBattery = findViewById(R.id.btn_battery);
        btnMusicControll = findViewById(R.id.btn_music_controll);

        btnBatteryMode = findViewById(R.id.btn_batterymod);
        btnLocked = findViewById(R.id.btn_locked);

        btnBrightness = findViewById(R.id.btn_brightness);
        btnChargOpt = findViewById(R.id.btn_charg_opt);

        relChargOpt = findViewById(R.id.rel_charg_opt);
        relChargOptCont = findViewById(R.id.rel_charg_cont);
        relBrightCont = findViewById(R.id.rel_bright_cont);
        relBrightness = findViewById(R.id.rel_brightness);
        // The preferences object must exist before check_conditions and every listener, since they
        // all read and write through it.
        sharedPreference_obj = new ClockSharedPrefrence(ClockSettingActivity.this);
        check_conditions();
        btnNoti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips only while the listener service runs. Otherwise the stored
                // value and image stay unchanged, and the user is sent to grant access.
                if (isNLServiceRunning()) {
                    if (sharedPreference_obj.getNoti_service()) {
                        sharedPreference_obj.setNoti_service(false);
                        btnNoti.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        sharedPreference_obj.setNoti_service(true);
                        btnNoti.setBackgroundResource(R.drawable.toggle_on);
                    }
                } else {
                    Intent i = new Intent( Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS );
                    startActivity(i);
                    // Marks that access was requested, so onResume can turn the notification
                    // toggle on after the user returns.
                    isNotiAllow = true;
                }
            }
        });

        // The row and its arrow button both call AdjustBrightness, so either one opens or closes
        // the same panel.
        relBrightCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustBrightness();
            }
        });

        btnBrightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustBrightness();
            }
        });

        // As with brightness, both the row and the arrow button lead to SelChargOpt.
        relChargOptCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelChargOpt();
            }
        });


        btnChargOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelChargOpt();
            }
        });
        clicks_buttons();
    }


    /**
     * Looks through the running services for one whose class name matches
     * Timepiece_NotifyReceiver. It finds no match until that service has been started, which is
     * how the toggles tell whether listener access is in effect. It queries fresh on every call,
     * with no caching.
     */
    private boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (Timepiece_NotifyReceiver.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Each plain toggle reads its current stored boolean and writes the opposite, then swaps the
     * image to match. The stored value, not the image, decides the next state.
     */
    public void clicks_buttons() {
        //Single Tap
        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getSingle_tap()) {
                    btnSingle.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setSingle_tap(false);
                } else {
                    btnSingle.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setSingle_tap(true);
                }
            }
        });


        //Double Tap
        btnDoubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getDoubble_tap()) {
                    btnDoubble.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setDoubble_tap(false);
                } else {
                    btnDoubble.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setDoubble_tap(true);
                }
            }
        });


        //Flip
        btnfiling.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getFiling_tap()) {
                    btnfiling.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setFiling_tap(false);
                } else {
                    btnfiling.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setFiling_tap(true);
                }
            }
        });

        //Battery Status
        btnBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getBabttery_status()) {
                    btnBattery.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setBabttery_status(false);
                } else {
                    btnBattery.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setBabttery_status(true);
                }
            }
        });

        btnBatteryMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getBabttery_mode()) {
                    btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setBabttery_mode(false);
                } else {
                    btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setBabttery_mode(true);
                }
            }
        });

        btnLocked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sharedPreference_obj.getIsScreenLocked()) {
                    btnLocked.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setIsScreenLocked(false);
                } else {
                    btnLocked.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setIsScreenLocked(true);
                }
            }
        });

        //Music control
        btnMusicControll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same service check as the notification toggle. onResume only switches
                // the notification toggle on, so after access is granted from here, the music
                // toggle needs another tap.
                if (isNLServiceRunning()) {
                    if (sharedPreference_obj.getMusic_control()) {
                        sharedPreference_obj.setMusic_control(false);
                        btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
                    } else {
                        sharedPreference_obj.setMusic_control(true);
                        btnMusicControll.setBackgroundResource(R.drawable.toggle_on);
                    }
                } else {
                    Intent i = new Intent( Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS );
                    startActivity(i);
                    isNotiAllow = true;
                }
            }
        });
    }

    /**
     * Syncs every toggle image with its stored value. When the listener service is not running, it
     * also writes false for notifications and music, so those two stored values never read on
     * while access is missing.
     */
    public void check_conditions() {

        if(isNLServiceRunning()){
            if (sharedPreference_obj.getNoti_service()) {
                btnNoti.setBackgroundResource(R.drawable.toggle_on);
            } else {
                btnNoti.setBackgroundResource(R.drawable.toggle_off);
            }

            if (sharedPreference_obj.getMusic_control()) {
                btnMusicControll.setBackgroundResource(R.drawable.toggle_on);
            } else {
                btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
            }
        }
        else
        {
            btnNoti.setBackgroundResource(R.drawable.toggle_off);
            sharedPreference_obj.setNoti_service(false);

            btnMusicControll.setBackgroundResource(R.drawable.toggle_off);
            sharedPreference_obj.setMusic_control(false);
        }

        // The remaining toggles have no precondition; their images simply mirror the stored
        // booleans.
        if (sharedPreference_obj.getSingle_tap()) {
            btnSingle.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnSingle.setBackgroundResource(R.drawable.toggle_off);
        }

        if (sharedPreference_obj.getDoubble_tap()) {
            btnDoubble.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnDoubble.setBackgroundResource(R.drawable.toggle_off);
        }

        if (sharedPreference_obj.getFiling_tap()) {
            btnfiling.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnfiling.setBackgroundResource(R.drawable.toggle_off);
        }

        if (sharedPreference_obj.getBabttery_status()) {
            btnBattery.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnBattery.setBackgroundResource(R.drawable.toggle_off);
        }

        if (sharedPreference_obj.getBabttery_mode()) {
            btnBatteryMode.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnBatteryMode.setBackgroundResource(R.drawable.toggle_off);
        }

        if (sharedPreference_obj.getIsScreenLocked()) {
            btnLocked.setBackgroundResource(R.drawable.toggle_on);
        } else {
            btnLocked.setBackgroundResource(R.drawable.toggle_off);
        }

    }

    /**
     * Collapses the panel if it is open. Otherwise it opens the panel and loads the current
     * brightness into it, but only when writing system settings is allowed. Android 6.0 and later
     * check this at runtime, and older versions skip the check.
     */
    public void AdjustBrightness() {


        if (isBrightVisible) {
            relBrightness.setVisibility(View.GONE);
            btnBrightness.setBackgroundResource(R.drawable.down);
            isBrightVisible = false;

        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.System.canWrite(getApplicationContext())) {

                    relBrightness.setVisibility(View.VISIBLE);
                    btnBrightness.setBackgroundResource(R.drawable.up);
                    isBrightVisible = true;
                    brightness_dialog_new();
                } else {
                    // Without write permission, the panel stays closed and the system page for
                    // this package opens. The user must tap again after granting the permission.
                    startActivity(new Intent( Settings.ACTION_MANAGE_WRITE_SETTINGS).setData(Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                }
            } else {
                relBrightness.setVisibility(View.VISIBLE);
                btnBrightness.setBackgroundResource(R.drawable.up);
                isBrightVisible = true;
                brightness_dialog_new();
            }

        }



    }

    /**
     * Runs on every opening of the panel. It looks the views up again and replaces the previous
     * seek bar and button listeners, so no listeners pile up across openings.
     */
    public void brightness_dialog_new() {

        Button btnUpdOk, btnUpdCancel;

        btnUpdOk = findViewById(R.id.btn_upd_dok);
        btnUpdCancel = findViewById(R.id.btn_upd_dcancel);

        seekBar = findViewById(R.id.seekBar);
        txtPerc = findViewById(R.id.txtPercentage);

        // This first label shows the old seekbar_val only until the system value is read below and
        // the label is set again.
        txtPerc.setText(seekbar_val + " %");

        cResolver = getContentResolver();
        window = getWindow();

        // A maximum of 255 matches the system SCREEN_BRIGHTNESS range, so progress and brightness
        // map one to one.
        seekBar.setMax(255);
        seekBar.setKeyProgressIncrement(1);

        try {
            // If the setting is missing, the exception is logged and brightness keeps its previous
            // field value, which is 0 on the first opening.
            brightness = Settings.System.getInt( cResolver, Settings.System.SCREEN_BRIGHTNESS );

        } catch ( Settings.SettingNotFoundException e ) {
            Log.e( "Error", "Cannot access system brightness" );
            e.printStackTrace();
        }

        seekBar.setProgress(brightness);
        // Converts to a percentage and truncates. For example, 128 / 255 * 100 = 50.19, which is
        // cast to 50.
        seekbar_val = (int) (brightness / 255F * 100F);

        txtPerc.setText(seekbar_val + " %");

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress at or below 20 is clamped to 20, so the screen is never set darker than
                // that. Dragging to 5 gives brightness 20 and a label of 7 % (20 / 255 * 100 =
                // 7.84), while the bar itself still shows 5.
                if (progress <= 20) {
                    brightness = 20;
                } else {
                    brightness = progress;
                }
                seekbar_val = (int) (brightness / 255F * 100F);

                txtPerc.setText(seekbar_val + " %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the value only when the finger lifts, not on every move. It writes the
                // system setting and also this window's own brightness, which uses a 0 to 1 scale.
                // For example, 255 gives 1.0 and 20 gives about 0.078.
                Settings.System.putInt( cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness );

                WindowManager.LayoutParams layoutpars = window.getAttributes();
                layoutpars.screenBrightness = brightness / 255F;

                window.setAttributes(layoutpars);
            }
        });




        // Cancel only hides the panel. Any brightness already written on release stays in effect;
        // only the stored percentage is left unchanged.
        btnUpdCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relBrightness.setVisibility(View.GONE);
                btnBrightness.setBackgroundResource(R.drawable.down);
                isBrightVisible = false;
            }
        });

        btnUpdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored value is the percentage shown in the label (0 to 100), not the 0 to
                // 255 brightness. If the bar was not moved since the panel opened, seekbar_val
                // holds the percentage of the system brightness read when it opened.
                sharedPreference_obj.setAmoled_scrren_brightness(seekbar_val);
                // Collapses the panel and resets the arrow and flag, matching the state a second
                // AdjustBrightness call would produce.
                relBrightness.setVisibility(View.GONE);
                btnBrightness.setBackgroundResource(R.drawable.down);
                isBrightVisible = false;

            }
        });

    }




    /**
     * Nothing is saved on pause. Every change is written to preferences as soon as it is made.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both conditions are required. If the user returns without granting access, the flag
        // stays true, so a later resume can still switch notifications on once the service runs.
        if(isNotiAllow && isNLServiceRunning()){
            sharedPreference_obj.setNoti_service(true);
            btnNoti.setBackgroundResource(R.drawable.toggle_on);
            isNotiAllow=false;
        }

    }


    @Override
    public void onBackPressed() {
        // Closes the screen directly; every setting has already been saved by its own listener.
        finish();
    }


    /**
     * Same expand and collapse pattern as AdjustBrightness, but with no permission check.
     * ChargingOption loads and wires the panel each time it opens.
     */
    public void SelChargOpt() {
        if (isChargOpt) {
            relChargOpt.setVisibility(View.GONE);
            btnChargOpt.setBackgroundResource(R.drawable.down);
            isChargOpt = false;

        } else {


            relChargOpt.setVisibility(View.VISIBLE);
            btnChargOpt.setBackgroundResource(R.drawable.up);
            isChargOpt = true;
            ChargingOption();


        }
    }

    /**
     * Sets up the three-way charging choice like radio buttons. Exactly one row is shown checked
     * with highlighted text, and num holds the pick until OK saves it.
     */
    public void ChargingOption() {
        TextView txtCharge1, txtCharge2, txtCharge3;
        Button btnCharge1, btnCharge2, btnCharge3, btnChargOk, btnChargCancel;
        RelativeLayout relCharge1, relCharge2, relCharge3;

        btnCharge1 = findViewById(R.id.btn_charge1);
        btnCharge2 = findViewById(R.id.btn_charge2);
        btnCharge3 = findViewById(R.id.btn_charge3);
        btnChargCancel = findViewById(R.id.btn_charg_cancel);
        btnChargOk = findViewById(R.id.btn_charg_ok);
        txtCharge1 = findViewById(R.id.txt_charg1);
        txtCharge2 = findViewById(R.id.txt_charg2);
        txtCharge3 = findViewById(R.id.txt_charg3);
        relCharge1 = findViewById(R.id.rel_charge1);
        relCharge2 = findViewById(R.id.rel_charge2);
        relCharge3 = findViewById(R.id.rel_charge3);

        // start from the saved option so that OK without a new pick keeps it
        if (sharedPreference_obj.getCharg_Optios() == 1) {
            num = 1;
            btnCharge1.setBackgroundResource(R.drawable.cb_on);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
            txtCharge1.setTextColor(getResources().getColor( R.color.linecolor));
            txtCharge2.setTextColor(getResources().getColor( R.color.txtblack));
            txtCharge3.setTextColor(getResources().getColor( R.color.txtblack));
        } else if (sharedPreference_obj.getCharg_Optios() == 2) {
            num = 2;
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            txtCharge1.setTextColor(getResources().getColor( R.color.txtblack));
            txtCharge2.setTextColor(getResources().getColor( R.color.linecolor));
            txtCharge3.setTextColor(getResources().getColor( R.color.txtblack));
            btnCharge2.setBackgroundResource(R.drawable.cb_on);
            btnCharge3.setBackgroundResource(R.drawable.cb_off);
        } else if (sharedPreference_obj.getCharg_Optios() == 3) {
            num = 3;
            btnCharge1.setBackgroundResource(R.drawable.cb_off);
            btnCharge2.setBackgroundResource(R.drawable.cb_off);
            btnCharge3.setBackgroundResource(R.drawable.cb_on);
            txtCharge1.setTextColor(getResources().getColor( R.color.txtblack));
            txtCharge2.setTextColor(getResources().getColor( R.color.txtblack));
            txtCharge3.setTextColor(getResources().getColor( R.color.linecolor));
        }

        // Each row sets num and redraws all three checkboxes and labels, so picking one always
        // clears the other two.
        relCharge1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 1;
                btnCharge1.setBackgroundResource(R.drawable.cb_on);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                txtCharge1.setTextColor(getResources().getColor( R.color.linecolor));
                txtCharge2.setTextColor(getResources().getColor( R.color.txtblack));
                txtCharge3.setTextColor(getResources().getColor( R.color.txtblack));

            }
        });
        relCharge2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 2;
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_on);
                btnCharge3.setBackgroundResource(R.drawable.cb_off);
                txtCharge1.setTextColor(getResources().getColor( R.color.txtblack));
                txtCharge2.setTextColor(getResources().getColor( R.color.linecolor));
                txtCharge3.setTextColor(getResources().getColor( R.color.txtblack));

            }
        });
        relCharge3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                num = 3;
                btnCharge1.setBackgroundResource(R.drawable.cb_off);
                btnCharge2.setBackgroundResource(R.drawable.cb_off);
                btnCharge3.setBackgroundResource(R.drawable.cb_on);
                txtCharge1.setTextColor(getResources().getColor( R.color.txtblack));
                txtCharge2.setTextColor(getResources().getColor( R.color.txtblack));
                txtCharge3.setTextColor(getResources().getColor( R.color.linecolor));
            }
        });

        // Only OK writes num. Cancel just closes the panel, and since the next opening reloads num
        // from preferences, an unsaved pick is dropped.
        btnChargOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreference_obj.setCharg_Optios(num);
                relChargOpt.setVisibility(View.GONE);
                btnChargOpt.setBackgroundResource(R.drawable.down);
                isChargOpt = false;
            }
        });
        btnChargCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relChargOpt.setVisibility(View.GONE);
                btnChargOpt.setBackgroundResource(R.drawable.down);
                isChargOpt = false;
            }
        });

    }

}
