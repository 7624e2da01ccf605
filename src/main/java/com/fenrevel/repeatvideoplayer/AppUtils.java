/*
 * Helpers for the launcher and settings screens: a connectivity check run before loading ads, a
 * global flag that suppresses the launcher's rating prompt, and a formatter that turns a byte
 * count into a size string with two decimals.
 */
package com.fenrevel.repeatvideoplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.DecimalFormat;

public class AppUtils {

    /**
     * When true, the launcher skips its rating dialog whatever the launch count.
     */
    public static boolean adsDisabled = false;


    /**
     * Returns false when there is no active network, and true only when that network reports
     * connected.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;

    }


    /**
     * Unlike the other helpers, this is an instance method. Units step by 1024: 1536 gives "1.50
     * KB", exactly 1024 gives "1 KB" with no decimals, and values below 1024 print as they are,
     * such as "512 Byte".
     */
    public String formatFileSize(long len) {
        String size;
        DecimalFormat format = new DecimalFormat("0.00");
        if (len < 1024) {
            size = len + " Byte";
        } else if (len < 1024 * 1024) {
            if (len == 1024) {
                size = "1 KB";

            } else {
                double sizeInKB = (double) len / 1024;
                size = format.format((float) sizeInKB) + " KB";
            }
        } else if (len < 1024 * 1024 * 1024) {
            if (len == 1024 * 1024) {
                size = "1 MB";
            } else {
                double sizeInMB = (double) len / (1024 * 1024);
                size = format.format((float) sizeInMB) + " MB";

            }
        } else {
            if (len == 1024 * 1024 * 1024) {
                size = "1 GB";
            } else {
                double sizeInGB = (double) len / (1024 * 1024 * 1024);
                size = format.format((float) sizeInGB) + " GB";
            }

        }
        return size;

    }


}
