/*
 * Acts as the listener of a CacheLoadTask. On success it stores the body in the database and
 * refreshes the manager's memoized entry. While the manager is active, it passes the data to the
 * CacheResponse.
 */
package cn.galvevio.youxi.cache;

import cn.galvevio.youxi.task.BaseTask;
import cn.galvevio.youxi.task.GenericTask;
import cn.galvevio.youxi.task.TaskResult;

final class CacheTask extends BaseTask {
	private final CacheRequest request;
	private final CacheResponse callback;
	final CacheManager manager;

	CacheTask(CacheManager paramCacheManager,
			CacheRequest paramCacheRequest, CacheResponse paramCacheResponse) {
		this.manager = paramCacheManager;
		this.request = paramCacheRequest;
		this.callback = paramCacheResponse;
	}

	@Override
	public final String getName() {
		return "CacheTask";
	}

	@Override
	public final void onPostExecute(GenericTask paramGenericTask,
			TaskResult paramTaskResult) {
		try {
			if (paramTaskResult.status == 1) {
				String body = paramTaskResult.data.toString();
				this.manager.cacheDb.saveCache(this.request.getMethod(),
						this.request.getUrl(), this.request.encodeParams(), body);
				// The in-memory entry is updated as well, so later lookups through this manager
				// see the new body without querying the database again.
				if (this.manager.cachedEntry != null) {
					this.manager.cachedEntry
							.setLastTime(System.currentTimeMillis());
					this.manager.cachedEntry.setBody(body);
					this.manager.cachedEntry.setParam(this.request
							.encodeParams());
				}
				if (this.manager.active)
					this.callback.doResponse(paramTaskResult.data);
			} else if (this.manager.active) {
				this.callback.doError(paramTaskResult);
			}

		} catch (Exception localException) {
			localException.printStackTrace();
			if (this.manager.active)
				this.callback.doError(paramTaskResult);
		}
	}

	@Override
	public final void onPreExecute(GenericTask paramGenericTask) {
	}
}
