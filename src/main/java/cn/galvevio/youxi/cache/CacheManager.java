/*
 * Decides at construction, from the request's mode, whether a request is answered from the SQLite
 * cache, the network, or both. The manager memoizes the cached row in cachedEntry. It starts a
 * CacheLoadTask whose result goes to a CacheTask listener, which saves the result and reports it.
 * The active flag is shared with CacheTask and is cleared in mode 1 once a cached body has been
 * delivered, so the refresh that follows only updates the cache.
 */
package cn.galvevio.youxi.cache;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import cn.galvevio.youxi.http.HttpClient;
import cn.galvevio.youxi.task.BaseTask;
import cn.galvevio.youxi.task.TaskParams;
import cn.galvevio.youxi.task.TaskResult;
import cn.galvevio.youxi.util.NetworkUtil;

public final class CacheManager {
	private String tag = "CacheManager";
	CacheDatabase cacheDb;
	boolean active = true;
	CacheEntry cachedEntry;
	CacheLoadTask loadTask;
	CacheRequest request;
	private boolean loading;
	private BaseTask task;
	private CacheResponse response;
	private Context context;
	HttpClient client;

	public CacheManager(Context context, CacheRequest request,
			CacheResponse response) {
		this.request = request;
		this.context = context;
		this.response = response;
		this.loading = false;
		this.client = new HttpClient();
		this.cacheDb = CacheDatabase.getInstance(context);
		this.task = new CacheTask(this, request, response);
		// mode 0: always fetch from the network
		if (this.request.getMode() == 0)
			fetchOrReportError();
		// mode 1: deliver the cached body, then refresh the cache silently
		else if (this.request.getMode() == 1)
			if (tryLoadCache()) {
				this.active = false;
				// A task that is already running is not restarted, so this manager has at most one
				// load in flight.
				if (this.loadTask == null
						|| this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
					this.loadTask = new CacheLoadTask(this);
					this.loadTask.setListener(this.task);
					// From Honeycomb on, execute runs AsyncTasks serially, so the thread pool
					// executor is named to let loads run in parallel.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
						this.loadTask.executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR,
								new TaskParams[0]);
					else {
						this.loadTask.execute(new TaskParams[0]);
					}
				}
			} else {
				startNetworkTask();
			}

		// mode 2: fetch only when the cached entry is older than the expiry
		else if (this.request.getMode() == 2)
			try {
				// When nothing is cached the entry is null and the age check throws, so the catch
				// branch goes to the network instead.
				CacheEntry entry = lookupEntry(
						this.request.getMethod(), this.request.getUrl(),
						this.request.encodeParams());
				// With the default expiry of 86,400,000 ms, an entry saved 25 hours ago goes to
				// the network and one saved 1 hour ago is served from the cache.
				if (System.currentTimeMillis()
						- entry.getLastTime() >= this.request
						.getExpiry())
					fetchOrReportError();
				else {
					loadCacheOrFetch();
				}
			} catch (Exception e) {
				e.printStackTrace();
				fetchOrReportError();
			}
		// mode 3: use the cache, fetch only when nothing is cached
		else if (this.request.getMode() == 3)
			loadCacheOrFetch();
	}

	/**
	 * Queries the database only on the first call; later calls return the same object, which
	 * CacheTask updates after a successful fetch.
	 */
	private CacheEntry lookupEntry(String method, String url,
			String param) {
		if (this.cachedEntry == null)
			this.cachedEntry = this.cacheDb.queryEntry(method,
					url, param);
		return this.cachedEntry;
	}

	/**
	 * With no connection no task is started, and the caller receives an error result whose only
	 * content is the message.
	 */
	private void fetchOrReportError() {
		if (NetworkUtil
				.isNetworkConnected(this.context))
			startNetworkTask();
		else {
			TaskResult result = new TaskResult();
			result.message = "network error";
			this.response.doError(result);
		}
	}

	private void loadCacheOrFetch() {
		if (!tryLoadCache())
			fetchOrReportError();
	}

	/**
	 * Returns true only when an entry exists and its body was passed to doResponse. If the lookup
	 * throws, it reports an error and returns false, so callers also try the network.
	 */
	private boolean tryLoadCache() {
		String body;
		boolean success = false;
		try {
			CacheEntry cacheEntry = lookupEntry(this.request.getMethod(),
					this.request.getUrl(), this.request.encodeParams());
			if (cacheEntry != null) {
				body = cacheEntry.getBody();
				this.response.doResponse(body);
				success = true;
			}
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
			TaskResult result = new TaskResult();
			this.response.doError(result);
		}
		return success;
	}

	private void startNetworkTask() {
		this.active = true;
		if (this.loadTask == null
				|| this.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
			this.loadTask = new CacheLoadTask(this);
			this.loadTask.setListener(this.task);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						new TaskParams[0]);
			else
				this.loadTask.execute(new TaskParams[0]);
		}
	}
}
