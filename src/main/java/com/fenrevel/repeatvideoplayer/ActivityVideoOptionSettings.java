/*
 * Settings screen for three playback options kept in PrefsManager: mute, auto play and auto
 * repeat. Unless the user is ad-free, opening it shows the interstitial the launcher preloaded and
 * starts a banner that stays hidden until an ad arrives. Each option has two click targets, its
 * row and its icon, and both run the same handler: flip the stored flag, then read it back to
 * choose the checked or unchecked icon. setupOptionViews reads the stored values once to set the
 * starting icons.
 */
package com.fenrevel.repeatvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ActivityVideoOptionSettings extends Activity {

    /**
     * Stays null for ad-free users, which is why every lifecycle method checks it before use.
     */
    private AdView adView;
    PrefsManager prefManager;
    LinearLayout muteLayout, autoPlayLayout, autoRepeatLayout;
    ImageView muteIcon, autoPlayIcon, autoRepeatIcon;

    @Override
    public void finish() {
        super.finish();

    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_option_flag);

        prefManager = PrefsManager.getInstance(this);

        // For ad-free users neither the interstitial nor the banner is touched, and the banner
        // view keeps whatever visibility the layout gives it.
        if (!prefManager.isAdFree()) {

            if (ActivityMainLauncher.interstitialAd != null) {
                // Showing the ad hands it to the launcher's full-screen callback, which clears the
                // static field and loads the next ad once this one is dismissed.
                ActivityMainLauncher.interstitialAd.show(ActivityVideoOptionSettings.this);
            }

            adView = findViewById(R.id.ad);
            // Kept GONE until onAdLoaded, so a failed or offline load takes up no layout space.
            adView.setVisibility(View.GONE);
            if (AppUtils.isNetworkConnected(ActivityVideoOptionSettings.this)) {
                adView.loadAd(new AdRequest.Builder().build());
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                        adView.setVisibility(View.VISIBLE);
                    }
                });

            }


        }


        setupOptionViews();

    }


    /**
     * Must run after setContentView, because it looks up the option views; it sets each icon from
     * the stored flag before attaching the toggles.
     */
    public void setupOptionViews() {

        muteLayout = findViewById(R.id.btnMutell);
        autoPlayLayout = findViewById(R.id.btnAutoPlayll);
        autoRepeatLayout = findViewById(R.id.btnAutoRepeatell);
        muteIcon = findViewById(R.id.btnMute);
        autoPlayIcon = findViewById(R.id.btnAutoPlay);
        autoRepeatIcon = findViewById(R.id.btnAutoRepeate);
        if (prefManager.isMute()) {
            muteIcon.setBackgroundResource(R.drawable.icon_checked);
        } else {
            muteIcon.setBackgroundResource(R.drawable.icon_unchecked);
        }

        if (prefManager.isAutoPlay()) {
            autoPlayIcon.setBackgroundResource(R.drawable.icon_checked);
        } else {
            autoPlayIcon.setBackgroundResource(R.drawable.icon_unchecked);
        }

        if (prefManager.isAutoRepeat()) {
            autoRepeatIcon.setBackgroundResource(R.drawable.icon_checked);
        } else {
            autoRepeatIcon.setBackgroundResource(R.drawable.icon_unchecked);
        }


        /////// apply option


        muteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggle trace: a stored mute of false becomes true, the read-back returns true
                // and the checked icon shows; a second tap reverses both. Reading the flag back,
                // rather than reusing the new value, keeps the icon matching what PrefsManager
                // returns.
                if (prefManager.isMute()) {
                    prefManager.setMute(false);
                } else {
                    prefManager.setMute(true);
                }
                if (prefManager.isMute()) {
                    muteIcon.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    muteIcon.setBackgroundResource(R.drawable.icon_unchecked);
                }
            }
        });

        autoPlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManager.isAutoPlay()) {
                    prefManager.setAutoPlay(false);
                } else {
                    prefManager.setAutoPlay(true);
                }

                if (prefManager.isAutoPlay()) {
                    autoPlayIcon.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    autoPlayIcon.setBackgroundResource(R.drawable.icon_unchecked);
                }
            }
        });


        autoRepeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManager.isAutoRepeat()) {
                    prefManager.setAutoRepeat(false);
                } else {
                    prefManager.setAutoRepeat(true);
                }

                if (prefManager.isAutoRepeat()) {
                    autoRepeatIcon.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    autoRepeatIcon.setBackgroundResource(R.drawable.icon_unchecked);
                }
            }
        });


        // The icon takes its own clicks once it has a listener, so it repeats the row's toggle.
        // Changing one handler without the other would make the row and the icon behave
        // differently.
        muteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManager.isMute()) {
                    prefManager.setMute(false);
                } else {
                    prefManager.setMute(true);
                }
                if (prefManager.isMute()) {
                    muteIcon.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    muteIcon.setBackgroundResource(R.drawable.icon_unchecked);
                }
            }
        });

        autoPlayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManager.isAutoPlay()) {
                    prefManager.setAutoPlay(false);
                } else {
                    prefManager.setAutoPlay(true);
                }

                if (prefManager.isAutoPlay()) {
                    autoPlayIcon.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    autoPlayIcon.setBackgroundResource(R.drawable.icon_unchecked);
                }
            }
        });


        autoRepeatIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (prefManager.isAutoRepeat()) {
                    prefManager.setAutoRepeat(false);
                } else {
                    prefManager.setAutoRepeat(true);
                }

                if (prefManager.isAutoRepeat()) {
                    autoRepeatIcon.setBackgroundResource(R.drawable.icon_checked);
                } else {
                    autoRepeatIcon.setBackgroundResource(R.drawable.icon_unchecked);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        try {
            // A banner exists only for a non-ad-free user; exceptions are swallowed so that
            // super.onDestroy still runs.
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are forwarded only while a banner exists, so it refreshes only while
        // this screen is in front.
        if (adView != null) {
            adView.resume();
        }
    }


    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

}
