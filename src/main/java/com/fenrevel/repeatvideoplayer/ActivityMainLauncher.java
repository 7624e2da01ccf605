/*
 * Serves as the app's home screen. It shows a banner when online, preloads a full-screen
 * interstitial into a static field that other screens such as the settings screen show, and wires
 * the share, support, rate, more-apps and settings buttons. The import button first makes sure the
 * storage or media permissions are granted, then opens a dialog offering the in-app gallery or the
 * system video picker. Either choice comes back through onActivityResult as a file path, which is
 * handed to the trimmer screen under the "videouripath" extra. Each onCreate also bumps a launch
 * counter in PrefsManager that decides when the rating dialog appears.
 */
package com.fenrevel.repeatvideoplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenrevel.repeatvideoplayer.myslider.ActivityTrimmerNew;
import com.fenrevel.repeatvideoplayer.videogallery.ActivityVideoGallery;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class ActivityMainLauncher extends Activity {

    /**
     * PERMISSION_ALL ties requestPermissions to onRequestPermissionsResult. REQUEST_SEND_FILE_CODE
     * marks the in-app gallery and REQUEST_SEND_FILE_CODE_2 every trimmer launch, while a
     * RESULT_OK under REQUEST_SEND_FILE_CODE_3 finishes this activity; the values only need to
     * differ from each other and from filePickRequestCode.
     */
    private static final int PERMISSION_ALL = 7, REQUEST_SEND_FILE_CODE = 1111, REQUEST_SEND_FILE_CODE_2 = 2222, REQUEST_SEND_FILE_CODE_3 = 3333;
    /**
     * Assigned in onCreate to the most recently created launcher and cleared when it is destroyed.
     * It is used as the Context for the first network check below.
     */
    public static ActivityMainLauncher instance;
    /**
     * Holds a loaded interstitial ready to show, or null when none is ready. loadInterstitialAd
     * sets and clears it from ad callbacks, and ActivityVideoOptionSettings shows it from its
     * onCreate. Because it is static, a load started by one launcher replaces whatever an earlier
     * one left.
     */
    public static InterstitialAd interstitialAd;
    LinearLayout importLayout;
    Button shareButton, supportButton, rateButton, moreAppsButton, settingsButton;
    /**
     * Path last taken from ActivityVideoGallery.selectedVideoPath; it is only copied into the
     * trimmer intent.
     */
    private String videoPath;
    /**
     * Kept in a field so the option click listeners can dismiss it; each showGalleryDialog call
     * builds a new one and overwrites this.
     */
    Dialog galleryDialog;
    AdView adView;
    private PrefsManager prefManager;
    /**
     * Shown exactly when the banner is hidden; onCreate toggles the two as a pair.
     */
    LinearLayout bottomMarginLayout;
    /**
     * Request code for the system picker; onActivityResult tests it on its own, after the switch
     * has passed through its default branch.
     */
    private int filePickRequestCode = 1221;

    @Override
    public void finish() {
        super.finish();
    }

    @SuppressLint("MissingPermission")
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_launcher);

        // The completion listener is empty, so the banner and interstitial loads below start
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Set before the network check, so AppUtils.isNetworkConnected gets a live Context through
        // it.
        instance = this;


        prefManager = PrefsManager.getInstance(this);
        bottomMarginLayout = findViewById(R.id.btmLayoutMargin);
        adView = findViewById(R.id.ad);
        // The check runs once per onCreate: if the device connects later, the banner stays hidden
        // until the activity is created again.
        if (AppUtils.isNetworkConnected(instance)) {
            adView.setVisibility(View.VISIBLE);
            bottomMarginLayout.setVisibility(View.GONE);
            adView.loadAd(new AdRequest.Builder().build());
        } else {
            adView.setVisibility(View.GONE);
            bottomMarginLayout.setVisibility(View.VISIBLE);
        }
        // Runs on every onCreate whatever the connectivity; a failed load just leaves
        // interstitialAd null.
        loadInterstitialAd();

        importLayout = findViewById(R.id.btnImport);
        applyTouchHighlight(importLayout);
        shareButton = findViewById(R.id.BtnShare);
        supportButton = findViewById(R.id.BtnSupport);
        rateButton = findViewById(R.id.BtnRate);
        moreAppsButton = findViewById(R.id.BtnMoreApps);
        applyTouchHighlight(shareButton);
        applyTouchHighlight(supportButton);
        applyTouchHighlight(rateButton);
        applyTouchHighlight(moreAppsButton);
        settingsButton = findViewById(R.id.btnSettings);
        applyTouchHighlight(settingsButton);
        importLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // When any permission is not yet granted, the dialog is not shown here. Instead
                // onRequestPermissionsResult opens it once all six requested permissions come back
                // granted, so the user need not tap again.
                if (hasAllPermissions()) {
                    showGalleryDialog();
                } else {
                    requestPermissions();
                }


            }
        });

        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for Repeat Video Player");
                emailIntent.setData(Uri.parse("mailto:feedback@videoapp.example"));
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no app able to handle mailto, the exception is swallowed and the tap does
                // nothing.
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Repeat Video Player.\nhttps://play.google.com/store/apps/details?id=com.fenrevel.repeatvideoplayer");
                // The chooser lets the user pick the target app; the shared text carries the store
                // link.
                startActivity(Intent.createChooser(shareIntent,

                        "Share Repeat Video Player with others."));

            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme opens the store app; if no app handles it, the same listing
                // opens over plain HTTP in a browser.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.fenrevel.repeatvideoplayer")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.fenrevel.repeatvideoplayer")));
                }
            }
        });

        moreAppsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same market-then-web fallback as the rate button, but the outer catch also
                // swallows a failure of the web fallback, so a tap can silently do nothing.
                try {
                    try {
                        startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleStudio")));
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio")));

                    }
                } catch (Exception ignored) {
                }
            }
        });

        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings screen shows the preloaded interstitial if one is ready when it
                // opens.
                Intent settingsIntent = new Intent(ActivityMainLauncher.this, ActivityVideoOptionSettings.class);
                startActivity(settingsIntent);
            }
        });


        // Every fifth launch, ask for a rating until the user has rated the app.
        prefManager.setLaunchCount(prefManager.getLaunchCount() + 1);
        // Trace: on a connected launch the count goes from 4 to 5, the dialog shows and the count
        // resets to 0, so the next prompt needs five more launches. Offline, or with
        // AppUtils.adsDisabled set, the count keeps growing past 5 and the dialog appears on the
        // first launch where both checks pass. isRated turns true only from the dialog's "Rate
        // Now".
        if (AppUtils.isNetworkConnected(ActivityMainLauncher.this)
                && !AppUtils.adsDisabled && prefManager.getLaunchCount() >= 5 && !prefManager.isRated()) {
            showRatingDialog();
            prefManager.setLaunchCount(0);
        }

    }

    /**
     * Order and length must match the indexes read in onRequestPermissionsResult, which are six
     * entries on either branch. From API 33 media permissions replace the storage ones.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.WAKE_LOCK,
                    Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE
            }, PERMISSION_ALL);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,

                            Manifest.permission.READ_EXTERNAL_STORAGE,

                            Manifest.permission.WAKE_LOCK,

                            Manifest.permission.CAMERA
                            ,
                            Manifest.permission.INTERNET,
                            Manifest.permission.ACCESS_NETWORK_STATE}
                    , PERMISSION_ALL);
        }

    }

    /**
     * Darkens the background while pressed and clears it on release or cancel. 0x4D000000 is
     * black at alpha 77/255, about 30%. Returning false leaves the event to the click listener.
     * The view must have a background drawable.
     */
    private void applyTouchHighlight(final View v) {
        v.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // SRC_ATOP draws the tint only where the background drawable already has
                        // pixels, so transparent parts stay transparent.
                        v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }


    /**
     * Checks the set requestPermissions asks for on this API level: READ_MEDIA_AUDIO and
     * READ_MEDIA_VIDEO from API 33, WRITE and READ_EXTERNAL_STORAGE below it, plus WAKE_LOCK,
     * CAMERA, INTERNET and ACCESS_NETWORK_STATE on both. Returns true only when every permission
     * in that set is granted. The two lists must change together, so that a granted request lets
     * the next tap open the dialog directly.
     */
    public boolean hasAllPermissions() {
        int permissionStatus1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionStatus3 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WAKE_LOCK);
        int permissionStatus4 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        int permissionStatus5 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.INTERNET);
        int permissionStatus6 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionStatus7 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
            int permissionStatus8 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_VIDEO);
            return permissionStatus7 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus8 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus3 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus4 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus5 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus6 == PackageManager.PERMISSION_GRANTED;
        } else {
            int permissionStatus2 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            return permissionStatus1 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus2 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus3 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus4 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus5 == PackageManager.PERMISSION_GRANTED &&
                    permissionStatus6 == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Builds a full-screen dialog with no title that holds the two import choices.
     * requestWindowFeature has to run before setContentView, so the title is removed first. The
     * choice views are looked up after show and belong to the dialog's layout, not the activity's.
     */
    public void showGalleryDialog() {
        galleryDialog = new Dialog(ActivityMainLauncher.this);
        galleryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = galleryDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        galleryDialog.setContentView(R.layout.gallery_option);
        galleryDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        galleryDialog.setCanceledOnTouchOutside(true);
        galleryDialog.setCancelable(true);
        galleryDialog.show();
        LinearLayout customGallery, fileBrowser;
        customGallery = galleryDialog.findViewById(R.id.btnCustomGallery);
        fileBrowser = galleryDialog.findViewById(R.id.btnFileManager);
        applyTouchHighlight(customGallery);
        applyTouchHighlight(fileBrowser);
        customGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(ActivityMainLauncher.this, ActivityVideoGallery.class);
                // The chosen path does not come back in the result intent; onActivityResult reads
                // it from the static ActivityVideoGallery.selectedVideoPath.
                startActivityForResult(galleryIntent, REQUEST_SEND_FILE_CODE);
                galleryDialog.dismiss();
            }
        });
        fileBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final Intent chooseFile;

                    // ACTION_PICK on the video collection asks a system picker for one video;
                    // getRealPathFromUri turns the returned content URI into a path.
                    chooseFile = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

                    try {
                        chooseFile.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                    } catch (Exception ignored) {

                    }

                    startActivityForResult(chooseFile, filePickRequestCode);
                    // The dialog is dismissed only after the picker has started; if starting
                    // throws, the dialog stays open and the toast points to the in-app gallery.
                    galleryDialog.dismiss();
                } catch (Exception e) {
                    Toast.makeText(ActivityMainLauncher.this, "Please try again with Custom Gallery option.", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Trace by case: every non-OK result returns at the else below, after the
     * REQUEST_SEND_FILE_CODE_3 check. An OK gallery result starts the trimmer from the switch. An
     * OK picker result falls to the switch's default and then reaches the filePickRequestCode
     * block. An OK result for REQUEST_SEND_FILE_CODE_2 passes every branch with no action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SEND_FILE_CODE_3) {
            if (resultCode == RESULT_OK) {
                // Only marks this activity to finish; control still continues to the switch below,
                // which takes no action for this code.
                finish();
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEND_FILE_CODE:
                    // The path is taken from the gallery's static field, not from the data intent.
                    videoPath = ActivityVideoGallery.selectedVideoPath;
                    try {
                        Intent trimmerIntent = new Intent(this, ActivityTrimmerNew.class);
                        trimmerIntent.putExtra("videouripath", videoPath);
                        startActivityForResult(trimmerIntent, REQUEST_SEND_FILE_CODE_2);
                    } catch (Exception e) {
                        Toast.makeText(this, "Selected video not supported.", Toast.LENGTH_LONG).show();
                    }

                    break;

                default:
                    break;
            }
        } else {
            return;
        }


        if (requestCode == filePickRequestCode) {
            // Reached only with RESULT_OK, since every other result code returned above.
            if (resultCode == RESULT_OK) {
                // On null, the toast asks for a retry and no trimmer starts.
                String filepath = getRealPathFromUri(data.getData());

                if (filepath == null) {
                    Toast.makeText(this, "Something went wrong.Please Try Again", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        Intent trimmerIntent = new Intent(this, ActivityTrimmerNew.class);
                        trimmerIntent.putExtra("videouripath", filepath);
                        startActivityForResult(trimmerIntent, REQUEST_SEND_FILE_CODE_2);
                    } catch (Exception e) {
                        Toast.makeText(this, "Selected video not supported.", Toast.LENGTH_LONG).show();
                    }

                }
            }
        }


    }


    /**
     * Reads the DATA column of the first row for the given content URI. It returns null when the
     * query yields no cursor, no row or no DATA column. managedQuery ties the cursor's lifetime to
     * this activity.
     */
    public String getRealPathFromUri(Uri contentUri) {
        String result = null;
        // MediaStore.Images.Media.DATA is the shared MediaColumns data column, so it also names
        // the file path column of video rows.
        Cursor cursor = managedQuery(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (columnIndex >= 0) {
                result = cursor.getString(columnIndex);
            }
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        // The banner is destroyed before super.onDestroy, and any exception from it is swallowed
        // so teardown continues.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception e) {
        }
        // Cleared only while it still points to this instance, so a newer launcher created earlier
        // keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    /**
     * Loads one interstitial into the static interstitialAd. After the ad is shown and dismissed,
     * its callback clears the field and starts another load, so a fresh ad is ready for the next
     * screen. A failed load or a failure to show leaves the field null, and no new load starts
     * until this method is called again.
     */
    public void loadInterstitialAd() {
        InterstitialAd.load(
                getApplicationContext(),
                getString(R.string.interstitialId),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        ActivityMainLauncher.interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstialAd) {
                        ActivityMainLauncher.interstitialAd = interstialAd;
                        // The content callback is attached as soon as the ad loads, so a dismissal
                        // from any activity that shows it triggers the reload here.
                        interstialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Cleared before reloading, so no screen shows an ad that
                                        // was already displayed while the new one loads.
                                        ActivityMainLauncher.interstitialAd = null;
                                        loadInterstitialAd();

                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        ActivityMainLauncher.interstitialAd = null;
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                    }

                                    @Override
                                    public void onAdImpression() {
                                    }

                                    @Override
                                    public void onAdClicked() {
                                    }
                                });
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes after super.onResume and pauses before super.onPause, so it refreshes
        // only while this screen is in the foreground.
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


    /**
     * Modal prompt: setCancelable(false) keeps back presses and outside taps from closing it, so
     * one of the two buttons must be pressed. "Rate Now" records isRated before opening the store,
     * so the prompt stops for good even if the store cannot be opened. "Later" changes nothing,
     * and the count reset in onCreate brings the prompt back after five more launches.
     */
    public void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Rating!");
        builder.setCancelable(false);
        builder.setMessage("Please Rate us in Play Store.");
        builder.setPositiveButton(
                "Rate Now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prefManager.setRated(true);
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.fenrevel.repeatvideoplayer")));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=com.fenrevel.repeatvideoplayer")));
                        }
                    }
                });
        builder.setNegativeButton(
                "Later",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });

        AlertDialog ratingDialog = builder.create();
        ratingDialog.show();

    }

    /**
     * Handles only PERMISSION_ALL and ignores other codes. An empty grantResults, as when the
     * request is interrupted, produces no toast. On both API branches the six results are read in
     * the index order of the array built in requestPermissions. If all are granted, a toast shows
     * and the gallery dialog opens at once; any denial falls through to "Permission Denied".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                if (grantResults.length > 0) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                        boolean permission1 = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                        boolean permission2 = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                        boolean permission3 = (grantResults[2] == PackageManager.PERMISSION_GRANTED);
                        boolean permission4 = (grantResults[3] == PackageManager.PERMISSION_GRANTED);
                        boolean permission5 = (grantResults[4] == PackageManager.PERMISSION_GRANTED);
                        boolean permission6 = (grantResults[5] == PackageManager.PERMISSION_GRANTED);

                        if (permission1 && permission2 && permission3 && permission4 && permission5 && permission6) {
                            Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                            showGalleryDialog();
                            // Returning here skips the denial toast below; the pre-33 branch does
                            // the same.
                            return;
                        }
                    } else {

                        boolean permission1 = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
                        boolean permission2 = (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                        boolean permission3 = (grantResults[2] == PackageManager.PERMISSION_GRANTED);
                        boolean permission4 = (grantResults[3] == PackageManager.PERMISSION_GRANTED);
                        boolean permission5 = (grantResults[4] == PackageManager.PERMISSION_GRANTED);
                        boolean permission6 = (grantResults[5] == PackageManager.PERMISSION_GRANTED);

                        if (permission1 && permission2 && permission3 && permission4 && permission5 && permission6) {
                            Toast.makeText(this, "Permission Granted", Toast.LENGTH_LONG).show();
                            showGalleryDialog();
                            return;
                        }
                    }


                    // Reached when any one of the six was denied, on either API branch.
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
