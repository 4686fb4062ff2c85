/*
 * Callback pair for a cache request. The data arrives as a plain Object, so receivers cast it to
 * the type they requested.
 */
package cn.galvevio.youxi.cache;

import cn.galvevio.youxi.task.TaskResult;

/**
 * Receives a CacheManager result on the UI thread: the body, or the failed task result.
 */
public interface CacheResponse {
	void doResponse(Object data);

	void doError(TaskResult result);
}
