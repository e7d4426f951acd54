/*
 * Sends one request over HttpURLConnection and reads the whole answer into a ServerResponse,
 * blocking the calling thread until it is done. A non-null body makes the request a UTF-8 JSON
 * POST; otherwise the connection's default method is used. Any IOException is logged and becomes a
 * null return, and the connection is always disconnected.
 */
package mobi.zendanix.sdk.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.util.Logger;

/**
 * 请求分发器：通过HttpURLConnection发送请求。
 */
public class RequestDispatcher {
	/**
	 * 发送请求并读取响应。
	 * 
	 * @param req
	 *            服务器请求。
	 * @return 服务器响应，服务器无法连接时返回null。
	 */
	public static ServerResponse dispatch(ServerRequest req) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(req.getUrl()).openConnection();
			if (req.getBody() != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/json; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write(req.getBody().getBytes("UTF-8"));
				os.close();
			}

			int statusCode = conn.getResponseCode();
			// Statuses of 400 and above are read from the error stream, which may be null; in that
			// case the body is left empty instead of the call failing.
			InputStream is = statusCode >= HttpURLConnection.HTTP_BAD_REQUEST ? conn
					.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			if (is != null) {
				byte[] buffer = new byte[4096];
				int count;
				while ((count = is.read(buffer)) != -1) {
					bos.write(buffer, 0, count);
				}
				is.close();
			}

			return new ServerResponse(statusCode, bos.toString("UTF-8"));
		} catch (IOException ex) {
			Logger.e(ex);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
