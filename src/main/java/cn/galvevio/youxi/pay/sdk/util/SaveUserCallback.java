/*
 * Stores or refreshes one account. It builds the plain value accessToken|userId|current time,
 * encrypts it into hex with the DES key, and puts it under the user's name in freshly loaded
 * properties before rewriting the file. It runs inside UserSaveThread under the file lock, so its
 * reload, change and store do not interleave with another save made the same way.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.app.Activity;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.DesUtils;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.MD5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 抽象出回调接口,以便执行复杂的文件更新
 */
final class SaveUserCallback implements UserCallback {
    private final Activity activity;

    SaveUserCallback(Activity context) {
        this.activity = context;
    }

    @Override
    public final void onUser(UserBean userBean) {
		/*
         * 取得properties文件，目前保存的数据分别为 access token，user id，时间戳
		 */
        StringBuffer sb = new StringBuffer();
        sb.append(userBean.accessToken).append("|");
        sb.append(userBean.userId).append("|");
        // Example: token tok and user id 42 saved at millisecond 1000 give "tok|42|1000", which
        // AccountStorage later splits back into three fields. A null token or id is written as the
        // text null.
        sb.append(System.currentTimeMillis());

        Properties pro = AccountStorage.loadProperties(activity);
        String token = sb.toString();
        String encryptedToken = DesUtils.encryptToHex(EncryptUtil.getDESKey(), token.getBytes());

        // An existing entry with the same name is replaced, so saving again updates the timestamp
        // and moves the user to the front of listUsers.
        pro.setProperty(userBean.userName, encryptedToken);

        String dirPath = FileHelper.getStorageDir(activity, AppConfig.ACCOUNT_DIR);
        File pfile = new File(dirPath, MD5Util.encrypt("SinaUsers.txt"));

        // 将设置好的属性列表保存到文件中
        try {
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
