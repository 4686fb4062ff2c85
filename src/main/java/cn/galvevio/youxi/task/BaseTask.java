/*
 * Listener that GenericTask calls before and after its background work, passing itself and, at the
 * end, its result.
 */
package cn.galvevio.youxi.task;

/**
 * Receives the start and the result of a GenericTask on the UI thread.
 */
public abstract class BaseTask {
	public abstract String getName();

	public abstract void onPreExecute(GenericTask task);

	public abstract void onPostExecute(GenericTask task, TaskResult result);
}
