/*
 * Memo settings screen for the clock: it switches the memo on or off, edits the memo text and
 * picks its size, and keeps all three in ClockSharedPrefrence. The text and size panels collapse
 * and expand. Either a row or its arrow button opens a panel, and opening it wires that panel's
 * confirm and cancel buttons. Confirm writes to preferences and collapses the panel, while cancel
 * only collapses it, and each panel has its own open flag. A Facebook interstitial is loaded on
 * create and shown on back press, and a native ad is rendered into the layout once it loads.
 */
package com.drametix.amoled.always.ondisplay.photoclock.Timepiece_Memo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.ClockSharedPrefrence;
import com.drametix.amoled.always.ondisplay.photoclock.AmoledSetting.FbInterAds;
import com.drametix.amoled.always.ondisplay.photoclock.R;

public class Timepiece_Memo_Activity extends Activity {
    private Window window;
    ClockSharedPrefrence sharedPreference_obj;
    RelativeLayout relSizePanel,relText,relSize,relTextPanel,relApplay;

    Button btnSize,btnText, btnMemo;
    TextView tvMemoSize;
    TextView tvMemoText;
    /**
     * The size being edited: onCreate replaces the default 30 with the stored size, the seekbar
     * updates it, and the size confirm button saves it.
     */
    int seekbar_val = 30;
    /**
     * Open state of each panel, flipped by SelMemoText and AdjustMemoSize and reset to false by
     * the panels' confirm and cancel buttons.
     */
    boolean isSizeVisible = false,isTextVisible = false;
    SeekBar seekBar;
    private int flooredSize;
    TextView txtPerc;
    FbInterAds fbintersads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.timepiece_photochooseract);
        tvMemoText = findViewById(R.id.txt_memos);
        tvMemoSize = findViewById(R.id.txt_bright_seekbar);
        sharedPreference_obj = new ClockSharedPrefrence(this);
        tvMemoText.setText(sharedPreference_obj.getClock_memo_tetx());
        btnMemo = findViewById(R.id.btn_memo);
        fbintersads  =new FbInterAds();
        // Loaded here so the interstitial can be ready by the time onBackPressed asks to show it.
        fbintersads.loadMemoTextFbInstertial(this);

        btnSize = findViewById(R.id.btn_brightness);
        relSizePanel = findViewById(R.id.rel_brightness);

        relText = findViewById(R.id.rel_Text);
        relSize = findViewById(R.id.rel_size);
        relApplay = findViewById(R.id.rel_apply);

        btnText = findViewById(R.id.btn_charg_opt);
        relTextPanel = findViewById(R.id.rel_charg_opt);

        // Starting from the stored size means that confirming without moving the seekbar saves the
        // same value again.
        seekbar_val = sharedPreference_obj.getClock_memo_size();
        if(sharedPreference_obj.getMemoenable())
            btnMemo.setBackgroundResource(R.drawable.toggle_on);
        else
            btnMemo.setBackgroundResource(R.drawable.toggle_off);

        tvMemoSize.setText("Size Control");
        btnMemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored flag is read on each tap rather than a field, so the persisted value
                // and the toggle icon flip together, e.g. on becomes off.
                if(sharedPreference_obj.getMemoenable()) {
                    btnMemo.setBackgroundResource(R.drawable.toggle_off);
                    sharedPreference_obj.setMemoenable(false);
                }
                else {
                    btnMemo.setBackgroundResource(R.drawable.toggle_on);
                    sharedPreference_obj.setMemoenable(true);

                }
            }
        });
        // The apply row is made visible on every create, whatever the layout sets.
        relApplay.setVisibility(View.VISIBLE);
        // The row and its arrow button share one handler, so a tap on either toggles the same
        // panel and flag.
        relSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustMemoSize();
            }
        });
        btnSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdjustMemoSize();
            }
        });
        relText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelMemoText();
            }
        });
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelMemoText();
            }
        });
        loadNativeAd();

    }
    /**
     * Opens or closes the memo text panel, with isTextVisible as its open state. Each opening
     * re-attaches the panel's listeners. setOnClickListener replaces the previous one, so handlers
     * do not pile up.
     */
    public void SelMemoText()
    {
        if(isTextVisible)
        {
            relTextPanel.setVisibility(View.GONE);
            btnText.setBackgroundResource(R.drawable.down);
            isTextVisible = false;
        }
        else
        {
            relTextPanel.setVisibility(View.VISIBLE);
            btnText.setBackgroundResource(R.drawable.up);
            isTextVisible = true;
            LinearMemoText();
        }
    }
    /**
     * Opens or closes the memo size panel.
     */
    public void AdjustMemoSize()
    {
        if(isSizeVisible)
        {
            relSizePanel.setVisibility(View.GONE);
            btnSize.setBackgroundResource(R.drawable.down);
            isSizeVisible = false;
        }
        else
        {
            relSizePanel.setVisibility(View.VISIBLE);
            btnSize.setBackgroundResource(R.drawable.up);
            isSizeVisible = true;
            size_dialog();
        }
    }
    /**
     * Wires the text panel's confirm and cancel buttons. The EditText is final so the confirm
     * listener can read it when tapped.
     */
    public void LinearMemoText()
    {
        final EditText edtMemo = findViewById(R.id.edt_memo);
        Button confirm_button = findViewById(R.id.btn_memo_apply);
        Button cancel_button = findViewById(R.id.btn_memo_cancel);

        confirm_button.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {


                // Both branches store the value and then read it back from preferences, so the
                // label shows what was saved; an empty box clears the stored memo.
                if (edtMemo.getText().length() == 0) {
                    sharedPreference_obj.setClock_memo_tetx("");
                    tvMemoText.setText(sharedPreference_obj.getClock_memo_tetx());
                } else {
                    sharedPreference_obj.setClock_memo_tetx(edtMemo.getText().toString());
                    tvMemoText.setText(sharedPreference_obj.getClock_memo_tetx());
                }
                // Confirm and cancel both collapse the panel and reset isTextVisible, so the next
                // toggle opens it again.
                relTextPanel.setVisibility(View.GONE);
                btnText.setBackgroundResource(R.drawable.down);
                isTextVisible = false;
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relTextPanel.setVisibility(View.GONE);
                btnText.setBackgroundResource(R.drawable.down);
                isTextVisible = false;
            }
        });
    }
    /**
     * Reset on every opening of the size panel, and the seekbar is set back to the stored size, so
     * a move that was cancelled earlier no longer shows.
     */
    public void size_dialog()
    {

        Button confirm_button = findViewById(R.id.btn_upd_dok);
        Button cancel_button = findViewById(R.id.btn_upd_dcancel);
        seekBar = findViewById(R.id.seekBar);
        // The range is 0 to 100, shown as a percentage, e.g. progress 45 reads "45 %".
        seekBar.setMax(100);
        seekBar.setProgress(sharedPreference_obj.getClock_memo_size());
        txtPerc = findViewById(R.id.txtPercentage);
        txtPerc.setText(sharedPreference_obj.getClock_memo_size()+" %");
        window = getWindow();

        // Keyboard or D-pad presses move the seekbar one step at a time.
        seekBar.setKeyProgressIncrement(1);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // flooredSize is the progress floored at 20: progress 5 gives 20, and 60 gives
                // 60. Only seekbar_val, the raw progress, is displayed and later saved.
                if (progress <= 20)
                    flooredSize = 20;
                else
                    flooredSize = progress;

                seekbar_val = progress;
                // The label follows every move at once, but preferences are untouched until
                // confirm is tapped.
                txtPerc.setText(seekbar_val+" %");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relSizePanel.setVisibility(View.GONE);
                btnSize.setBackgroundResource(R.drawable.down);
                isSizeVisible = false;
            }
        });

        confirm_button.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // Saves the raw progress, including values below 20, e.g. progress 5 is stored as
                // 5.
                sharedPreference_obj.setClock_memo_size(seekbar_val);
                relSizePanel.setVisibility(View.GONE);
                btnSize.setBackgroundResource(R.drawable.down);
                isSizeVisible = false;

            }
        });
    }
    @Override
    public void onBackPressed() {
        // The default back handling runs first and begins finishing the activity, then the loaded
        // interstitial is asked to show.
        super.onBackPressed();
        fbintersads.showMemoTextFbInstertial();
    }

    protected void loadNativeAd() {
        Log.i("iamine", "enter nativeing nowing");
        // The placement ID comes from the string resource facebook_native_memo.
        NativeAd mNativeBannerAd = new NativeAd(this, getString(R.string.facebook_native_memo));
        // Create a NativeAdListener
        mNativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad border is shown only after an ad arrives. On error nothing here changes
                // it, so it keeps its layout visibility.
                RelativeLayout relativeLayout = findViewById(R.id.rel_adborder);
                View adView = NativeAdView.render(Timepiece_Memo_Activity.this, mNativeBannerAd, NativeAdView.Type.HEIGHT_300);
                LinearLayout nativeAdContainer = findViewById(R.id.ad_container);
                // The rendered ad view is added only if the layout contains the container.
                if (nativeAdContainer != null) {
                    nativeAdContainer.addView(adView);
                }
                if (relativeLayout.getVisibility() == View.GONE) {
                    relativeLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }



            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        mNativeBannerAd.loadAd();
    }

}
