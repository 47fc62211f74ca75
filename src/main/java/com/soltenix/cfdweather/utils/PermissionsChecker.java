/*
 * Checks runtime permissions against the application context.
 */
package com.soltenix.cfdweather.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {

    private final Context context;

    public PermissionsChecker(Context context) {
        // The application context is kept so the checker does not hold an Activity alive.
        this.context = context.getApplicationContext();
    }

    //是否缺少其中任一权限
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission; an empty list gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
