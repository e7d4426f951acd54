/*
 * Runs the library end to end the way an app would. It collects device information, writes it as
 * JSON, POSTs it to a loopback HTTP server that sends the body back, and parses the returned text
 * into a map. The request goes through AsyncServerRequest, so the answer comes as a callback
 * posted to the main Looper. The test drives that Looper until the flag the callback sets turns
 * true.
 */
package mobi.zendanix.sdk;

import static mobi.zendanix.sdk.util.ThreadedTaskTest.idleUntil;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.device.DeviceInfoCollector;
import mobi.zendanix.sdk.json.JSONParser;
import mobi.zendanix.sdk.server.AsyncServerRequest;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library used as an app would: collect the device information, send it to a server and parse
 * the answer. Run it with {@code mvn -q test -Dtest=Example}. The server is the example's own
 * stand-in on loopback, answering with the body it received.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	/**
	 * Set only inside the callback; idleUntil checks it after each Looper pass.
	 */
	private boolean answered;

	@Test
	public void run() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			exchange.sendResponseHeaders(200, body.size());
			exchange.getResponseBody().write(body.toByteArray());
			exchange.close();
		});
		server.start();

		Context context = RuntimeEnvironment.getApplication();
		String json = DeviceInfoCollector.collect(context).toJSON();
		System.out.println("collected and sent: " + json);

		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/device";
		AsyncServerRequest.makeRequest(new ServerRequest(url, json), new ServerCallback() {
			@Override
			public void onResonse(ServerResponse response) {
				// Because the server returns the body unchanged, the parsed keys are the ones
				// DeviceInfo wrote, so device_id and model come back as they were sent.
				Map<?, ?> answer = JSONParser.parse(HashMap.class, response.getBody());
				System.out.println("status: " + response.getStatusCode());
				System.out.println("device_id: " + answer.get("device_id"));
				System.out.println("model: " + answer.get("model") + ", os_version: " + answer.get("os_version")
						+ ", network_type: " + answer.get("network_type"));
				answered = true;
			}
		});
		// Robolectric's main Looper is paused: run it until the callback has had the answer.
		idleUntil(() -> answered);
		server.stop(0);
	}
}
