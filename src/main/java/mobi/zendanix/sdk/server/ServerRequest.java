/*
 * Holds a target URL and an optional JSON body; RequestDispatcher reads the body to choose between
 * a plain request and a UTF-8 POST with a JSON content type.
 */
package mobi.zendanix.sdk.server;

/**
 * 服务器请求：body为null时是GET，否则以UTF-8的JSON文本POST。
 */
public class ServerRequest {
	/**
	 * 服务器的URL。
	 */
	private String url;

	/**
	 * 请求体（JSON文本），可为null。
	 */
	private String body;

	/**
	 * 构造函数。
	 * 
	 * @param url
	 *            服务器的URL。
	 * @param body
	 *            请求体（JSON文本），可为null。
	 */
	public ServerRequest(String url, String body) {
		this.url = url;
		this.body = body;
	}

	/**
	 * 获得服务器的URL。
	 * 
	 * @return 服务器的URL。
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 获得请求体。
	 * 
	 * @return 请求体，可为null。
	 */
	public String getBody() {
		return body;
	}
}
