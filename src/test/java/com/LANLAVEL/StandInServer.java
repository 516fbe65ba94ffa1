package com.LANLAVEL;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.LANLAVEL.Util.MyUrls;

import org.json.JSONObject;

import java.io.File;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in server from stubs/ at MyUrls' address for the tests, on a copy of its data
 * that each test may change, and waits for the app's requests and tasks.
 */
public final class StandInServer {

    public interface Edit {
        void apply(JSONObject event, JSONObject data) throws Exception;
    }

    private static final File DATA = new File("target/stub-data.json");

    /**
     * Serves stubs/data.json after the edit; the server reads its data at each request.
     */
    public static void serve(Edit edit) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/data.json").toPath()), StandardCharsets.UTF_8));
        edit.apply(data.getJSONArray("events").getJSONObject(0), data);
        Files.write(DATA.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        int port = URI.create(MyUrls.baseUrl).getPort();
        if (!listening(port)) {
            ProcessBuilder builder = new ProcessBuilder("node", "stubs/server.js").redirectErrorStream(true)
                    .redirectOutput(new File("target/stub-server.log"));
            builder.environment().put("PORT", String.valueOf(port));
            builder.environment().put("DATA", DATA.getAbsolutePath());
            Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (long end = System.currentTimeMillis() + 10000; !listening(port) && System.currentTimeMillis() < end; ) {
                Thread.sleep(50);
            }
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper, its clock keeping pace, until the condition holds or 20 s have passed.
     */
    public static void waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
