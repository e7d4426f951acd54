/*
 * Runs one ServerRequest on ThreadedTask's background pool through RequestDispatcher.dispatch,
 * then hands the result to a ServerCallback from the task's handler. The static makeRequest
 * helpers build and start a task in one call; the one without a callback uses ServerCallback.NOOP,
 * so the callback is never null.
 */
package mobi.zendanix.sdk.server;

import mobi.zendanix.sdk.util.Logger;
import mobi.zendanix.sdk.util.ThreadedTask;

/**
 * 服务器异步请求
 * 
 */
public class AsyncServerRequest
		extends
			ThreadedTask<ServerRequest, Void, Object> {

	private ServerCallback callback;

	public static void makeRequest(ServerRequest req) {
		new AsyncServerRequest(ServerCallback.NOOP).execute(req);
	}

	public static void makeRequest(ServerRequest req, ServerCallback callback) {
		new AsyncServerRequest(callback).execute(req);
	}

	/**
	 * 构造器
	 */
	public AsyncServerRequest(ServerCallback serverCallback) {
		if (serverCallback == null) {
			throw new IllegalArgumentException("ServerCallback can not be null");
		}

		this.callback = serverCallback;
	}

	/**
	 * Any count of requests other than exactly one yields null, which onPostExecute then passes to
	 * the callback as a null response.
	 */
	protected Object runRequest(ServerRequest... serverRequests) {
		if (serverRequests.length != 1)
			return null;

		return RequestDispatcher.dispatch(serverRequests[0]);
	}

	@Override
	protected Object doInBackground(ServerRequest... serverRequests) {
		return runRequest(serverRequests);
	}

	@Override
	protected void onPostExecute(Object result) {
		// A result that is not a ServerResponse raises ClassCastException; that and any exception
		// thrown by the callback are only logged, never rethrown.
		try {
			callback.onResonse((ServerResponse) result);
		} catch (Exception ex) {
			Logger.d(ex.toString());
		}
	}

}
