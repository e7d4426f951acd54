/*
 * Holds the result of a dispatched request: the HTTP status code, which may be 400 or above, and
 * the body text read as UTF-8, which is empty when the server sent none.
 */
package mobi.zendanix.sdk.server;

/**
 * 服务器响应。
 */
public class ServerResponse {
	/**
	 * HTTP状态码。
	 */
	private int statusCode;

	/**
	 * 响应体。
	 */
	private String body;

	/**
	 * 构造函数。
	 * 
	 * @param statusCode
	 *            HTTP状态码。
	 * @param body
	 *            响应体。
	 */
	public ServerResponse(int statusCode, String body) {
		this.statusCode = statusCode;
		this.body = body;
	}

	/**
	 * 获得HTTP状态码。
	 * 
	 * @return HTTP状态码。
	 */
	public int getStatusCode() {
		return statusCode;
	}

	/**
	 * 获得响应体。
	 * 
	 * @return 响应体。
	 */
	public String getBody() {
		return body;
	}
}
