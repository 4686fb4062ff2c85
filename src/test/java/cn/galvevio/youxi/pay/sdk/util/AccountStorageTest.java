/*
 * Checks the account store on disk directly: the users file is a Properties file named by
 * MD5Util.encrypt of its plain name, and each value is encrypted by DesUtils with
 * EncryptUtil.getDESKey and stored as hex. The first test writes entries by hand to show which
 * ones loadUser and listUsers accept and in what order. The second holds a file lock from a
 * separate JVM process to show that a save waits until the lock is released.
 */
package cn.galvevio.youxi.pay.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import cn.galvevio.youxi.app.AppConfig;
import cn.galvevio.youxi.util.DesUtils;
import cn.galvevio.youxi.util.EncryptUtil;
import cn.galvevio.youxi.util.FileHelper;
import cn.galvevio.youxi.util.MD5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class AccountStorageTest {
	@Test
	public void savedAccountsNeedTokenIdAndTimeAndAreListedNewestFirst() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Starting from the store's own properties keeps any entries that are already there.
		Properties saved = AccountStorage.loadProperties(ctx);
		// Each value is token|id|time, and the time orders the list, so bob at 2000 is listed
		// before ann at 1000.
		saved.setProperty("ann", DesUtils.encryptToHex(EncryptUtil.getDESKey(), "t1|1|1000".getBytes()));
		saved.setProperty("bob", DesUtils.encryptToHex(EncryptUtil.getDESKey(), "t2|2|2000".getBytes()));
		// With only two fields this entry is expected to be rejected.
		saved.setProperty("cut", DesUtils.encryptToHex(EncryptUtil.getDESKey(), "t3|3".getBytes()));
		// This entry is stored unencrypted, so it must not load even though it has all three
		// fields.
		saved.setProperty("raw", "t4|4|3000");
		// This is the path the store reads, built from the account directory and the hashed file
		// name.
		File file = new File(FileHelper.getStorageDir(ctx, AppConfig.ACCOUNT_DIR), MD5Util.encrypt("SinaUsers.txt"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			saved.store(out, null);
		}
		ArrayList<?> users = AccountStorage.listUsers(ctx);
		// Only ann and bob are counted; cut and raw are skipped.
		assertEquals(2, users.size());
		assertEquals("bob", ((UserBean) users.get(0)).userName);
		assertEquals("t1", AccountStorage.loadUser(ctx, "ann").accessToken);
		assertNull(AccountStorage.loadUser(ctx, "cut"));
		assertNull(AccountStorage.loadUser(ctx, "raw"));
	}

	@Test
	public void aSaveWaitsWhileAnotherProcessLocksTheUsersFile() throws Exception {
		// An activity is used because the SaveUserCallback passed to saveUser takes one.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File file = new File(FileHelper.getStorageDir(activity, AppConfig.ACCOUNT_DIR), MD5Util.encrypt("SinaUsers.txt"));
		file.getParentFile().mkdirs();
		File source = File.createTempFile("Hold", ".java");
		// The helper is a single-file program that the java launcher runs in source mode: it locks
		// the file given as its argument, prints locked, then blocks reading stdin.
		Files.write(source.toPath(), ("public class Hold { public static void main(String[] a) throws Exception {"
				+ " try (java.io.RandomAccessFile f = new java.io.RandomAccessFile(a[0], \"rw\");"
				+ " java.nio.channels.FileLock l = f.getChannel().lock()) { System.out.println(\"locked\"); System.in.read(); } } }").getBytes());
		Process holder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", source.getPath(), file.getPath()).start();
		// Reading that line ensures the lock is held before the save starts.
		assertEquals("locked", new BufferedReader(new InputStreamReader(holder.getInputStream())).readLine());
		UserBean user = new UserBean();
		user.userName = "waiter";
		user.accessToken = "t5";
		user.userId = "5";
		AccountStorage.saveUser(activity, user, new SaveUserCallback(activity));
		Thread.sleep(500);
		assertNull(AccountStorage.loadUser(activity, "waiter")); // not written while the other process holds the lock
		// Closing the child's stdin ends its read, so it exits and releases the lock.
		holder.getOutputStream().close();
		holder.waitFor();
		Run.until(() -> AccountStorage.loadUser(activity, "waiter") != null);
	}
}
