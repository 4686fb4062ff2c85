package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ResourceUtils {
    public static int getDrawableId(Context context, String s) {
        return getResourceId(context, s, "drawable");
    }

    private static int getResourceId(Context context, String s, String s1) {
        return context.getResources().getIdentifier(s, s1, context.getPackageName());
    }

    public static String getAppName(Activity activity) {
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) { }
        return (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    public static int getViewId(Context context, String s) {
        return getResourceId(context, s, "id");
    }

    public static int getLayoutId(Context context, String s) {
        return getResourceId(context, s, "layout");
    }

    public static String getStringByName(Context context, String s) {
        return context.getString(getResourceId(context, s, "string"));
    }

    public static int getStyleId(Context context, String s) {
        return getResourceId(context, s, "style");
    }

    public static int getDimenId(Context context, String s) {
        return getResourceId(context, s, "dimen");
    }

    public static int getColorByName(Context context, String s) {
        return context.getResources().getColor(getResourceId(context, s, "color"));
    }

    public static int getAnimId(Context context, String s) {
        return getResourceId(context, s, "anim");
    }
}
