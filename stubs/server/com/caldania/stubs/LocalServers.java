package com.caldania.stubs;

import com.sun.net.httpserver.HttpServer;

/**
 * Stands in for the program's servers: starts AppServer (the app's server and its download root),
 * AccountServer (the account server) and WeChatServer (WeChat's OAuth endpoints) on 127.0.0.1 with
 * ephemeral ports, and points the program at them through the system properties kousuan.api.root,
 * kousuan.download.root, xun.login.api.root and wechat.api.root. Each server also serves placeholder
 * pictures under /img/<name>.png.
 */
public final class LocalServers {
    private static String appRoot, accountRoot, wechatRoot;

    private LocalServers() {
    }

    /** Starts the servers once per class loader and (again) sets the properties; safe to call from every test. */
    public static synchronized void startAll() {
        try {
            if (appRoot == null) {
                appRoot = root(Http.serve(AppServer::handle));
                accountRoot = root(Http.serve(AccountServer::handle));
                wechatRoot = root(Http.serve(WeChatServer::handle));
            }
        } catch (Exception e) {
            throw new IllegalStateException("local servers did not start", e);
        }
        System.setProperty("kousuan.api.root", appRoot);
        System.setProperty("kousuan.download.root", appRoot);
        System.setProperty("xun.login.api.root", accountRoot);
        System.setProperty("wechat.api.root", wechatRoot);
    }

    public static String appRoot() {
        return appRoot;
    }

    public static String accountRoot() {
        return accountRoot;
    }

    public static String wechatRoot() {
        return wechatRoot;
    }

    private static String root(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
