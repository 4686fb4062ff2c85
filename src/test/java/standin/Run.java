package standin;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import org.robolectric.Shadows;

/** Test helpers: the stand-in server up, and waiting while the main looper runs. */
public final class Run {
	private Run() {
	}

	public static void server() {
		PlatformServer.start();
	}

	/** Drops the app's singletons, so that each test starts the app anew. */
	public static void fresh() throws Exception {
		set("cn.galvevio.youxi.pay.sdk.Wyx", "instance", null);
		set("com.selvodex.sdk.SDKSinaCom", "_instance", null);
		set("cn.galvevio.youxi.cache.CacheDatabase", "instance", null);
		set("cn.galvevio.youxi.util.MemoryUtil", "cleanAllowed", true);
		Cocos2dxLuaJavaBridge.calls.clear();
		Cocos2dxLuaJavaBridge.released.clear();
	}

	private static void set(String className, String field, Object value) throws Exception {
		Field f = Class.forName(className).getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void until(Callable<Boolean> condition) throws Exception {
		until(condition, 10);
	}

	public static void until(Callable<Boolean> condition, int seconds) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000L;
		while (true) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
