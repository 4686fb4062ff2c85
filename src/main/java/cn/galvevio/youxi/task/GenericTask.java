/*
 * Adapts AsyncTask so subclasses implement a doInBackground() with no parameters; the TaskParams
 * varargs are ignored. The listener set through setListener, if there is one, is called from
 * onPreExecute and onPostExecute on the UI thread.
 */
package cn.galvevio.youxi.task;

import android.os.AsyncTask;

/**
 * Runs doInBackground() off the UI thread and hands start and result to its BaseTask listener.
 */
public abstract class GenericTask extends AsyncTask<TaskParams, Object, TaskResult> {
	private BaseTask listener;

	public void setListener(BaseTask listener) {
		this.listener = listener;
	}

	protected abstract TaskResult doInBackground();

	@Override
	protected TaskResult doInBackground(TaskParams... params) {
		return doInBackground();
	}

	@Override
	protected void onPreExecute() {
		// With no listener set, the task still runs and its result is dropped.
		if (listener != null)
			listener.onPreExecute(this);
	}

	@Override
	protected void onPostExecute(TaskResult result) {
		if (listener != null)
			listener.onPostExecute(this, result);
	}
}
