/*
 * Manages the login tickets stored per account in the app's private preferences.
 */
package cn.galvevio.youxi.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 登录票据
 */
public final class TicketUtils {
    /** Drops the account's entry from the "gamehall_account" preferences, where Wyx.logout also clears one. */
    public static void removeTicket(Context context, String accountKey) {
        // A null or empty key is skipped, so no write takes place for it.
        if (!TextUtils.isEmpty(accountKey)) {
            // commit writes synchronously, so the entry is gone from disk when the method returns.
            context.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE).edit().remove(accountKey).commit();
        }
    }
}
