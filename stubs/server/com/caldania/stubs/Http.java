package com.caldania.stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Not a stand-in itself: the small HTTP helper the local servers share (a JDK HttpServer on
 * 127.0.0.1, form and query parameters, cookies, JSON bodies, MD5, placeholder PNG and APK files).
 */
final class Http {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        void handle(Req r) throws Exception;
    }

    /** Starts a server on 127.0.0.1 with an ephemeral port; every request goes to the handler. */
    static HttpServer serve(final Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Req r = null;
            try {
                r = new Req(ex);
                handler.handle(r);
            } catch (Throwable t) {
                try {
                    if (r != null) r.json(500, obj("result", false, "message", String.valueOf(t)));
                } catch (Throwable ignored) {
                }
            } finally {
                ex.close();
            }
        });
        // The dispatcher thread inherits daemon-ness from the thread that starts it, so a test JVM
        // is never kept alive by these servers.
        Thread t = new Thread(server::start);
        t.setDaemon(true);
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return server;
    }

    /** One request: its path, its query and form parameters, its cookies; and ways to answer it. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        private boolean answered;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parseForm(ex.getRequestURI().getRawQuery());
            InputStream in = ex.getRequestBody();
            parseForm(new String(readAll(in), StandardCharsets.UTF_8));
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }

        /** The parameter, or "" when it was not sent. */
        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** Every value sent for the cookie, in the order of the Cookie headers. */
        List<String> cookies(String name) {
            List<String> out = new ArrayList<>();
            List<String> headers = ex.getRequestHeaders().get("Cookie");
            if (headers == null) return out;
            for (String h : headers) {
                for (String part : h.split("[;,]")) {
                    int i = part.indexOf('=');
                    if (i > 0 && part.substring(0, i).trim().equals(name)) out.add(part.substring(i + 1).trim());
                }
            }
            return out;
        }

        void setCookie(String name, String value) {
            ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
        }

        /** http://127.0.0.1:port of the server that got this request. */
        String root() {
            return "http://127.0.0.1:" + ex.getLocalAddress().getPort();
        }

        void json(int status, Object body) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        void json(Object body) throws IOException {
            json(200, body);
        }

        void send(int status, String type, byte[] body) throws IOException {
            if (answered) return;
            answered = true;
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                OutputStream out = ex.getResponseBody();
                out.write(body);
                out.close();
            }
        }

        /** Sends the body without a Content-Length, as a server that streams a file does. */
        void stream(int status, String type, byte[] body) throws IOException {
            answered = true;
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** A JSON object from key/value pairs, keeping their order. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as com.caldania.utils.MD5Util gives it. */
    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A placeholder picture: a w x h PNG of one colour, taken from the name. */
    static byte[] png(String name, int w, int h) throws IOException {
        int rgb = (name.hashCode() & 0x7f7f7f) + 0x404040;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream dz = new DeflaterOutputStream(z);
        dz.write(raw.toByteArray());
        dz.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** A placeholder package file: a zip holding one entry that names it. */
    static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("assets/release.txt"));
        zip.write(name.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }

    /** Serves GET /img/<name>.png as a placeholder picture; false when the path is not one. */
    static boolean image(Req r) throws IOException {
        if (!r.path.startsWith("/img/") || !r.path.endsWith(".png")) return false;
        String name = r.path.substring(5, r.path.length() - 4);
        boolean slide = name.startsWith("slide");
        r.send(200, "image/png", png(name, slide ? 180 : 96, slide ? 320 : 96));
        return true;
    }

    private Http() {
    }
}
