/*
 * Checks that AsyncServerRequest delivers each response on the thread that made the request. The
 * cases are GET, POST with non-ASCII JSON and an error status, and an unreachable server. A
 * loopback server sends back the method and body it received, and each request drives the paused
 * main Looper until the callback fires.
 */
package mobi.zendanix.sdk.server;

import static mobi.zendanix.sdk.util.ThreadedTaskTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncServerRequestTest {
	private HttpServer server;
	private String url;

	@Before
	public void startServer() throws Exception {
		// Answers with the method and the body it received, with the status that the query names.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			in.transferTo(body);
			// Sending back the method shows that a null body produced GET and a body produced
			// POST.
			byte[] answer = (exchange.getRequestMethod() + " " + body.toString("UTF-8")).getBytes("UTF-8");
			String status = exchange.getRequestURI().getQuery();
			// The query string, such as ?404, becomes the status code, so a test can ask for an
			// error response without a second handler.
			exchange.sendResponseHeaders(status == null ? 200 : Integer.parseInt(status), answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Records the response and the thread it arrived on; idleUntil checks the atomic reference.
	 */
	private static class Callback implements ServerCallback {
		final AtomicReference<Thread> thread = new AtomicReference<Thread>();
		ServerResponse response;

		@Override
		public void onResonse(ServerResponse response) {
			this.response = response;
			thread.set(Thread.currentThread());
		}
	}

	private Callback request(ServerRequest req) throws Exception {
		final Callback callback = new Callback();
		AsyncServerRequest.makeRequest(req, callback);
		idleUntil(() -> callback.thread.get() != null);
		// The callback must run on the test thread, which is the one that created the request.
		assertSame(Thread.currentThread(), callback.thread.get());
		return callback;
	}

	@Test
	public void deliversTheResponseOnTheMainThread() throws Exception {
		ServerResponse get = request(new ServerRequest(url, null)).response;
		assertEquals(200, get.getStatusCode());
		// GET sends no body, so the returned text is just the method and a trailing space.
		assertEquals("GET ", get.getBody());

		ServerResponse post = request(new ServerRequest(url + "?404", "{\"名\":1}")).response;
		assertEquals(404, post.getStatusCode());
		// The 404 body is still read, and the non-ASCII key survives the UTF-8 round trip.
		assertEquals("POST {\"名\":1}", post.getBody());
	}

	@Test
	public void unreachableServerGivesNull() throws Exception {
		// Stopping the server first makes the connection fail, which is expected to reach the
		// callback as a null response.
		server.stop(0);
		assertNull(request(new ServerRequest(url, null)).response);
	}

	@Test(expected = IllegalArgumentException.class)
	public void refusesNullCallback() {
		// A null callback is refused at once with IllegalArgumentException.
		AsyncServerRequest.makeRequest(new ServerRequest(url, null), null);
	}
}
