/*
 * Tests the launcher activity under Robolectric: the banner and interstitial state online and
 * offline, the launch counter and the rating dialog it raises, the permission request behind
 * import, and the intents sent by the share, support, rate, more-apps and settings buttons. setUp
 * clears the PrefsManager singleton and the static interstitial, so no state carries from one test
 * to the next.
 */
package com.fenrevel.repeatvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Seven permissions, one more than the launcher requests; granting all of them lets other
     * tests skip the request.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.WAKE_LOCK, Manifest.permission.CAMERA, Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    Application app;

    @Before
    public void setUp() {
        PrefsManager.instance = null;
        ActivityMainLauncher.interstitialAd = null;
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * A null active network is what the launcher treats as offline.
     */
    static void setOffline(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    ActivityMainLauncher launch() {
        return Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
    }

    /**
     * A fresh install counts its first launch as 1; online, it shows the banner, hides the spacer
     * and preloads the interstitial.
     */
    @Test
    public void startShowsBannerAndCountsTheLaunchWhenConnected() {
        ActivityMainLauncher launcher = launch();
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.ad).getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.btmLayoutMargin).getVisibility());
        assertNotNull(ActivityMainLauncher.interstitialAd);
        assertEquals(1, PrefsManager.getInstance(app).getLaunchCount());
    }

    /**
     * The count still rises offline, from 4 to 5, but with no network no rating dialog appears,
     * even on the fifth launch.
     */
    @Test
    public void startOfflineShowsSpacerLoadsNoAdAndAsksNoRating() {
        setOffline(app);
        PrefsManager.getInstance(app).setLaunchCount(4);
        ActivityMainLauncher launcher = launch();
        assertEquals(View.GONE, launcher.findViewById(R.id.ad).getVisibility());
        assertEquals(View.VISIBLE, launcher.findViewById(R.id.btmLayoutMargin).getVisibility());
        assertNull(ActivityMainLauncher.interstitialAd);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(5, PrefsManager.getInstance(app).getLaunchCount());
    }

    /**
     * A stored count of 4 makes this the fifth launch; online and unrated, the dialog appears and
     * the count goes back to 0.
     */
    @Test
    public void fifthConnectedLaunchAsksForRatingAndRateNowStoresIt() {
        PrefsManager prefs = PrefsManager.getInstance(app);
        prefs.setLaunchCount(4);
        ActivityMainLauncher launcher = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rating!", shadowOf(dialog).getTitle().toString());
        assertEquals(0, prefs.getLaunchCount());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button click before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.isRated());
        assertEquals("market://details?id=com.fenrevel.repeatvideoplayer",
                shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterAndARatedAppAskNoMore() {
        PrefsManager prefs = PrefsManager.getInstance(app);
        prefs.setLaunchCount(4);
        ActivityMainLauncher launcher = launch();
        // Later leaves the app unrated and opens nothing; the count was already reset when the
        // dialog appeared.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.isRated());
        assertNull(shadowOf(launcher).getNextStartedActivity());

        // Clears the recorded dialog, so a null below means this launch showed none.
        ShadowAlertDialog.reset();
        prefs.setRated(true);
        prefs.setLaunchCount(4);
        launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A rated app skips the dialog, so the count is not reset and goes on from 4 to 5.
        assertEquals(5, prefs.getLaunchCount());
    }

    @Test
    public void importWithPermissionsOpensTheSourceDialog() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        launch().findViewById(R.id.btnImport).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btnCustomGallery));
    }

    /**
     * The first click only requests permissions; the dialog opens only after every requested one
     * comes back granted.
     */
    @Test
    public void importAsksForPermissionsAndOpensTheDialogOnlyWhenAllAreGranted() {
        ActivityMainLauncher launcher = launch();
        launcher.findViewById(R.id.btnImport).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(launcher).getLastRequestedPermission();
        // The launcher uses request code 7 and asks for 6 permissions.
        assertEquals(7, request.requestCode);
        assertEquals(6, request.requestedPermissions.length);
        assertNull(ShadowDialog.getLatestDialog());

        // A new int array is all 0, which is PERMISSION_GRANTED, so only index 3 is denied.
        int[] results = new int[6];
        results[3] = PackageManager.PERMISSION_DENIED;
        launcher.onRequestPermissionsResult(7, request.requestedPermissions, results);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // With all six granted, the toast changes and the source dialog opens.
        launcher.onRequestPermissionsResult(7, request.requestedPermissions, new int[6]);
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Each click is checked against the next started intent, so the clicks must stay in this
     * order.
     */
    @Test
    public void buttonsSendTheirIntents() {
        ActivityMainLauncher launcher = launch();
        ShadowActivity shadow = shadowOf(launcher);

        launcher.findViewById(R.id.BtnShare).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the store query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.fenrevel.repeatvideoplayer"));

        launcher.findViewById(R.id.BtnSupport).performClick();
        Intent email = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:feedback@videoapp.example", email.getDataString());
        assertEquals("Feedback for Repeat Video Player", email.getStringExtra(Intent.EXTRA_SUBJECT));

        launcher.findViewById(R.id.BtnRate).performClick();
        assertEquals("market://details?id=com.fenrevel.repeatvideoplayer", shadow.getNextStartedActivity().getDataString());

        launcher.findViewById(R.id.BtnMoreApps).performClick();
        assertEquals("market://search?q=pub:ExampleStudio", shadow.getNextStartedActivity().getDataString());

        launcher.findViewById(R.id.btnSettings).performClick();
        assertEquals(ActivityVideoOptionSettings.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateFallsBackToTheWebPageWithoutAStore() {
        ActivityMainLauncher launcher = launch();
        // Makes startActivity throw for intents that nothing resolves, so the market intent fails
        // and only the web page, registered below, can open.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.fenrevel.repeatvideoplayer"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        launcher.findViewById(R.id.BtnRate).performClick();
        assertEquals(web.getDataString(), shadowOf(launcher).getNextStartedActivity().getDataString());
    }
}
