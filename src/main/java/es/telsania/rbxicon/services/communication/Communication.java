/*
 * Sends each command to the server on a background pool and reports the result through the
 * command's own callbacks. send builds the URL and form body on the caller's thread. A pool thread
 * then posts them, parses the JSON and calls responseFailure or internalResponseSuccess. A
 * process-wide default CookieManager, installed on first construction if none exists, keeps
 * cookies across requests. I/O errors become code 1; bad JSON, a non-200 status or a reply with
 * neither key become code 5; otherwise the server's own code is used.
 */
package es.telsania.rbxicon.services.communication;

import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;
import com.googlecode.androidannotations.annotations.res.StringRes;

import es.telsania.rbxicon.model.entities.CommandError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Envia los comandos al servidor: POST <server_url><accion> con los parametros en un formulario.
 * La respuesta es {"response":{...}} o {"error":{"code":N,"message":"..."}}. La sesion va en una
 * cookie, comun a toda la app.
 */
@EBean(scope = Scope.Singleton)
public class Communication {

	/**
	 * In milliseconds: 30 seconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 30000;

	/**
	 * Direccion del servidor (ajuste de la app)
	 */
	@StringRes
	protected String server_url;

	/**
	 * A cached pool makes a new thread when none is idle and reuses idle ones, so concurrent
	 * commands do not queue behind each other.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public Communication() {
		// Installs a manager only when no default exists, so a handler set earlier is kept. A null
		// store means CookieManager's in-memory default store.
		if (CookieHandler.getDefault() == null) {
			CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
		}
	}

	void send(final RCBCommand command) {
		// URL and body are built before the task is queued, so later changes to command.params do
		// not reach this request.
		final String url = server_url + command.action;
		final String body = encode(command.params);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				JSONObject json;
				try {
					json = post(url, body);
				} catch (IOException e) {
					// I/O failures such as no connection or a timeout become code 1, carrying the
					// command's network message.
					command.responseFailure(new CommandError(1, command.error_network_message));
					return;
				} catch (JSONException e) {
					// Malformed JSON and a non-200 status both arrive here as JSONException and
					// become code 5 with a null message.
					command.responseFailure(new CommandError(5, null));
					return;
				}
				// error is checked before response, so a reply holding both keys is treated as a
				// failure. A missing code defaults to 5, and a missing message gives an empty
				// string.
				JSONObject error = json.optJSONObject("error");
				if (error != null) {
					command.responseFailure(new CommandError(error.optInt("code", 5), error.optString("message")));
				} else if (json.optJSONObject("response") != null) {
					// Passes the whole reply, not just the response object; the generated command
					// subclass reposts this call to its Handler thread.
					command.internalResponseSuccess(json);
				} else {
					// A reply with neither key, for example {}, is reported as code 5.
					command.responseFailure(new CommandError(5, null));
				}
			}
		});
	}

	private static String encode(Map<String, String> params) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				// A null value drops the pair entirely, so the key is not sent at all rather than
				// sent empty.
				if (param.getValue() == null) {
					continue;
				}
				// The separator goes only between pairs: a=1 and b=2 give a=1&b=2, in the map's
				// iteration order.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		} catch (IOException e) {
			// UTF-8 is always supported, so this is not expected to run; wrapping the checked
			// exception keeps encode free of a throws clause.
			throw new IllegalStateException(e);
		}
		return body.toString();
	}

	private static JSONObject post(String url, String body) throws IOException, JSONException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			// Encoded as UTF-8 to match the charset declared in the Content-Type header.
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200, including other 2xx codes, is thrown as a JSONException,
			// which send turns into code 5.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new JSONException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads until read returns -1 at the end of the stream, appending only the n bytes
			// filled on each pass.
			for (int n; (n = in.read(buffer)) > 0;) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// The whole body is decoded as UTF-8 and parsed; text that is not a JSON object throws
			// JSONException.
			return new JSONObject(reply.toString("UTF-8"));
		} finally {
			// Runs on every path, including thrown exceptions, so the connection is always
			// released.
			connection.disconnect();
		}
	}
}
