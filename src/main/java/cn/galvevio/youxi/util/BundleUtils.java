/*
 * Static helpers for request and form code. They build the common parameter Bundle every request
 * starts from, turn Bundles into and out of URL query text, read manifest meta-data, and check
 * login and registration input. A failed check writes its message into the given TextView, makes
 * that view visible and returns false, so callers only test the boolean.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import cn.galvevio.youxi.pay.sdk.Wyx;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.TreeSet;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求参数、manifest配置与输入校验
 */
public final class BundleUtils {
    /**
     * k=v&k=v in key order, URL-encoded as CacheRequest encodes its params, so the same
     * params always give the same cache key; "" for null or empty.
     */
    public static String encodeUrl(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // TreeSet sorts the keys, so the result does not depend on the Bundle's own order. For
        // example, {b=2, a="x y"} gives "a=x+y&b=2".
        for (String key : new TreeSet<String>(bundle.keySet())) {
            Object value = bundle.get(key);
            pairs.add(new BasicNameValuePair(key, value == null ? "" : value.toString()));
        }
        return URLEncodedUtils.format(pairs, "UTF-8");
    }

    /** The params every game-hall request carries: user, token, device, appkey and channel. */
    public static Bundle getCommonParams(Context context) {
        Wyx wyx = Wyx.getInstance(context);
        // The same IMEI is sent twice, once as an MD5 and once Base64-encoded. With Base64.DEFAULT
        // the encoded text ends in a newline.
        String imei = PhoneUtils.getIMEI(context);
        Bundle params = new Bundle();
        params.putString("uid", wyx.getLoginUID(context));
        params.putString("token", wyx.getToken());
        params.putString("machineid", MD5Util.encrypt(imei));
        params.putString("machineidbase64", new String(Base64.encode(imei.getBytes(), Base64.DEFAULT)));
        params.putString("appkey", getMetaData(context, "WYX_APPKEY"));
        params.putString("channelid", ChannelUtils.getChannel(context));
        return params;
    }

    /** A manifest meta-data value as text (numbers too), "" when absent. */
    public static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Number and boolean meta-data come back boxed, so toString gives their text, and an
            // integer 123 gives "123".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The query parameters of a URL, decoded. */
    public static Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        // Everything before the first '?' is ignored, and a null URL or one with no '?' gives an
        // empty Bundle.
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return values;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            // Splitting with limit 2 keeps later '=' signs in the value: "a=b=c" gives a -> "b=c",
            // and a bare "flag" gives flag -> "".
            String[] kv = pair.split("=", 2);
            try {
                values.putString(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            } catch (Exception e) {
                // A pair that fails to decode, such as one with a stray '%', is skipped, and the
                // remaining pairs are still read.
                e.printStackTrace();
            }
        }
        return values;
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean checkLoginInput(TextView account, TextView password, TextView error) {
        // The account is trimmed but the password is not, so a password made only of spaces passes
        // this check.
        if (TextUtils.isEmpty(account.getText().toString().trim())) {
            return showError(error, "请输入账号");
        }
        if (TextUtils.isEmpty(password.getText())) {
            return showError(error, "请输入密码");
        }
        return true;
    }

    public static boolean checkRegisterInput(TextView account, TextView password, TextView error) {
        String name = account.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return showError(error, "请输入账号");
        }
        if (!isEmail(name) && !isPhoneNumber(name)) {
            return showError(error, "请输入正确的手机号或邮箱");
        }
        return checkPassword(password, error);
    }

    public static boolean checkPhoneRegisterInput(TextView countryCode, TextView phone, TextView password, TextView error) {
        String number = phone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            return showError(error, "请输入手机号");
        }
        // "86" or "+86" after trimming counts as mainland and needs an 11-digit number starting
        // with 1. Any other code accepts any run of digits.
        boolean mainland = countryCode.getText().toString().trim().matches("\\+?86");
        if (mainland ? !isPhoneNumber(number) : !number.matches("\\d+")) {
            return showError(error, "请输入正确的手机号");
        }
        return checkPassword(password, error);
    }

    private static boolean checkPassword(TextView password, TextView error) {
        int length = password.getText().length();
        // Lengths from 6 to 16 chars inclusive pass, and the || calls showError only when that
        // check fails.
        return length >= 6 && length <= 16 || showError(error, "密码长度为6-16位");
    }

    /**
     * Always returns false, so a check can end with return showError(...).
     */
    private static boolean showError(TextView error, String message) {
        error.setText(message);
        error.setVisibility(View.VISIBLE);
        return false;
    }
}
