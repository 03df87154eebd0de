/*
 * Stand-in for the stats and banner server whose host the app names (stats.example): a small
 * HTTP server on this machine that serves the files of a folder (stubs/www: the status file,
 * the banner images and their link URLs). The JVM's proxy setting points the app's HTTP at it.
 * Its main serves stubs/www, then starts MicroEmulator with the arguments it is given.
 */
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public final class StatsServer {

	/** Serves root on a free port of this machine and points http.proxyHost/Port at it. */
	public static HttpServer serve(final File root) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	public static void main(String[] args) throws Exception {
		serve(new File("stubs/www"));
		org.microemu.app.Main.main(args);
	}
}
