// Stand-in for the maker's game-centre server: plain HTTP on loopback, reads the DES-encrypted
// "api"/"param" form fields the client posts, answers start session, submit score and change head
// icon with DES-encrypted {"code":…,"data":{…}}, and keeps users, scores and head icons in memory.
package com.doodlemobile.gamecenter.server;

import com.doodlemobile.gamecenter.api.APICode;
import com.doodlemobile.gamecenter.api.Des;
import com.doodlemobile.gamecenter.utils.Base64;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@SuppressWarnings("unchecked")
public class GameCenterServer {
	/** user-id -> user (mac-address, facebook-id, user-headicon-timestamp) */
	public final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
	/** user-id -> submitted scores, in order */
	public final Map<String, List<Long>> scores = new HashMap<String, List<Long>>();
	/** user-id -> head icon bytes */
	public final Map<String, byte[]> headIcons = new HashMap<String, byte[]>();
	private final long listsTimeStamp = System.currentTimeMillis();
	private HttpServer server;

	public GameCenterServer start() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/dm_v3/DoodleMobileServlert3", this::handle);
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The value for ConnectAPI.URL_PRE. */
	public String url() {
		InetSocketAddress a = server.getAddress();
		return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort() + "/";
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		JSONObject answer;
		try {
			answer = answer(Des.getDesString(form.get("api")), (JSONObject) JSONValue.parse(Des.getDesString(form.get("param"))));
		} catch (RuntimeException e) {
			answer = reply(APICode.ERROR, new JSONObject());
		}
		byte[] body = Des.getEncString(answer.toJSONString()).getBytes("UTF-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized JSONObject answer(String api, JSONObject param) {
		String id = (String) param.get("user-id");
		if (id == null || !users.containsKey(id)) {
			id = null;
			for (Map.Entry<String, JSONObject> u : users.entrySet())
				if (u.getValue().get("mac-address") != null && u.getValue().get("mac-address").equals(param.get("mac-address")))
					id = u.getKey();
			if (id == null) {
				id = String.valueOf(users.size() + 1);
				users.put(id, new JSONObject());
				users.get(id).put("mac-address", param.get("mac-address"));
			}
		}
		JSONObject user = users.get(id);
		if (param.get("facebook-id") != null)
			user.put("facebook-id", param.get("facebook-id"));
		JSONObject data = new JSONObject();
		if ("submitscore".equals(api)) {
			if (!scores.containsKey(id))
				scores.put(id, new ArrayList<Long>());
			scores.get(id).add((Long) param.get("score"));
		} else if ("changeuserheadicon".equals(api)) {
			headIcons.put(id, Base64.decode((String) param.get("user-headicon")));
			user.put("user-headicon-timestamp", System.currentTimeMillis());
		} else if (!"onstartsession".equals(api)) {
			return reply(APICode.ERROR, data);
		}
		data.put("user-id", id);
		for (String key : new String[] { "facebook-id", "user-headicon-timestamp" })
			if (user.containsKey(key))
				data.put(key, user.get(key));
		data.put("feature-timestamp", listsTimeStamp);
		data.put("all-timestamp", listsTimeStamp);
		return reply(APICode.SUCCESS, data);
	}

	private static JSONObject reply(int code, JSONObject data) {
		JSONObject json = new JSONObject();
		json.put("code", code);
		json.put("data", data);
		return json;
	}
}
