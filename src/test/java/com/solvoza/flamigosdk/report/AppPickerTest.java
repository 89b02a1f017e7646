/*
 * Checks AppPicker against Robolectric's shadow package manager, with packages installed through a
 * shared helper. It covers lookup by package, search by part of a label, the fallback answers for
 * a missing package, and labels that are styled or empty.
 */
package com.solvoza.flamigosdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void install() {
        install("com.example.chess", "Chess Master");
        install("com.example.blank", "");
    }

    /**
     * The label is a CharSequence so that a styled SpannableString can be installed as well as
     * plain text.
     */
    private void install(String packageName, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void findsAnInstalledApp() {
        assertTrue(AppPicker.getInstalledApp(context).stream().anyMatch(app -> app.packageName.equals("com.example.chess")));
        assertEquals("com.example.chess", AppPicker.getPackageInfo(context, "com.example.chess").packageName);
        assertEquals("/data/app/com.example.chess.apk", AppPicker.getAppSourcePath(context, "com.example.chess"));
        // "Master" is only part of "Chess Master", so the search matches within a label.
        assertEquals("com.example.chess", AppPicker.searchAppByName(context, "Master").packageName);
        assertEquals("Chess Master", AppPicker.getAppNameByPacakge(context, "com.example.chess"));
        assertNotNull(AppPicker.getAppIconByPackage(context, "com.example.chess"));
    }

    @Test
    public void answersPlainlyForAnUnknownApp() {
        assertNull(AppPicker.getPackageInfo(context, "com.example.none"));
        // A missing package yields an empty path and the name "unkown", while the info, search and
        // icon answers are null.
        assertEquals("", AppPicker.getAppSourcePath(context, "com.example.none"));
        assertNull(AppPicker.searchAppByName(context, "Checkers"));
        assertEquals("unkown", AppPicker.getAppNameByPacakge(context, "com.example.none"));
        assertNull(AppPicker.getAppIconByPackage(context, "com.example.none"));
    }

    @Test
    public void searchReadsAStyledLabel() {
        SpannableString label = new SpannableString("Bold Racer");
        // Bold covers characters 0 to 4, "Bold"; the search for "Racer" still has to find the
        // package.
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, 0);
        install("com.example.racer", label);
        assertEquals("com.example.racer", AppPicker.searchAppByName(context, "Racer").packageName);
    }

    @Test
    public void searchNamesAnEmptyLabelUnkown() {
        // The empty label of com.example.blank is expected to be found by searching for "unkown",
        // the same name given for a missing package.
        assertEquals("com.example.blank", AppPicker.searchAppByName(context, "unkown").packageName);
    }
}
