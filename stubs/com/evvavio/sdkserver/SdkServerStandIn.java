/*
 * Stand-in for the SDK server at third.sdk.gamehub.example:8680 (a game's server), not the real one.
 * Runs and tests reach it on this machine through the JVM's http.proxyHost / http.proxyPort.
 * It prints each call it gets, keeps it in calls, and answers:
 *   /api/deviceActive.do   {"state":1}
 *   /api/verify.do         a login with a game_uin and a token gets the SDK user id (suid) kept for that uin
 *   /api/dataEyeUid.do     active 0 once the uid of a user id that it gave out is kept, else active 1
 *   /api/dataeyeReport.do  {"state":1}
 * Start: java -cp target/classes com.evvavio.sdkserver.SdkServerStandIn [port, default 8680]
 */
package com.evvavio.sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkServerStandIn {

	public static class Call {
		public final String path;
		public final Map<String, String> params;

		Call(String path, Map<String, String> params) {
			this.path = path;
			this.params = params;
		}
	}

	public final List<Call> calls = new CopyOnWriteArrayList<Call>();
	private final Map<String, String> suids = new HashMap<String, String>();	// game_uin -> suid
	private final Map<String, String> uids = new HashMap<String, String>();		// suid -> DataEye uid

	public SdkServerStandIn(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/api/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				Map<String, String> params = new TreeMap<String, String>();
				String query = exchange.getRequestURI().getRawQuery();
				for (String pair : query == null ? new String[0] : query.split("&")) {
					String[] keyValue = pair.split("=", 2);
					params.put(URLDecoder.decode(keyValue[0], "UTF-8"),
							keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
				}
				System.out.println("SDK server: " + path + " " + params);
				calls.add(new Call(path, params));
				byte[] body = answer(path, params).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	private synchronized String answer(String path, Map<String, String> params) {
		if (path.equals("/api/verify.do")) {
			String uin = params.get("game_uin");
			String token = params.get("token");
			if (uin == null || uin.isEmpty() || token == null || token.isEmpty()) {
				return "{\"state\":0,\"msg\":\"login not verified\"}";
			}
			if (!suids.containsKey(uin)) {
				suids.put(uin, String.valueOf(suids.size() + 1));
			}
			return "{\"state\":1,\"data\":{\"suid\":" + suids.get(uin) + "}}";
		}
		if (path.equals("/api/dataEyeUid.do")) {
			String userId = params.get("userId");
			String uid = params.get("uid");
			if (!suids.containsValue(userId) || uid == null || uid.isEmpty()) {
				return "{\"state\":0,\"data\":{\"active\":1}}";
			}
			uids.put(userId, uid);
			return "{\"state\":1,\"data\":{\"active\":0}}";
		}
		return "{\"state\":1}";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8680;
		new SdkServerStandIn(port);
		System.out.println("SDK server stand-in on 127.0.0.1:" + port);
	}
}
