/*
 * Static helpers: checking that both storage permissions are granted, asking for them or opening
 * the app's settings page, testing whether the Lightroom package is installed, building the
 * download folder path, and a first-launch flag in the default SharedPreferences. None keeps state
 * of its own; each call reads fresh from the system or the preferences.
 */
package com.lornetra.presetsforlightroom.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;

/**
 * Storage permission, the Lightroom install check, the download folder and the first-launch
 * flag of the details screen.
 */
public class PermissionHelper {
    /** FevouriteDetail.onRequestPermissionsResult reads this code, with read first, then write. */
    public static final int STORAGE_REQUEST_CODE = 7;
    static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static final String LIGHTROOM_PACKAGE = "com.adobe.lrmobile";
    static final String FIRST_LAUNCH_KEY = "first_launch";

    public static boolean isLightroomInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed, and
            // that becomes false.
            context.getPackageManager().getPackageInfo(LIGHTROOM_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasStoragePermissions(Context context) {
        for (String permission : STORAGE_PERMISSIONS) {
            // Stops at the first permission not granted; true means both are.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestStoragePermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
    }

    /**
     * Asks again while Android still shows the request; once the user chose not to be asked, opens
     * the app's settings page instead.
     */
    public static void requestPermissionsOrSettings(Activity activity) {
        for (String permission : STORAGE_PERMISSIONS) {
            // This is also false for a permission never asked for, so a first call goes straight
            // to the settings page.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                requestStoragePermissions(activity);
                return;
            }
        }
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** The download folder, inside the app's external files, which the FileProvider shares. */
    public static String getStoragePath(Context context) {
        // Only builds the path and does not create the folder; if getExternalFilesDir returns
        // null, the result is just the relative folder name.
        return new File(context.getExternalFilesDir(null), "Presets").getPath();
    }

    public static boolean isFirstLaunch(Context context) {
        // A missing key reads as true, so every install starts as a first launch until
        // setNotFirstLaunch runs; nothing here sets it back.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FIRST_LAUNCH_KEY, true);
    }

    public static void setNotFirstLaunch(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(FIRST_LAUNCH_KEY, false).apply();
    }
}
