/*
 * Account operations for the SDK. saveAccount records a logged-in user in the encrypted local
 * file, a preference and the Wyx cache. Register and login only assemble parameter lists and hand
 * them, with the caller's listener, to a new ThreadedRequester. The two name checks treat an
 * account as a phone number or an email address. Because AccountStorage writes the file on a
 * background thread, the user may not be readable from storage right after saveAccount returns.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.util.BundleUtils;
import cn.galvevio.youxi.util.ChannelUtils;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.PasswordUtils;
import cn.galvevio.youxi.util.PhoneUtils;
import cn.galvevio.youxi.util.ResponseListener;
import cn.galvevio.youxi.util.ThreadedRequester;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 帐号的注册、登录、保存与校验
 */
public final class AccountHelper {
    /**
     * 保存用户，提供给游戏时保存用户信息调用
     */
    public static void saveAccount(Activity activity, UserBean userBean) {
        // Returns immediately; SaveUserCallback writes the encrypted entry later on a
        // UserSaveThread while the file is locked.
        AccountStorage.saveUser(activity, userBean, new SaveUserCallback(activity));

        // 保存当前登录的用户到 preference:
        if (!TextUtils.isEmpty(userBean.userName)) {
            // CurrentAccount reads this name back to find the last saved user; an empty name
            // leaves the previous value in place.
            SharedPreferences pref = activity.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("currentUserName", userBean.userName);
            editor.commit();
        }

        // 保存到SDK的缓存
        Wyx.getInstance(activity).setParam(userBean);
    }

    /**
     * 注册用户
     *
     * @param userName 用户名
     * @param password 密码
     * @param type     类型
     */
    public static void registerUser(Context context, String userName, String password, String type, ResponseListener listener) {
        ThreadedRequester requester = new ThreadedRequester(context);

        // The same ip string is sent as a parameter and mixed into the m digest, so the two always
        // agree.
        String ip = PhoneUtils.getIPAddress();
        String pwd = PasswordUtils.encode(password);
        // m joins the name, the raw password (not the encoded pwd), the ip and
        // EncryptUtil.getSSOM(); only its MD5 digest is sent.
        String m = userName + password + ip + EncryptUtil.getSSOM();
        String imei = PhoneUtils.getIMEI(context);
        // Base64.DEFAULT appends a line break, so machineidbase64 ends with a newline; machineid
        // carries the MD5 of the same IMEI.
        String bimei = new String(Base64.encode(imei.getBytes(), Base64.DEFAULT));
        String appKey = BundleUtils.getMetaData(context, "WYX_APPKEY");
        ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("i", "reguser"));
        paramsList.add(new BasicNameValuePair("appkey", appKey));
        paramsList.add(new BasicNameValuePair("type", type));
        paramsList.add(new BasicNameValuePair("user", userName));
        paramsList.add(new BasicNameValuePair("pw", pwd));
        paramsList.add(new BasicNameValuePair("machineid", MD5Util.encrypt(imei)));
        paramsList.add(new BasicNameValuePair("mobile", PhoneUtils.getMobileNumber(context)));
        paramsList.add(new BasicNameValuePair("ip", ip));
        paramsList.add(new BasicNameValuePair("m", MD5Util.encrypt(m)));
        paramsList.add(new BasicNameValuePair("machineidbase64", bimei));
        paramsList.add(new BasicNameValuePair("channelid", ChannelUtils.getChannel(context)));
        requester.sendRequestWithList("https://sso.example/sso.php", paramsList, listener);
    }

    /**
     * 通过用户名、密码账号登录
     */
    public static void loginUser(Context context, String userName, String password, String pcid, String door, ResponseListener listener) {
        ThreadedRequester requester = new ThreadedRequester(context);

        String su = "";
        try {
            // The name is URL-encoded, then Base64-encoded: "a b" becomes "a+b" and then "YSti",
            // plus the trailing newline that Base64.DEFAULT adds. If encoding fails, su is sent
            // empty.
            su = new String(Base64.encode(URLEncoder.encode(userName, "UTF-8").getBytes(), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        ArrayList<BasicNameValuePair> paramsList = new ArrayList<BasicNameValuePair>();
        paramsList.add(new BasicNameValuePair("entry", "vgame_client"));
        paramsList.add(new BasicNameValuePair("su", su));
        // The password is sent exactly as passed in; unlike registerUser, no encoding is applied
        // here.
        paramsList.add(new BasicNameValuePair("sp", password));
        paramsList.add(new BasicNameValuePair("encoding", "utf-8"));
        paramsList.add(new BasicNameValuePair("returntype", "TEXT2"));

        // pcid and door are sent only as a pair; if either is empty, both are left out.
        if (!TextUtils.isEmpty(pcid) && !TextUtils.isEmpty(door)) {
            paramsList.add(new BasicNameValuePair("pcid", pcid));
            paramsList.add(new BasicNameValuePair("door", door));
        }

        paramsList.add(new BasicNameValuePair("ivalue", MD5Util.encrypt(PhoneUtils.getIMEI(context))));
        paramsList.add(new BasicNameValuePair("proj", "6"));

        requester.sendRequestWithList("https://login.example/sso/login.php", paramsList, listener);
    }

    /**
     * 检测账号是否合法(手机号效验+邮箱的效验)
     *
     * @param userName 账号名称
     */
    public static boolean isValidAccount(String userName) {
        // 不为空，满足手机号码或邮箱的规则
        if (!TextUtils.isEmpty(userName) && (BundleUtils.isPhoneNumber(userName) || BundleUtils.isEmail(userName))) {
            // Null or empty names fail before the phone and email pattern checks run.
            return true;
        }
        return false;
    }

    /**
     * 账户归一化处理
     *
     * @param userName 用户名
     */
    public static String normalizeAccount(String userName) {
        String name = "";
        if (TextUtils.isEmpty(userName)) {
            return name;
        }
        // Phone numbers and emails are kept as they are; any other name gets a fixed email domain
        // appended, so "player1" becomes an email-form name. Null or empty input gives an empty
        // string.
        if (BundleUtils.isEmail(userName) || BundleUtils.isPhoneNumber(userName)) {
            name = userName;
        } else {
            name = userName + "@accounts.example";
        }
        return name;
    }
}
