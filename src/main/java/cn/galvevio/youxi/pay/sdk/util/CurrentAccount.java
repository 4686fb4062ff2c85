/*
 * Looks up the last user recorded by AccountHelper.saveAccount in the gamehall_account preferences
 * and loads that user's stored token. Returns null when no name was saved or the entry cannot be
 * decrypted.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class CurrentAccount {
    public static UserBean getCurrentUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences("gamehall_account", Context.MODE_PRIVATE);
        return AccountStorage.loadUser(context, pref.getString("currentUserName", ""));
    }
}
