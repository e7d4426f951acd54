/*
 * Receives the outcome of an asynchronous request; NOOP lets a caller send a request and ignore
 * the answer, including a null one.
 */
package mobi.zendanix.sdk.server;

/**
 * 服务器请求的回调，在创建请求的线程上被调用。
 */
public interface ServerCallback {
	/**
	 * 什么都不做的回调，用于不关心响应的请求。
	 */
	public static final ServerCallback NOOP = new ServerCallback() {
		@Override
		public void onResonse(ServerResponse response) {
		}
	};

	/**
	 * 收到服务器响应。
	 * 
	 * @param response
	 *            服务器响应，服务器无法连接时为null。
	 */
	public void onResonse(ServerResponse response);
}
