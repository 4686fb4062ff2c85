/*
 * Turns account-related exceptions into an error code and a user-facing Chinese message, then
 * reports them. reportError shows the message as a toast, logs and records the stack trace through
 * StatLogger, and can finish the activity with a result bundle. handleAccountError builds on it
 * and chooses between two outcomes: finishing the current screen with the error, or sending the
 * user to AccountManageActivity to log in again. getErrorCode and getErrorMessage branch on the
 * same exception types, and the message for a known code comes from describeErrorCode.
 */
package cn.galvevio.youxi.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvevio.youxi.pay.sdk.Wyx;
import cn.galvevio.youxi.pay.sdk.exception.ApiException;
import cn.galvevio.youxi.pay.sdk.exception.AccountServerException;
import cn.galvevio.youxi.pay.sdk.exception.JsonParseException;
import cn.galvevio.youxi.pay.sdk.ui.AccountManageActivity;
import cn.galvevio.youxi.stat.StatLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;

/**
 * 错误日志上报
 *
 */
public final class AccountErrorHelper {

    /**
     * Only the three SDK exception types carry a code; anything else, including runtime
     * exceptions, gets "-1", which describeErrorCode maps to its default message.
     */
    public static String getErrorCode(Exception e) {
        String errorCode;
        if (e instanceof ApiException) {
            errorCode = ((ApiException) e).getCode();
        } else if (e instanceof JsonParseException) {
            errorCode = ((JsonParseException) e).getCode();
        } else if (e instanceof AccountServerException) {
            errorCode = ((AccountServerException) e).getCode();
        } else {
            errorCode = "-1";//未知错误
        }
        return errorCode;
    }

    /**
     * 错误信息描述
     * 
     * @param error_code 错误码
     * @return 本地化后的错误信息
     */
    private static String describeErrorCode(final String error_code) {

        // Codes not listed below, such as "-1" from getErrorCode, keep this default; the lookup
        // calls equals on the code, so it needs a non-null code.
        String error_msg = "未知错误";

        if (error_code.equals("-1001")) {
            error_msg = "网络连接超时，请稍后再试";
        } else if (error_code.equals("-1002")) {
            error_msg = "无法连接到网络，请检查网络设置";

        } else if (error_code.equals("-40001")) {
            error_msg = "预登录过程中发生错误，请再试一次";

        } else if (error_code.equals("-40002")) {
            error_msg = "真正的录过程中发生错误，请再试一次";

        } else if (error_code.equals("-40005")) {
            error_msg = "登录信息已经失效，请重新登录";

        } else if (error_code.equals("-40003")) {
            error_msg = "生成验证码失败，请点击重新生成";

        } else if (error_code.equals("-40004")) {
            error_msg = "输入的验证码不正确，请重新输入";

        } else if (error_code.equals("-40006")) {
            error_msg = "使用手机号注册，获取验证码失败";
        } else if (error_code.equals("-40009")) {
            error_msg = "使用手机号注册，提交验证码失败";

        } else if (error_code.equals("-40008")) {
            error_msg = "使用用户名注册失败";
        }
        return error_msg;
    }

    /**
     * @描述 将异常的堆栈信息转换为字符串
     * @param throwable
     */
    private static String getStackTraceString(Throwable throwable) {
        // Printing into a StringWriter captures the whole trace, causes included, as one string;
        // the finally block closes the PrintWriter even if printing fails.
        String result = "";
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try {
            throwable.printStackTrace(pw);
            result = sw.toString();
        } finally {
            pw.close();
        }
        return result;
    }

    /**
     * 游戏平台帐号错误处理
     * 
     * @param activity
     * @param e
     * @param username 用户名
     * @param className 当前界面的类名
     */
    public static void handleAccountError(Activity activity, Exception e, String username,
            String className) {

        // Relogin is chosen for every exception except ApiException, unless the caller is the
        // account screen itself. For example, an AccountServerException on a game screen shows a
        // toast, keeps the activity, opens AccountManageActivity and then logs out. An
        // ApiException, or any error on AccountManageActivity, shows a toast and finishes the
        // activity with the error instead.
        boolean relogin = !(e instanceof ApiException) && !className.equals("AccountManageActivity");
        // activity stays to take the login screen's result
        reportError(activity, e, true, !relogin);

        if (relogin) {
            Bundle bundle = new Bundle();
            bundle.putString("user", username);
            // The login screen gets the expired-login code rather than the real error code, so it
            // shows the matching message from describeErrorCode.
            bundle.putString("error_code", "-40005");// 登录状态已经失效，请重新登录
            Intent intent = new Intent();
            intent.putExtras(bundle);
            intent.setClass(activity, AccountManageActivity.class);
            // The login result comes back to this activity's onActivityResult under request code
            // 32988.
            activity.startActivityForResult(intent, 32988);
        }
        if (e instanceof AccountServerException) {
            // Logout runs after the login screen has been started, and only for server-side
            // account errors.
            Wyx.getInstance(activity).logout();
        }
    }

    /**
     * 错误日志上报
     * 
     * @param activity 当前上下文的activity
     * @param e 异常
     * @param isMsgToActivity 是否以Toast提示错误信息
     * @param isFinish 是否finish掉当前activity
     */
    public static void reportError(Activity activity, Exception e, boolean isMsgToActivity,
            boolean isFinish) {
        String error_code = getErrorCode(e);
        String error_msg = getErrorMessage(e);

        if (isMsgToActivity) {
            // The toast is posted through runOnUiThread, so reportError may be called off the main
            // thread.
            showToast(activity, error_msg);
        }
        String errorContext = getStackTraceString(e);
        Logger.error("WyxAccount", "getStackTrace：" + errorContext);
        // The stat record holds only the type, the time and the stack trace; the error code and
        // message go only into the result intent below.
        LinkedHashMap<String, String> errmap = new LinkedHashMap<String, String>();
        errmap.put("type", "accountError");
        errmap.put("currentTime", DateUtil.getCurrentTime());
        errmap.put("errorContext", errorContext);
        StatLogger.recordError(activity, errmap);

        if (isFinish) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLogin", false);
            bundle.putString("error_code", error_code);
            bundle.putString("error_message", error_msg);
            intent.putExtras(bundle);
            // The result is RESULT_OK even for errors, so callers tell failure by isLogin being
            // false. setResult has to come before finish for the result to reach the caller.
            activity.setResult(Activity.RESULT_OK, intent);// 将结果通过intent传给调用者
            activity.finish();
        }

    }

    public static void showToast(Activity activity, final String error_msg) {
        activity.runOnUiThread(new ToastShower(activity, error_msg));
    }

    /**
     * @ 根据异常信息，获取友好的错误信息 
     * @param e
     * @return
     */
    public static String getErrorMessage(Exception e) {
        String errorMsg;
        if (e instanceof ApiException) {
            errorMsg = describeErrorCode(((ApiException) e).getCode());
        } else if (e instanceof JsonParseException) {
            errorMsg = describeErrorCode(((JsonParseException) e).getCode());
        } else if (e instanceof AccountServerException) {
            // The server's own message wins; TextUtils.isEmpty also treats null as empty, so a
            // missing message falls back to the code lookup.
            errorMsg = ((AccountServerException) e).getErrorMessage();
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = describeErrorCode(((AccountServerException) e).getCode());
            }
        } else {
            errorMsg = "未知错误";
        }
        return errorMsg;
    }
}
