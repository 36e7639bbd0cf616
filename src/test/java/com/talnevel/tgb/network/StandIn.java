package com.talnevel.tgb.network;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.stub.backend.StandInBackend;
import com.talnevel.tgb.network.http.RequestExecutor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support: one stand-in backend (stubs/backend) per test JVM, trusted by this JVM, with the
 * app's current domain pointed at it. Replies are written into its data folder.
 */
public final class StandIn {
    private static StandInBackend backend;
    private static Path data;

    private StandIn() {
    }

    /** Starts the backend once, trusts its certificate and points the app's domain at it. */
    public static synchronized StandInBackend start() throws Exception {
        if (backend == null) {
            data = Files.createTempDirectory("standin-data");
            backend = new StandInBackend(data, 0).start();
            System.setProperty("javax.net.ssl.trustStore", backend.trustStore().toString());
            System.setProperty("javax.net.ssl.trustStorePassword", StandInBackend.STORE_PASSWORD);
        }
        RequestExecutor.INSTANCE.getDomainManager().setCurrentDomain(domain());
        return backend;
    }

    public static String domain() {
        return "localhost:" + backend.port();
    }

    /** The CommonResponse JSON the backend answers for an endpoint path (as in TgbApiService). */
    public static void reply(String endpoint, String json) throws IOException {
        Path file = data.resolve("wfbs-api/" + endpoint + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The HTTP status the backend answers for an endpoint path. */
    public static void status(String endpoint, int code) throws IOException {
        Path file = data.resolve("wfbs-api/" + endpoint + ".status");
        Files.createDirectories(file.getParent());
        Files.write(file, String.valueOf(code).getBytes(StandardCharsets.UTF_8));
    }

    /** The bodies the backend got for an endpoint path, oldest first. */
    public static List<String> bodies(String endpoint) {
        java.util.ArrayList<String> bodies = new java.util.ArrayList<>();
        for (StandInBackend.Request r : backend.requests()) {
            if (r.path.equals("/wfbs-api/" + endpoint)) {
                bodies.add(r.body);
            }
        }
        return bodies;
    }

    /** The last body the app sent to an endpoint, as JSON. */
    public static JsonObject lastBody(String endpoint) {
        List<String> bodies = bodies(endpoint);
        return new JsonParser().parse(bodies.get(bodies.size() - 1)).getAsJsonObject();
    }

    /** The "data" object of the last request the app sent to an endpoint. */
    public static JsonObject lastData(String endpoint) {
        return lastBody(endpoint).getAsJsonObject("data");
    }

    /** Runs the main looper (where results are delivered) until the condition holds, 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
