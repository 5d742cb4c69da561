// Stand-in for the app's remote settings server (the real one can't be reached here), serving the
// two calls the splash screens make, on a loopback port, from a JSON data file:
//   POST /apps/setting   form field "packagename" -> {"globalappdata":[entries of that package]}
//   GET  /apps/moreapps                           -> {"moreapp":[id, appname, appimage, applink]}
// The data file (settings.json beside this file is the shipped one) holds both arrays; each
// "globalappdata" entry names its package in "packagename". It serves nothing else.
// Run by hand: java ...SettingsServer [port, default 8089] [data file, default DATA_FILE].
package com.sydario.beautyplus.makeover.beautyface.photo.editor.settingsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SettingsServer {
    /** The shipped data file, relative to the project directory. */
    public static final File DATA_FILE = new File(
            "stubs/com/sydario/beautyplus/makeover/beautyface/photo/editor/settingsserver/settings.json");

    private final HttpServer server;
    private final JSONObject data;

    private SettingsServer(int port, File dataFile) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/apps/setting", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    reply(exchange, 405, "");
                    return;
                }
                String packagename = formField(readBody(exchange.getRequestBody()), "packagename");
                try {
                    JSONArray all = data.getJSONArray("globalappdata");
                    JSONArray matching = new JSONArray();
                    for (int i = 0; i < all.length(); i++) {
                        JSONObject entry = all.getJSONObject(i);
                        if (entry.getString("packagename").equals(packagename)) {
                            matching.put(entry);
                        }
                    }
                    reply(exchange, 200, new JSONObject().put("globalappdata", matching).toString());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        });
        server.createContext("/apps/moreapps", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    reply(exchange, 405, "");
                    return;
                }
                try {
                    reply(exchange, 200, new JSONObject().put("moreapp", data.getJSONArray("moreapp")).toString());
                } catch (JSONException e) {
                    throw new IOException(e);
                }
            }
        });
        server.start();
    }

    /** Starts serving dataFile on 127.0.0.1:port; port 0 takes a free one (see port()). */
    public static SettingsServer start(int port, File dataFile) throws Exception {
        return new SettingsServer(port, dataFile);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address to put in GlobalAppsMedia.global_mainapi. */
    public String mainApi() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The value of one field of an application/x-www-form-urlencoded body, or null. */
    private static String formField(String body, String name) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        File dataFile = args.length > 1 ? new File(args[1]) : DATA_FILE;
        SettingsServer server = start(port, dataFile);
        System.out.println("Settings stand-in serving " + dataFile + " on " + server.mainApi());
    }
}
