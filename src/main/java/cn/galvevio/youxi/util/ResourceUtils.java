/*
 * Looks up resource ids by name and type at runtime in the context's own package, with one thin
 * wrapper per resource type. It also has a helper that returns the application label, falling back
 * to a placeholder.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    private static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches. Wrappers that pass the id on, such as
        // getStringByName and getColorByName, then get a Resources.NotFoundException from the
        // framework.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getAppName(Activity activity) {
        PackageManager packageManager = activity.getApplicationContext().getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) { }
        // If the package lookup fails, applicationInfo stays null and the placeholder "(unknown)"
        // is returned; otherwise the label is cast to String.
        return (String) ((applicationInfo != null) ? packageManager.getApplicationLabel(applicationInfo) : "(unknown)");
    }

    public static int getViewId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static String getStringByName(Context context, String name) {
        // Resolves the name as a string resource and returns its text in the context's current
        // locale.
        return context.getString(getResourceId(context, name, "string"));
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, name, "dimen");
    }

    public static int getColorByName(Context context, String name) {
        // Returns the resolved color value, not the resource id, unlike the other getters here.
        return context.getResources().getColor(getResourceId(context, name, "color"));
    }

    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, "anim");
    }
}
