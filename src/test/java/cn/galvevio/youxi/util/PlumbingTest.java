/*
 * Exercises the request, cache, log and image plumbing against PlatformServer, which is started
 * once for the class. Answers arrive later than the call that asked for them, so tests poll with
 * Run.until, which also runs the main looper. The server, cache database and log directory persist
 * between tests, so tests either compare against a count taken first or set the server's update
 * answer before asking.
 */
package cn.galvevio.youxi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import cn.galvevio.youxi.cache.CacheDatabase;
import cn.galvevio.youxi.cache.CacheManager;
import cn.galvevio.youxi.cache.CacheRequest;
import cn.galvevio.youxi.cache.CacheResponse;
import cn.galvevio.youxi.imageloader.ImageManager;
import cn.galvevio.youxi.stat.StatLogger;
import cn.galvevio.youxi.task.TaskResult;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlatformServer;
import standin.Run;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {
	private static final String APPSVC = "http://api.example/appsvc/appsvc.php";
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Collects the one callback a request ends with; the fields are volatile so Run.until's
	 * polling sees values written from whichever thread calls back.
	 */
	static class Reply implements ResponseListener {
		volatile String body;
		volatile Exception error;

		@Override
		public void onComplete(String response) {
			body = response;
		}

		@Override
		public void onFail(Exception e) {
			error = e;
		}
	}

	@BeforeClass
	public static void server() {
		Run.server();
	}

	/**
	 * Sends the version-check command and waits up to 30 seconds for either callback, longer than
	 * the default, so a request that has to time out can finish.
	 */
	private Reply versionCheck(String url) throws Exception {
		final Reply reply = new Reply();
		Bundle params = new Bundle();
		params.putString("cmd", "appversioninfo");
		params.putString("versionCode", "1");
		new ThreadedRequester(ctx).sendRequestWithBundle(url, params, reply);
		Run.until(() -> reply.body != null || reply.error != null, 30);
		return reply;
	}

	@Test
	public void requestReachesTheServerAndItsJsonComesBack() throws Exception {
		PlatformServer.setUpdate("2.0", 2, "0", "new");
		JSONObject reply = JsonUtils.parseObject(versionCheck(APPSVC).body);
		assertTrue(reply.getBoolean("updateFlag"));
		assertEquals("2.0", reply.getString("versionName"));
	}

	@Test
	public void failedRequestsCarryNoNetworkAndTimeoutCodes() throws Exception {
		// A backlog of one lets the connection be made, but the test never accepts or answers it,
		// so that request can only time out.
		ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		try {
			// Nothing listens on port 1, so the connection is refused; the test expects -1002 for
			// that case and -1001 for the silent socket.
			assertEquals("-1002", AccountErrorHelper.getErrorCode(versionCheck("http://127.0.0.1:1/").error));
			assertEquals("-1001", AccountErrorHelper.getErrorCode(
					versionCheck("http://127.0.0.1:" + silent.getLocalPort() + "/").error));
		} finally {
			silent.close();
		}
	}

	@Test
	public void cacheManagerDeliversTheCachedBodyAndRefreshesIt() throws Exception {
		final List<Object> bodies = new ArrayList<Object>();
		CacheResponse response = new CacheResponse() {
			@Override
			public void doResponse(Object data) {
				bodies.add(data);
			}

			@Override
			public void doError(TaskResult result) {
				bodies.add(result);
			}
		};
		CacheRequest request = new CacheRequest(APPSVC);
		request.addParam("cmd", "appversioninfo");
		PlatformServer.setUpdate(null, 0, null, null);
		new CacheManager(ctx, request, response);
		Run.until(() -> bodies.size() == 1);
		String first = (String) bodies.get(0);
		assertFalse(JsonUtils.parseObject(first).optBoolean("updateFlag"));

		PlatformServer.setUpdate("3.0", 3, "0", "refreshed");
		// The body is checked right after the constructor with no waiting, so the cached copy must
		// be delivered synchronously, and it is still the old one although the server now answers
		// 3.0.
		new CacheManager(ctx, request, response);
		assertEquals(first, bodies.get(1));
		CacheDatabase db = CacheDatabase.getInstance(ctx);
		// The network refresh runs in the background and is done once the stored row carries the
		// new version.
		Run.until(() -> db.getBody(request.getMethod(), APPSVC, request.encodeParams()).contains("3.0"));
		// One more looper pass gives any late delivery a chance to appear; the refreshed body must
		// only update the cache and must not reach the response.
		Run.until(() -> true);
		assertEquals(2, bodies.size());
	}

	@Test
	public void networkOnlyRequestOfflineReportsTheNetworkError() {
		final List<TaskResult> errors = new ArrayList<TaskResult>();
		CacheRequest request = new CacheRequest(APPSVC);
		// With resetMode applied and both networks off, doError is expected to run before the
		// CacheManager constructor returns.
		request.resetMode();
		Run.online(false);
		new CacheManager(ctx, request, new CacheResponse() {
			@Override
			public void doResponse(Object data) {
				throw new AssertionError(data);
			}

			@Override
			public void doError(TaskResult result) {
				errors.add(result);
			}
		});
		assertEquals("network error", errors.get(0).message);
	}

	@Test
	public void logsAreUploadedAndDeletedOnSuccess() throws Exception {
		LinkedHashMap<String, String> entry = new LinkedHashMap<String, String>();
		entry.put("type", "click");
		entry.put("name", "gift");
		StatLogger.recordLog(ctx, entry);
		final File log = new File(StatLogger.getLogDir(ctx), StatLogger.LOG_FILE_NAME);
		assertTrue(log.exists());
		// Uploads accumulate on the shared server, so the count is taken before this upload.
		int before = PlatformServer.uploads("stat").size();
		StatLogger.uploadLogs(ctx);
		// A successful upload both reaches the server and deletes the local log file.
		Run.until(() -> !log.exists() && PlatformServer.uploads("stat").size() > before);
	}

	@Test
	public void cachedEntryKnowsWhenItWasSaved() {
		CacheDatabase db = CacheDatabase.getInstance(ctx);
		db.saveCache("get", APPSVC, "cmd=saved", "{}");
		// getLastTime is compared with currentTimeMillis, so a just-saved entry must be under a
		// minute old.
		long age = System.currentTimeMillis() - db.queryEntry("get", APPSVC, "cmd=saved").getLastTime();
		assertTrue(age >= 0 && age < 60000);
	}

	@Test
	public void imageManagerKeepsTheSavedBitmapAndReadsItBackFromItsFile() {
		Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		ImageManager images = new ImageManager(ctx);
		images.put("logo", bitmap);
		// The memory cache must hand back the very instance that was put in, and saving it must
		// not recycle it.
		assertSame(bitmap, images.getFromCacheOrLocal("logo"));
		assertFalse(bitmap.isRecycled());
		assertNotNull(new ImageManager(ctx).getFromCacheOrLocal("logo"));
	}

	@Test
	public void decodingACachedBitmapLeavesNoFileOpen() throws Exception {
		File file = new File(ctx.getCacheDir(), "cached.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Counts this process's open file descriptors; twenty decodes adding twenty or more would
		// mean each call leaves its stream open.
		int before = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			BitmapUtils.decodeSampledBitmap(ctx, file, ResourceUtils.getDrawableId(ctx, "icon"));
		}
		assertTrue(new File("/proc/self/fd").list().length - before < 20);
	}

	@Test
	public void imageLoaderShowsTheFetchedBitmap() throws Exception {
		final ImageView view = new ImageView(Robolectric.buildActivity(Activity.class).setup().get());
		new ImageLoader(ctx, ResourceUtils.getDrawableId(ctx, "icon")).display("test", "http://api.example/pic/a.png", view);
		// Taken right after display, this is the placeholder, which the fetched bitmap must
		// replace.
		final Drawable placeholder = view.getDrawable();
		Run.until(() -> view.getDrawable() instanceof BitmapDrawable && view.getDrawable() != placeholder);
		assertFalse(PlatformServer.requests("/pic/a.png").isEmpty());
	}
}
