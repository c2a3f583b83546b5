package com.oblafen.app;

import java.net.URI;

import server.ApiServer;

/**
 * The backend replacement of stubs/, started once per test JVM at the address of the
 * oblafen.api.url setting, so tests can read what it holds.
 */
public final class StubBackend {

    private static ApiServer server;

    private StubBackend() {
    }

    public static synchronized ApiServer get() {
        if (server == null) {
            try {
                URI uri = URI.create(System.getProperty("oblafen.api.url", "http://127.0.0.1:18080"));
                server = ApiServer.start(uri.getPort(), "stubs/data/server-seed.json");
            } catch (Exception e) {
                throw new IllegalStateException("the stub backend did not start", e);
            }
        }
        return server;
    }
}
