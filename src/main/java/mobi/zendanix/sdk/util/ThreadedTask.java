package mobi.zendanix.sdk.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a shared thread pool and hands progress and the result back through a
 * Handler bound to the thread that created the task.
 */
public abstract class ThreadedTask<Params, Progress, Result> implements
		Handler.Callback {

	public static enum Status {

		/**
		 * Indicates that the task has finished.
		 */
		FINISHED,

		/**
		 * Indicates that the task is pending execution.
		 */
		PENDING,

		/**
		 * Indicates that the task is running.
		 */
		RUNNING
	}

	private class Worker implements Runnable {

		private Params[] params;

		private Worker(Params[] params) {
			this.params = params;
		}

		@Override
		public void run() {
			// status stays null until a worker starts. PENDING is never assigned here.
			status = Status.RUNNING;
			Result result = doInBackground(params);
			status = Status.FINISHED;

			Message msg = new Message();
			msg.what = MSG_POST_RESULT;
			msg.obj = result;
			// The result is posted rather than delivered directly, so onPostExecute runs on the
			// handler's thread after FINISHED is set.
			handler.sendMessage(msg);
		}

	}

	private static final int MSG_PROGRESS = 1;

	private static final int MSG_POST_RESULT = 2;

	private Status status;

	/**
	 * Handler(Callback) binds to the constructing thread's Looper. A task must therefore be
	 * created on a thread that has one, usually the UI thread, or construction throws.
	 */
	private Handler handler = new Handler(this);

	/**
	 * Shared by every task. A cached pool starts a new thread whenever none is idle, so tasks run
	 * concurrently with no fixed limit.
	 */
	private static final ExecutorService executor = Executors
			.newCachedThreadPool();

	/**
	 * Returns the current status of this task.
	 * 
	 * @return The current status.
	 */
	public final Status getStatus() {
		return status;
	}

	/**
	 * Override this method to perform a computation on a background thread. The
	 * specified parameters are the parameters passed to {@link #execute(
	 *Object...)} by the caller of this task. This method can call
	 * {@link #publishProgress(Object...)} to publish updates on the UI thread.
	 * 
	 * @param params
	 *            The parameters of the task.
	 * @return A result, defined by the subclass of this task.
	 * @see #onPostExecute(Object)
	 * @see #publishProgress(Object...)
	 */
	protected abstract Result doInBackground(Params... params);

	/**
	 * Runs on the UI thread before {@link #doInBackground(Object...)}.
	 * 
	 * @see #onPostExecute(Object)
	 * @see #doInBackground(Object...)
	 */
	protected void onPreExecute() {
	}

	/**
	 * Runs on the UI thread after {@link #doInBackground(Object...)}. The
	 * specified result is the value returned by {@link #doInBackground(Object[]
	 *  )}.
	 * 
	 * @param result
	 *            The result of the operation computed by
	 *            {@link #doInBackground(Object...)}.
	 * @see #onPreExecute()
	 * @see #doInBackground(Object...)
	 * @see #onProgressUpdate(Object...)
	 */
	protected void onPostExecute(Result result) {
	}

	/**
	 * Runs on the UI thread after
	 * {@link #publishProgress(Object...)} is invoked. The specified
	 * values are the values passed to {@link #publishProgress(Object...)}.
	 * 
	 * @param values
	 *            The values indicating progress.
	 * @see #onPreExecute()
	 * @see #doInBackground(Object...)
	 * @see #publishProgress(Object...)
	 */
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * Executes the task with the specified parameters.
	 * 
	 * @param params
	 *            The parameters of the task.
	 * @return This instance of ThreadedTask.
	 */
	public final ThreadedTask<Params, Progress, Result> execute(Params... params) {
		// Runs synchronously on the caller's thread before the work is queued.
		onPreExecute();
		executor.execute(new Worker(params));
		return this;
	}

	/**
	 * This method can be invoked from {@link #doInBackground(Object[])} to
	 * publish updates on the UI thread while the background computation is
	 * still running. Each call to this method will trigger the execution of
	 * {@link #onProgressUpdate(Object...)} on the UI thread.
	 * 
	 * @param values
	 *            The progress values to update the UI with.
	 * @see #onProgressUpdate(Object...)
	 * @see #doInBackground(Object...)
	 */
	protected final void publishProgress(Progress... values) {
		Message msg = new Message();
		msg.what = MSG_PROGRESS;
		// The varargs array itself is sent. A null array is ignored in handleMessage.
		msg.obj = values;
		handler.sendMessage(msg);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg == null)
			return false;

		switch (msg.what) {
		case MSG_PROGRESS:
			@SuppressWarnings("unchecked")
			Progress[] values = (Progress[]) msg.obj;
			if (values != null) {
				onProgressUpdate(values);
				return true;
			}
			break;
		case MSG_POST_RESULT:
			@SuppressWarnings("unchecked")
			Result result = (Result) msg.obj;
			// A null result is still delivered.
			onPostExecute(result);
			return true;
		default:
			break;
		}

		return false;
	}
}
