/*
 * Deletes one saved account: it reloads the properties file, removes the entry keyed by the user's
 * name, and rewrites the whole file. It is meant to run inside UserSaveThread while the file lock
 * is held, which is how AccountList.removeUser schedules it.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.app.Activity;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

final class RemoveUserCallback implements UserCallback {
    private final Activity activity;

    RemoveUserCallback(Activity context) {
        this.activity = context;
    }

    @Override
    public final void onUser(UserBean userBean) {
        // 取得properties文件
        String userName = userBean.userName;
        Properties pro = AccountStorage.loadProperties(activity);
        // Only userName is used. A name with no entry leaves the contents unchanged, though the
        // file is still rewritten.
        pro.remove(userName);

        String dirPath = FileHelper.getStorageDir(activity, AppConfig.ACCOUNT_DIR);
        File pfile = new File(dirPath, MD5Util.encrypt("SinaUsers.txt"));

        // 将设置好的属性列表保存到文件中
        try {
            // Overwrites the file with the full remaining set of entries; a failed write is only
            // logged.
            FileOutputStream fos = new FileOutputStream(pfile);
            pro.store(fos, null);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
