package com.solvoza.flamigosdk.report;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses the report helpers under Robolectric, their host here: mvn -q test -Dtest=ReportExample. It
 * installs three packages, prints a PKG line for each installed package and a PROP line, then what
 * AppPicker answers for a search by label, a source path and the name of a package that is absent.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportExample {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void report() {
        install("com.example.chess", "Chess Master", "2.1", 21);
        install("com.example.maps", "City Maps", "5.0.3", 503);
        install("com.example.notes", "Notes", "1.0", 1);

        for (PackageInfo app : AppPicker.getInstalledApp(context)) {
            System.out.print(GenerateReportHelper.obainPKG(app.packageName, app.versionName,
                    String.valueOf(app.getLongVersionCode())));
        }
        System.out.print(GenerateReportHelper.obainPROP(Build.MODEL, "wifi", "none"));

        System.out.println("search \"Maps\": " + AppPicker.searchAppByName(context, "Maps").packageName);
        System.out.println("source of com.example.chess: " + AppPicker.getAppSourcePath(context, "com.example.chess"));
        System.out.println("name of com.example.absent: " + AppPicker.getAppNameByPacakge(context, "com.example.absent"));
    }

    private void install(String packageName, String label, String versionName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
