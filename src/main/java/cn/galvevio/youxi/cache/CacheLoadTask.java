/*
 * Runs the manager's request in a background task through the manager's HttpClient, using GET when
 * the lowercased method is "get" and POST for anything else.
 */
package cn.galvevio.youxi.cache;

import cn.galvevio.youxi.http.RequestException;
import cn.galvevio.youxi.task.GenericTask;
import cn.galvevio.youxi.task.TaskResult;

final class CacheLoadTask extends GenericTask {
	final CacheManager manager;

	CacheLoadTask(CacheManager paramCacheManager) {
		this.manager = paramCacheManager;
	}

	@Override
	protected final TaskResult doInBackground() {
		TaskResult localTaskResult = new TaskResult();
		try {
			if (this.manager.request.getMethod().equals("get"))
				localTaskResult.data = (this.manager.client.get(
						this.manager.request.getUrl(),
						this.manager.request.getParams()).getContent());
			else {
				localTaskResult.data = (this.manager.client.post(
						this.manager.request.getUrl(),
						this.manager.request.getParams()).getContent());
			}
			// Status 1 marks success and status 2 a RequestException; CacheTask reads these codes
			// to decide whether to save and deliver the body.
			localTaskResult.status = 1;
		} catch (RequestException localRequestException) {
			localTaskResult.status = 2;
		}
		return localTaskResult;
	}
}
