/*
 * Answers questions about one installed app (its PackageInfo, APK path, icon or label) through
 * PackageManager. Each lookup calls getInstalledApp and scans the whole list in order, so every
 * call queries the system again; the icon and label helpers go through getPackageInfo. A package
 * that isn't found gives null or a fallback string instead of an exception.
 */
package com.solvoza.flamigosdk.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AppPicker {
    public static List<PackageInfo> getInstalledApp(Context context) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> apps = pManager.getInstalledPackages(0);
        // Swapping null for an empty list lets every caller loop over the result without a null
        // check.
        if (apps == null) {
            apps = new ArrayList<PackageInfo>();
        }
        return apps;
    }

    public static PackageInfo getPackageInfo(Context context,
                                             String packageName) {
        List<PackageInfo> apps = getInstalledApp(context);
        for (PackageInfo app : apps) {
            // The match is exact, so a null packageName argument matches nothing and the method
            // falls through to null.
            if (app.packageName.equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    public static String getAppSourcePath(Context context, String packageName) {
        List<PackageInfo> apps = getInstalledApp(context);
        for (PackageInfo app : apps) {
            if (app.packageName.equals(packageName)) {
                return app.applicationInfo.sourceDir;
            }
        }
        // An empty string, not null, is what callers get when the package isn't found.
        return "";
    }

    public static PackageInfo searchAppByName(Context context,
                                              String appName) {
        List<PackageInfo> apps = getInstalledApp(context);
        PackageManager pManager = context.getPackageManager();
        for (PackageInfo app : apps) {
            String name = app.applicationInfo.loadLabel(pManager).toString();
            if (TextUtils.isEmpty(name)) {
                // Replacing an empty label keeps the contains check running for apps without a
                // label.
                name = "unkown";
            }
            // The match is a case-sensitive substring test and the first hit in list order wins,
            // e.g. "Map" matches a label "Maps"; an empty appName matches the first package.
            if (name.contains(appName)) {
                return app;
            }
        }
        return null;
    }

    public static Drawable getAppIconByPackage(Context context,
                                               String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo != null) {
            return packageInfo.applicationInfo.loadIcon(context
                    .getPackageManager());
        }
        return null;
    }

    public static String getAppNameByPacakge(Context context, String packageName) {
        PackageInfo packageInfo = getPackageInfo(context, packageName);
        if (packageInfo != null) {
            return packageInfo.applicationInfo.loadLabel(context
                    .getPackageManager()).toString();
        }
        return "unkown";
    }
}
