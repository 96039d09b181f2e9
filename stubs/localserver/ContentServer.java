/*
 * Stand-in for the app's own content server (the real one can't be had): a small HTTP server on a
 * loopback port that answers every address in com.zendalia.stategy.util.ApiUrls from the seed data
 * in src/main/resources/localserver/seed.json, keeping accounts, points, code pools and orders in
 * memory (see ContentStore). Runs point the app at it with -Dstategy.api.base=http://127.0.0.1:18631/.
 *
 * Start: ContentServer.start(18631) (idempotent) or
 *   java -cp target/classes:<gson jar> localserver.ContentServer 18631 (README: Content server)
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.zip.GZIPInputStream;

public final class ContentServer {

	public static final int DEFAULT_PORT = 18631;
	/** asks a running copy to let go of its port (see start) */
	static final String STOP = "__localserver/stop";
	static final Charset UTF8 = Charset.forName("UTF-8");

	/** One request as the server received it (body gunzipped when it came gzipped). */
	public static final class Received {
		public final String method;
		public final String path;
		public final String query;
		public final String body;
		/** query and form parameters, decoded; form values win over query values */
		public final Map<String, String> params;

		Received(String method, String path, String query, String body, Map<String, String> params) {
			this.method = method;
			this.path = path;
			this.query = query;
			this.body = body;
			this.params = Collections.unmodifiableMap(params);
		}

		@Override
		public String toString() {
			return method + " /" + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
		}
	}

	/** Every request since start or the last reset(), oldest first. */
	public static final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());

	private static HttpServer server;
	private static ExecutorService executor;
	private static int port;
	private static volatile ContentStore store;
	private static volatile int chunkDelayMs;

	private ContentServer() {
	}

	/**
	 * Starts the server on 127.0.0.1:port unless it already runs there; returns its base URL
	 * ("http://127.0.0.1:port/"). When another copy of this class (another class loader, e.g.
	 * another Robolectric sandbox) holds the port, that copy is asked to stop first, so the
	 * caller's copy owns the state it reads.
	 */
	public static synchronized String start(int port) throws IOException {
		if (server != null && ContentServer.port == port) {
			return baseUrl();
		}
		stop();
		if (store == null) {
			store = new ContentStore();
		}
		HttpServer s;
		try {
			s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		} catch (BindException e) {
			s = takeOver(port, e);
		}
		s.createContext("/", new Handler());
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "content-server");
				t.setDaemon(true);
				return t;
			}
		});
		s.setExecutor(executor);
		s.start();
		server = s;
		ContentServer.port = port;
		return baseUrl();
	}

	private static HttpServer takeOver(int port, BindException cause) throws IOException {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + STOP).openConnection();
			c.setConnectTimeout(1000);
			c.setReadTimeout(1000);
			c.getResponseCode();
			c.disconnect();
		} catch (IOException ignored) {
			// not one of ours; the bind below fails again
		}
		for (int i = 0; i < 40; i++) {
			try {
				Thread.sleep(50);
				return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
			} catch (BindException again) {
				// still held
			} catch (InterruptedException e) {
				break;
			}
		}
		throw cause;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static String baseUrl() {
		return "http://127.0.0.1:" + port + "/";
	}

	/** Back to the seed: accounts, points, pools, orders, sent codes, settings; clears received. */
	public static synchronized void reset() {
		store = new ContentStore();
		received.clear();
		chunkDelayMs = 0;
	}

	/** Until reset(): APK files go out in 16 KB pieces with this pause between them (0 = at once). */
	public static void throttleDownloads(int millisPerChunk) {
		chunkDelayMs = millisPerChunk;
	}

	/** The verification code last "sent" to this phone number (no SMS here), or null. */
	public static String lastCode(String telephone) {
		return store().lastCode(telephone);
	}

	/** The latest received request whose path starts with pathPrefix (e.g. "api/stat/day"), or null. */
	public static Received lastRequest(String pathPrefix) {
		synchronized (received) {
			for (int i = received.size() - 1; i >= 0; i--) {
				if (received.get(i).path.startsWith(pathPrefix)) {
					return received.get(i);
				}
			}
		}
		return null;
	}

	/** Current points of an account, or -1 when there is none. */
	public static int score(String telephone) {
		return store().score(telephone);
	}

	/**
	 * Overrides one value of the seed's "app" (release: version_code, compel_update, ...) or
	 * "start" (start config) object until reset(); keys are looked up in "app" first.
	 */
	public static void set(String key, Object value) {
		store().set(key, value);
	}

	static ContentStore store() {
		ContentStore s = store;
		if (s == null) {
			synchronized (ContentServer.class) {
				if (store == null) {
					store = new ContentStore();
				}
				s = store;
			}
		}
		return s;
	}

	public static void main(String[] args) throws IOException {
		int p = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		System.out.println("content server on " + start(p));
	}

	/** An answer: status, content type, bytes. */
	static final class Reply {
		int status = 200;
		String type;
		byte[] bytes;
		Map<String, String> headers = new LinkedHashMap<String, String>();

		Reply(int status, String type, byte[] bytes) {
			this.status = status;
			this.type = type;
			this.bytes = bytes;
		}
	}

	static final class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				String rawPath = ex.getRequestURI().getRawPath();
				String query = ex.getRequestURI().getRawQuery();
				String path = rawPath.startsWith("/") ? rawPath.substring(1) : rawPath;
				int amp = path.indexOf('&');
				if (amp >= 0) { // "...&x=y" appended to an address without a query
					query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
					path = path.substring(0, amp);
				}
				while (path.endsWith("/")) {
					path = path.substring(0, path.length() - 1);
				}
				byte[] raw = readAll(ex.getRequestBody());
				if (raw.length > 2 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
					raw = readAll(new GZIPInputStream(new ByteArrayInputStream(raw)));
				}
				String body = new String(raw, UTF8);
				Map<String, String> params = new LinkedHashMap<String, String>();
				parseForm(query, params);
				String ctype = ex.getRequestHeaders().getFirst("Content-Type");
				if (ctype == null || ctype.contains("x-www-form-urlencoded")) {
					parseForm(body, params);
				}
				if (path.equals(STOP)) {
					send(ex, new Reply(200, "text/plain", "stopping".getBytes(UTF8)));
					new Thread(new Runnable() {
						@Override
						public void run() {
							stop();
						}
					}).start();
					return;
				}
				received.add(new Received(ex.getRequestMethod(), path, query, body, params));
				String host = ex.getRequestHeaders().getFirst("Host");
				String base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
				Reply reply = store().answer(base, path, params, body, ex.getRequestHeaders().getFirst("Range"));
				send(ex, reply);
			} catch (Throwable t) {
				t.printStackTrace();
				send(ex, new Reply(500, "application/json; charset=utf-8",
						("{\"error_code\":500,\"error_msg\":\"" + t.getClass().getSimpleName() + "\"}").getBytes(UTF8)));
			} finally {
				ex.close();
			}
		}

		private static void send(HttpExchange ex, Reply reply) throws IOException {
			ex.getResponseHeaders().set("Content-Type", reply.type);
			for (Map.Entry<String, String> h : reply.headers.entrySet()) {
				ex.getResponseHeaders().set(h.getKey(), h.getValue());
			}
			boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
			if (head) {
				ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.bytes.length));
			}
			ex.sendResponseHeaders(reply.status, head || reply.bytes.length == 0 ? -1 : reply.bytes.length);
			if (!head && reply.bytes.length > 0) {
				OutputStream out = ex.getResponseBody();
				int step = chunkDelayMs > 0 && reply.type.contains("android.package") ? 16384 : reply.bytes.length;
				for (int off = 0; off < reply.bytes.length; off += step) {
					out.write(reply.bytes, off, Math.min(step, reply.bytes.length - off));
					out.flush();
					if (step < reply.bytes.length) {
						pause();
					}
				}
			}
		}
	}

	private static void pause() {
		try {
			Thread.sleep(chunkDelayMs);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** a=1&b=2, URL-decoded as UTF-8; a value that isn't valid encoding is kept raw. */
	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("[&?]")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
