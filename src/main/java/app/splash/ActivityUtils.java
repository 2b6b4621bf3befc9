/*
 * Static holder for one Activity, its Resources and its package name, used to look up resource ids
 * by name and to read version info. init must run before any other method, because each getter
 * calls checkInited, which throws NoSuchFieldError while no activity is stored. Resource lookups
 * go through getIdentifier with the stored package name.
 */
package app.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class ActivityUtils {
    private static String packageName;
    private static Activity activity;
    private static Resources resources;

    public static int getViewId(String id) {
        return getResourceId(id, "id");
    }

    public static int getAnimatorId(String id) {
        return getResourceId(id, "animator");
    }

    public static int getLayoutId(String id) {
        return getResourceId(id, "layout");
    }

    /**
     * getIdentifier returns 0 when no resource of that type and name exists, so
     * getLayoutId("missing") yields 0 rather than throwing.
     */
    private static int getResourceId(String name, String defType) {
        return checkInited() ? resources.getIdentifier(name, defType, getPackageName()) : -1;
    }

    public static String getPackageName() {
        return checkInited() ? packageName : "";
    }

    public static Activity getActivity() {
        return checkInited() ? activity : null;
    }

    public static Context getAppContext() {
        return checkInited() ? activity.getApplicationContext() : null;
    }

    /**
     * A second call replaces the stored activity. A null argument throws at getResources after the
     * activity field has already been set to null.
     */
    public static void init(Activity baseActivity) {
        activity = baseActivity;
        resources = activity.getResources();
        packageName = activity.getPackageName();
        setup();
    }

    private static void setup() {
    }

    private static boolean checkInited() {
        if (activity == null) {
            throw new NoSuchFieldError("ActivityUtils wasn't inited!Please init first");
        }
        return true;
    }

    public static String getVersionTag() {
        String version;
        if (checkInited()) {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo;
            String versionName = "";
            String versionCode = "";
            try {
                packageInfo = packageManager.getPackageInfo(
                        activity.getPackageName(), 0);
                versionName = "" + packageInfo.versionName;
                versionCode = "" + packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With versionName 1.2 and versionCode 5 this gives 1.2_5. If the package lookup
            // throws, both parts stay empty and the result is just _. A null versionName becomes
            // the text null through the string concatenation.
            version = versionName + "_" + versionCode;
        } else {
            version = "";
        }
        return version;
    }
}
