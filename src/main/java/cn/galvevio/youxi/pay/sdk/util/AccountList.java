/*
 * Builds the account chooser list. The user currently logged in through Wyx comes first, followed
 * by the users stored through AccountStorage, newest save first. The current user's stored copy is
 * skipped by matching userName. removeUser deletes a stored entry through the same locked
 * background write used for saving.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.app.Activity;
import android.content.Context;

import cn.galvevio.youxi.pay.sdk.Wyx;

import java.util.ArrayList;

/**
 * 获取帐号列表
 */
public final class AccountList {

    /**
     * 用户列表，当前登录用户在前，其后为本地保存的用户
     */
    public static ArrayList getAccountList(Context context) {
        ArrayList list = new ArrayList();
        ArrayList users = AccountStorage.listUsers(context);

        // 当前用户在前面
        Wyx wyx = Wyx.getInstance(context);
        boolean isCurrentLogin = wyx.isLogin(context);
        if (isCurrentLogin) {
            // This entry is built from the live Wyx session, so its token may differ from the
            // stored copy skipped below. Example: logged in as b with stored [b, a], the result is
            // [session b, a].
            UserBean user = new UserBean();
            user.userId = wyx.getUserId();
            user.userName = wyx.getUserName();
            user.accessToken = wyx.getToken();
            list.add(user);
        }

        for (int i = 0; i < users.size(); i++) {
            if (isCurrentLogin) {
                if (!containsUser(list, (UserBean) users.get(i))) {
                    list.add(users.get(i));
                }
            } else {
                list.add(users.get(i));
            }
        }

        return list;
    }

    /**
     * 删除用户
     */
    public static void removeUser(Activity context, UserBean user) {
        // Returns before the entry is removed; a list built right afterwards may still contain the
        // user.
        AccountStorage.saveUser(context, user, new RemoveUserCallback(context));
    }

    /**
     * 判断是否已经存在此数据
     */
    private static boolean containsUser(ArrayList list, UserBean user) {
        // Users match by userName only; null list entries are skipped.
        if (list == null || list.size() == 0 || user == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            UserBean tempUser = (UserBean) list.get(i);
            if (tempUser != null) {
                if (tempUser.userName.equals(user.userName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
