/*
 * Local store of saved accounts in a properties file under the account storage directory. Each key
 * is a user name and each value is a hex DES encryption of accessToken|userId|timestamp. Reads
 * load the whole file fresh each time and decrypt entries on demand. Writes go through saveUser,
 * which runs a UserCallback on a UserSaveThread while the file is locked. loadUser and listUsers
 * both ignore entries that do not decrypt into exactly three fields.
 */
package cn.galvevio.youxi.pay.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.DesUtils;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.MD5Util;
import cn.galvevio.youxi.util.StreamUtils;
import cn.galvevio.youxi.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public final class AccountStorage {
    /**
     * 读取用户信息
     */
    public static UserBean loadUser(Context context, String userName) {
        UserBean userBean = null;
        if (TextUtils.isEmpty(userName)) return null;
        // 加载properties文件
        Properties pro = loadProperties(context);
        String token = "";
        // An unknown name yields an empty token, which fails the three-field check, so the method
        // returns null.
        if (pro != null) token = pro.getProperty(userName, "");
        String decryptToken = DesUtils.decryptHex(EncryptUtil.getDESKey(), token);
        String[] tokens = StringUtils.split(decryptToken, "|");

        // The third field, the save timestamp, is used only for ordering in listUsers.
        if (tokens != null && tokens.length == 3) {
            String accessToken = tokens[0];
            String userId = tokens[1];

            userBean = new UserBean();
            userBean.userName = userName;
            userBean.accessToken = accessToken;
            userBean.userId = userId;

        }
        return userBean;
    }

    /**
     * 加载配置文件
     */
    public static Properties loadProperties(Context context) {
        // Both the directory and an empty file are created on first use, so a fresh install loads
        // an empty Properties instead of failing.
        String dirPath = FileHelper.getStorageDir(context, AppConfig.ACCOUNT_DIR);
        File usersDir = new File(dirPath);

        if (!usersDir.exists()) {
            usersDir.mkdirs();
        }
        // The file name is the MD5 of a fixed name. SaveUserCallback, RemoveUserCallback and
        // UserSaveThread build the same name and must stay in step with it.
        File propertiesFile = new File(dirPath, MD5Util.encrypt("SinaUsers.txt"));
        if (!propertiesFile.exists()) {
            try {
                propertiesFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Properties pro = new Properties();
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(propertiesFile);
            // A read failure is only logged; the returned Properties then holds whatever was
            // loaded, possibly nothing.
            pro.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeInput(fis);
        }
        return pro;
    }

    /**
     * 持久化保存用户
     *
     * @param context  activty
     * @param userBean 用户信息
     */
    public static void saveUser(Activity context, UserBean userBean, UserCallback callback) {
        String dirPath = FileHelper.getStorageDir(context, AppConfig.ACCOUNT_DIR);
        // The storage path is resolved on the calling thread. The write happens later, and the
        // callback's onUser runs on the new thread.
        new UserSaveThread(dirPath, callback, userBean).start();
    }

    public static ArrayList listUsers(Context context) {
        Properties pro = loadProperties(context);

        ArrayList users = new ArrayList();
        HashMap map = new HashMap();

        Enumeration<?> k;
        if (pro != null) {
            k = pro.keys();
        } else {
            k = null;
        }
        while (k != null && k.hasMoreElements()) {
            String userName = (String) k.nextElement();
            String token = pro.getProperty(userName);
            String decryptToken = DesUtils.decryptHex(EncryptUtil.getDESKey(), token);
            String[] tokens = StringUtils.split(decryptToken, "|");
            if (tokens != null && tokens.length == 3) {
                String accessToken = tokens[0];
                String userId = tokens[1];

                UserBean user = new UserBean();
                user.userName = userName;
                user.accessToken = accessToken;
                user.userId = userId;
                // Each user is mapped to its timestamp string so entries can be sorted by save
                // time with UserEntryComparator, newest first; for example, a save at 2000 lists
                // before one at 1000.
                map.put(user, tokens[2]);
            }
        }
        ArrayList list = new ArrayList(map.size());
        list.addAll(map.entrySet());
        Collections.sort(list, new UserEntryComparator());
        for (Object entry : list) {
            UserBean user = (UserBean) ((Map.Entry) entry).getKey();
            users.add(user);
        }
        return users;
    }
}
