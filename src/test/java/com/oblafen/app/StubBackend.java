package com.oblafen.app;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Starts the backend replacement of stubs/ in its own process, once per test JVM, unless one
 * already answers at the address of the oblafen.api.url setting.
 */
public final class StubBackend {

    private StubBackend() {
    }

    public static synchronized void ensureRunning() {
        URI uri = URI.create(System.getProperty("oblafen.api.url", "http://127.0.0.1:18080"));
        if (System.getProperty("stub.backend.started") != null || answers(uri)) {
            return;
        }
        try {
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process process = new ProcessBuilder(java, "-cp", System.getProperty("stub.backend.classpath"),
                    "server.ApiServer", String.valueOf(uri.getPort()), "stubs/data/server-seed.json")
                    .redirectErrorStream(true)
                    .redirectOutput(new File("target/stub-backend.log"))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            long end = System.currentTimeMillis() + 20000;
            while (!answers(uri)) {
                if (System.currentTimeMillis() > end || !process.isAlive()) {
                    throw new IllegalStateException("the stub backend did not start, see target/stub-backend.log");
                }
                Thread.sleep(100);
            }
            System.setProperty("stub.backend.started", "true");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean answers(URI uri) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 300);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
