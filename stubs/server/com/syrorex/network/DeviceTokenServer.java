// Stand-in for the app's server, which can't be had here (see README). It takes the device
// token POST on 127.0.0.1 and keeps the latest token for each user id. Compiled with the tests.
package com.syrorex.network;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceTokenServer {
    private final HttpServer server;
    /** The latest device token of each user id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    public DeviceTokenServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/device_token", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<String, String>();
                try (InputStream in = exchange.getRequestBody()) {
                    for (String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                        String[] keyValue = pair.split("=", 2);
                        if (keyValue.length == 2) {
                            form.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                        }
                    }
                }
                tokens.put(form.get("user_id"), form.get("device_token"));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    /** The address to set as SwingVariable.WEBVIEW_LOAD_SRC. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Waits up to five seconds for a token of the user id. */
    public String awaitToken(String userId) throws InterruptedException {
        for (int i = 0; i < 100 && !tokens.containsKey(userId); i++) {
            Thread.sleep(50);
        }
        return tokens.get(userId);
    }

    public void stop() {
        server.stop(0);
    }
}
