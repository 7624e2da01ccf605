/*
 * Tests the settings screen: its rows and icons each flip one stored flag and swap the icon
 * between checked and unchecked, it shows the interstitial the launcher preloaded, and its banner
 * appears only when online. setUp first clears the PrefsManager singleton and the static
 * interstitial.
 */
package com.fenrevel.repeatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    Application app;

    @Before
    public void setUp() {
        PrefsManager.instance = null;
        ActivityMainLauncher.interstitialAd = null;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Returns the drawable resource the view's background was created from, which is how checked
     * and unchecked icons are told apart.
     */
    static int iconOf(ImageView icon) {
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    /**
     * Autoplay starts true and the others false, so one click on each row gives mute on, autoplay
     * off and auto-repeat on, and one click on each icon turns every flag back.
     */
    @Test
    public void rowsAndIconsFlipTheStoredFlags() {
        PrefsManager prefs = PrefsManager.getInstance(app);
        prefs.setAutoPlay(true);
        ActivityVideoOptionSettings settings = Robolectric.buildActivity(ActivityVideoOptionSettings.class).setup().get();
        // Both arrays list mute, autoplay and auto-repeat in the same order; clicking either view
        // of a pair flips the same flag.
        int[] rows = {R.id.btnMutell, R.id.btnAutoPlayll, R.id.btnAutoRepeatell};
        int[] icons = {R.id.btnMute, R.id.btnAutoPlay, R.id.btnAutoRepeate};
        assertEquals(R.drawable.icon_unchecked, iconOf(settings.findViewById(R.id.btnMute)));
        assertEquals(R.drawable.icon_checked, iconOf(settings.findViewById(R.id.btnAutoPlay)));

        for (int i = 0; i < 3; i++) {
            settings.findViewById(rows[i]).performClick();
        }
        assertEquals(true, prefs.isMute());
        assertEquals(false, prefs.isAutoPlay());
        assertEquals(true, prefs.isAutoRepeat());
        assertEquals(R.drawable.icon_checked, iconOf(settings.findViewById(R.id.btnMute)));
        assertEquals(R.drawable.icon_unchecked, iconOf(settings.findViewById(R.id.btnAutoPlay)));
        assertEquals(R.drawable.icon_checked, iconOf(settings.findViewById(R.id.btnAutoRepeate)));

        for (int i = 0; i < 3; i++) {
            settings.findViewById(icons[i]).performClick();
        }
        assertEquals(false, prefs.isMute());
        assertEquals(true, prefs.isAutoPlay());
        assertEquals(false, prefs.isAutoRepeat());
        assertEquals(R.drawable.icon_unchecked, iconOf(settings.findViewById(R.id.btnMute)));
        assertEquals(R.drawable.icon_checked, iconOf(settings.findViewById(R.id.btnAutoPlay)));
        assertEquals(R.drawable.icon_unchecked, iconOf(settings.findViewById(R.id.btnAutoRepeate)));
    }

    @Test
    public void showsThePreloadedInterstitialAndTheBannerOnceLoaded() {
        // Building the launcher loads the interstitial into its static field, which the settings
        // screen then uses.
        Robolectric.buildActivity(ActivityMainLauncher.class).setup();
        InterstitialAd preloaded = ActivityMainLauncher.interstitialAd;
        assertNotNull(preloaded);

        ActivityVideoOptionSettings settings = Robolectric.buildActivity(ActivityVideoOptionSettings.class).setup().get();
        // Shown and dismissed, the launcher's callback has loaded the next one.
        assertNotSame(preloaded, ActivityMainLauncher.interstitialAd);
        // Online, the banner is made visible once its ad has loaded.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ad).getVisibility());
    }

    @Test
    public void offlineKeepsTheBannerHidden() {
        // With no active network, the banner stays GONE.
        LauncherTest.setOffline(app);
        View banner = Robolectric.buildActivity(ActivityVideoOptionSettings.class).setup().get().findViewById(R.id.ad);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
