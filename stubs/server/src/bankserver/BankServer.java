// Stand-in for the bank's server, written for this app: the JDK's HTTP server doing the work of the
// app's commands from the data file beside it (stubs/server/data.json), one session per client.
package bankserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * POST /&lt;action&gt; with form-encoded params answers {"response":{...}} or
 * {"error":{"code":N,"message":"..."}} (2 refused, 3 no session, 5 internal). GET /pages/... and
 * /files/... serve the files under stubs/server/www.
 */
public class BankServer {

	/** An action refused with a code and a text the app shows. */
	public static class Refused extends Exception {
		final int code;

		public Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One server operation. */
	public interface Action {
		JSONObject run(Session session, Map<String, String> params) throws Refused, JSONException;
	}

	/** What the server keeps for one client between requests. */
	public static class Session {
		public JSONObject user;
		public String userId;
		public boolean authenticated;
		public String seed;
		public String iterations;
		/** The pending AUT001OUT challenge of an operative, with its action */
		public JSONObject challenge;
	}

	static final File HOME = new File(System.getProperty("bankserver.home", "stubs/server"));

	private static BankServer instance;

	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private HttpServer http;
	static JSONObject data;
	/** Where the app reaches this server: the URLs of the files it serves start so */
	static String url;
	/** Keys an action puts beside "response" in its reply */
	static JSONObject topLevel;

	/** Starts the server on this machine's port once; later calls return the running one. */
	public static synchronized BankServer start(int port) throws IOException {
		if (instance == null) {
			BankServer server = new BankServer();
			server.reset();
			server.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
			server.http.createContext("/", server::handle);
			server.http.setExecutor(Executors.newCachedThreadPool());
			server.http.start();
			url = "http://localhost:" + port + "/";
			try {
				IssuerActions.startDocuments();
			} catch (IOException e) {
				System.err.println("no terms documents at https://docs.bank.example/: " + e);
			}
			instance = server;
		}
		return instance;
	}

	/** Back to the data file as it is, with no sessions. */
	public synchronized void reset() throws IOException {
		try {
			data = new JSONObject(new String(Files.readAllBytes(new File(HOME, "data.json").toPath()), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		sessions.clear();
	}

	/** The server's data, as the actions have left it */
	public static JSONObject data() {
		return data;
	}

	private BankServer() {
		LoginActions.register(actions);
		Operatives.register(actions);
		ReceiptActions.register(actions);
		AlertActions.register(actions);
		ProfileActions.register(actions);
		CalendarActions.register(actions);
		ReceiptDetailActions.register(actions);
		IssuerActions.register(actions);
		OperativeActions.register(actions);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		try {
			if ("GET".equals(exchange.getRequestMethod())) {
				serveFile(exchange, path);
				return;
			}
			String reply;
			synchronized (this) {
				reply = answer(exchange, path.substring(1), form(exchange)).toString();
			}
			send(exchange, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException | JSONException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", new byte[0]);
		} finally {
			exchange.close();
		}
	}

	private JSONObject answer(HttpExchange exchange, String name, Map<String, String> params) throws JSONException {
		Session session = session(exchange);
		JSONObject reply = new JSONObject();
		topLevel = reply;
		try {
			Action action = actions.get(name);
			if (action == null) {
				throw new Refused(5, "Operación desconocida: " + name);
			}
			// login checks its own steps: it is the one action that runs without a session
			if (!session.authenticated && !name.equals("login")) {
				throw new Refused(3, "Error de precondición. No ha iniciado sesión");
			}
			reply.put("response", action.run(session, params));
		} catch (Refused refused) {
			reply.put("error", new JSONObject().put("code", refused.code).put("message", refused.getMessage()));
		} catch (JSONException e) {
			reply.put("error", new JSONObject().put("code", 5).put("message", e.getMessage()));
		}
		return reply;
	}

	private Session session(HttpExchange exchange) {
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookie != null) {
			for (String part : cookie.split(";")) {
				String[] pair = part.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals("SESSION") && sessions.containsKey(pair[1])) {
					return sessions.get(pair[1]);
				}
			}
		}
		String id = UUID.randomUUID().toString();
		Session session = new Session();
		sessions.put(id, session);
		exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + id + "; Path=/");
		return session;
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return params;
	}

	private static void serveFile(HttpExchange exchange, String path) throws IOException {
		File file = new File(new File(HOME, "www"), path);
		if (path.contains("..") || !file.isFile()) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String name = file.getName();
		String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".png") ? "image/png" : "text/html; charset=UTF-8";
		send(exchange, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// no kept-alive connection: a client never writes to one the server has dropped
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Runs the server alone: java bankserver.BankServer [port] */
	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("bank server on http://localhost:" + (args.length > 0 ? args[0] : "18080") + "/");
	}
}
