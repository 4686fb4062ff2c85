package cn.galvevio.youxi.pay.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.DesUtils;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountStorageTest {
	@Test
	public void savedAccountsNeedTokenIdAndTimeAndAreListedNewestFirst() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Properties saved = AccountStorage.loadProperties(ctx);
		saved.setProperty("ann", DesUtils.encryptToHex(EncryptUtil.getDESKey(), "t1|1|1000".getBytes()));
		saved.setProperty("bob", DesUtils.encryptToHex(EncryptUtil.getDESKey(), "t2|2|2000".getBytes()));
		saved.setProperty("cut", DesUtils.encryptToHex(EncryptUtil.getDESKey(), "t3|3".getBytes()));
		saved.setProperty("raw", "t4|4|3000");
		File file = new File(FileHelper.getStorageDir(ctx, AppConfig.ACCOUNT_DIR), MD5Util.encrypt("SinaUsers.txt"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			saved.store(out, null);
		}
		ArrayList<?> users = AccountStorage.listUsers(ctx);
		assertEquals(2, users.size());
		assertEquals("bob", ((UserBean) users.get(0)).userName);
		assertEquals("t1", AccountStorage.loadUser(ctx, "ann").accessToken);
		assertNull(AccountStorage.loadUser(ctx, "cut"));
		assertNull(AccountStorage.loadUser(ctx, "raw"));
	}
}
