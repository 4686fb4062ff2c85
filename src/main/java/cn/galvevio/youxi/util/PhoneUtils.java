/*
 * Reads device and app facts for request parameters. Every method catches its own failures and
 * returns a fallback ("" or a placeholder value), so callers get a usable value even when a
 * permission is missing or the platform refuses.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息
 */
public final class PhoneUtils {
    /** Never null: the device id, else ANDROID_ID, else fifteen zeros. */
    public static String getIMEI(Context context) {
        String imei = null;
        try {
            // Any exception here, including a refused permission, leaves imei null so that the
            // fallbacks below take over.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // API 29+ and a missing READ_PHONE_STATE both refuse the device id.
        }
        if (TextUtils.isEmpty(imei)) {
            // ANDROID_ID is used only when the telephony id is null or empty.
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Fifteen zeros give the same length as an IMEI when both sources come back empty.
        return TextUtils.isEmpty(imei) ? "000000000000000" : imei;
    }

    /** A local IPv4 address other than loopback, "" if none. */
    public static String getIPAddress() {
        try {
            // The first qualifying address in enumeration order wins; the order of interfaces
            // depends on the platform, so on a device with several networks the result may be any
            // one of them.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 addresses are skipped, and so is the loopback address, even when it is
                    // the only address present.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The line-1 number, "" when unknown or not permitted. */
    public static String getMobileNumber(Context context) {
        try {
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number == null ? "" : number;
        } catch (Exception e) {
            return "";
        }
    }

    /** The app's own package info; callers read it without a null check. */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            // An empty PackageInfo keeps its default fields (a null versionName and versionCode
            // 0), which lets callers read it without crashing.
            return new PackageInfo();
        }
    }
}
