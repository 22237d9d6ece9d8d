package dealserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the deal servers that the app names under .example, which cannot be had here: one
 * HTTP server on 127.0.0.1:80 (stubs/hosts points every host at it) that computes each answer from
 * stubs/server/deals.json in the shape ImageList parses. Every picture is one placeholder PNG.
 */
public class DealServer implements HttpHandler {
	private static final String STARTED = "dealserver.started";
	private final JSONObject data;
	private final byte[] picture;

	private DealServer() throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/deals.json")),
				StandardCharsets.UTF_8));
		picture = Files.readAllBytes(Paths.get("src/main/res/drawable/img_bg.png"));
	}

	/** Starts the server once in this JVM, whichever class loader asks. */
	public static synchronized void start() throws Exception {
		if (System.getProperty(STARTED) != null) {
			return;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new DealServer());
		server.start();
		System.setProperty(STARTED, "true");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		try {
			if (path.endsWith(".png")) {
				send(exchange, 200, "image/png", picture);
				return;
			}
			Object answer = answer(path, query);
			if (answer == null) {
				send(exchange, 404, "text/plain", new byte[0]);
			} else {
				send(exchange, 200, "application/json; charset=utf-8",
						answer.toString().getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private Object answer(String path, Map<String, String> query) throws JSONException {
		int page = Integer.parseInt(query.getOrDefault("page", "1"));
		switch (path) {
		case "/jkjby/view/list_api.php":
			return wrap("list", byCategory(data.getJSONArray("ten"), query.get("cid")));
		case "/jkjby/view/tmzk19_9_api.php":
			return wrap("list", byCategory(data.getJSONArray("chaozhi"), query.get("cid")));
		case "/jinrituangou/view/menu.php":
			return data.getJSONArray("menu");
		case "/sx/demo/forphone/get.php":
			return wrap("list", goodsPage(byCategory(data.getJSONArray("goods"), query.get("cid")),
					page, new String[] {"id", "title", "pic_url", "o_price", "n_price", "discount"}));
		case "/jinrituangou/view/get.php":
			return wrap("data", goodsPage(data.getJSONArray("goods"), page, new String[] {"itemId",
					"subName", "picWideUrl", "originalPrice", "activityPrice", "discount", "soldCount"}));
		case "/jinrituangou/view/jupinpai_list.php":
			return wrap("data", data.getJSONArray("brands"));
		case "/jinrituangou/view/jupinpai_data.php":
			return wrap("data", matching(data.getJSONArray("brandItems"), "code", query.get("code")));
		case "/jinrituangou/view/catIdget.php":
			return wrap("data", data.getJSONArray("lifeCategories"));
		case "/sx/demo/colorlife/get.php":
			return wrap("list", matching(matching(data.getJSONArray("life"), "cid", query.get("cid")),
					"city", query.get("city")));
		default:
			return null;
		}
	}

	/** Category 0, or none given, is every deal. */
	private static JSONArray byCategory(JSONArray deals, String cid) throws JSONException {
		if (cid == null || cid.equals("0")) {
			return deals;
		}
		return matching(deals, "cid", cid);
	}

	private static JSONArray matching(JSONArray rows, String key, String value) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).optString(key).equals(value)) {
				out.put(rows.getJSONObject(i));
			}
		}
		return out;
	}

	/** Page N (from 1) of the goods, each under the names that endpoint uses, in data order. */
	private JSONArray goodsPage(JSONArray goods, int page, String[] names) throws JSONException {
		String[] keys = {"id", "title", "pic_url", "o_price", "n_price", "discount", "sold"};
		int size = data.getInt("pageSize");
		JSONArray out = new JSONArray();
		for (int i = (page - 1) * size; i < Math.min(page * size, goods.length()); i++) {
			JSONObject row = new JSONObject();
			for (int k = 0; k < names.length; k++) {
				row.put(names[k], goods.getJSONObject(i).get(keys[k]));
			}
			out.put(row);
		}
		return out;
	}

	private static JSONObject wrap(String key, JSONArray rows) throws JSONException {
		return new JSONObject().put(key, rows);
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> out = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					out.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return out;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
