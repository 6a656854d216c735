// Stand-in for the app's server, api.app.example: the posts and goods of a JSON file, served on 127.0.0.1 through
// the http.proxyHost and http.proxyPort that it sets; the form fields c and a choose the action.
package example.app.api;

import android.net.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import org.json.*;

public class ApiServer {
	public final List<Uri> received = new ArrayList<>();
	private final JSONObject data;
	private int nextUserId = 1000;

	public ApiServer(String json) throws Exception {
		data = new JSONObject(json);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/api/api_open.php", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
	}

	public static ApiServer startWithSample() throws Exception {
		return new ApiServer(Files.readString(Paths.get("stubs/example/app/api/sample.json")));
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Uri form = Uri.parse("?" + new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		received.add(form);
		String answer;
		try {
			answer = answer(form.getQueryParameter("c") + "/" + form.getQueryParameter("a"), form);
		} catch (JSONException e) {
			answer = null;
		}
		byte[] body = String.valueOf(answer).getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String answer(String action, Uri form) throws JSONException {
		JSONArray posts = data.getJSONArray("posts"), list = new JSONArray();
		String a = form.getQueryParameter("a"), type = form.getQueryParameter("type");
		String userId = form.getQueryParameter("userid"), themeId = form.getQueryParameter("theme_id");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.getJSONObject(i);
			if (action.equals("post/list") && (type == null || type.equals(post.optString("type"))) && (userId == null || userId.equals(post
					.optString("uid"))) && (themeId == null || ("," + post.optString("theme_id_set") + ",").contains("," + themeId + ","))) {
				list.put(post);
			} else if (post.optString("id").equals(form.getQueryParameter("id")) && (a.equals("ding") || a.equals("cai"))) {
				return "" + post.put(a, post.optInt(a) + 1).getInt(a);
			}
		}
		switch (action) {
		case "post/list":
			return list.toString();
		case "goods/list":
			return data.getJSONArray("goods").toString();
		case "user/follow":
			return "已关注 " + userId;
		case "post/collect":
			return "已收藏 " + form.getQueryParameter("id");
		case "user/bind":
			return userId.isEmpty() ? "" + nextUserId++ : userId;
		default:
			return null;
		}
	}
}
