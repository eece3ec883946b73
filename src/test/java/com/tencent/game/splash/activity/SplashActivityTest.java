/*
 * Drives SplashActivity under Robolectric against a local HTTP server that serves replies from the
 * answers map by path, and checks which activity, dialog or finish each reply leads to. page sets
 * the /splash reply, launches a fresh activity and waits through await.
 */
package com.tencent.game.splash.activity;

import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Hashtable's synchronized methods cover the server thread reading while the test thread
     * writes.
     */
    Map<String, String> answers = new Hashtable<>();
    ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    String base;
    SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = answers.getOrDefault(exchange.getRequestURI().getPath(), "");
            // A path with no answer, or an empty one, gets status 500 and an empty body.
            exchange.sendResponseHeaders(body.isEmpty() ? 500 : 200, 0);
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Storing the server's address as base_url makes App.getBaseUrl send every request here.
        RuntimeEnvironment.getApplication().getSharedPreferences("domain", 0).edit().putString("base_url", base).commit();
    }

    @Test
    public void launch() {
        assertTrue(page("{}").endsWith("MainActivity;B.isCache=true;end"));
        // The same body again finds the copy cached by the first run, and the test expects
        // isCache=false.
        assertTrue(page("{}").endsWith("MainActivity;B.isCache=false;end"));
        assertTrue(page("{type:true}").endsWith("AdvActivity;B.isCache=true;end"));
        assertTrue(page("{status:1}").endsWith("TheUPActivity;end"));
        // Status 2 starts no activity.
        assertNull(page("{status:2}"));
        splash.onRequestPermissionsResult(0, new String[1], new int[1]);
        // A launch flagged BROUGHT_TO_FRONT is expected to finish at once.
        assertTrue(launch(new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).isFinishing());
    }

    @Test
    public void netCheck() {
        assertTrue(page("").endsWith("SplashActivity;end"));
        assertNull(page(""));
    }

    @Test
    public void wakeUp() throws Exception {
        splash = launch(Intent.parseUri("g://w?data={intr:A1}", 0));
        // An empty data parameter must not overwrite the stored code.
        splash.onNewIntent(Intent.parseUri("g://w?data=", 0));
        await();
        assertEquals("A1", splash.getSharedPreferences("spread_code", 0).getString("code", null));
    }

    @Test
    public void lineChange() {
        // /ip points to base/2, whose /splash gives status 2, while the original /splash is empty
        // and fails with 500.
        answers.put("/ip", base + "/2");
        answers.put("/2/splash", "{status:2}");
        page("");
        await();
        assertTrue(splash.isFinishing());
    }

    String page(String answer) {
        answers.put("/splash", answer);
        splash = launch(new Intent());
        await();
        Intent next = app.getNextStartedActivity();
        return next == null ? null : next.toUri(0);
    }

    SplashActivity launch(Intent intent) {
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    void await() {
        // Gives up after 5 s, that is 5,000,000,000 ns.
        long end = System.nanoTime() + 5_000_000_000L;
        while (!splash.isFinishing() && app.peekNextStartedActivity() == null && ShadowAlertDialog.getLatestAlertDialog() == null) {
            assertTrue(System.nanoTime() < end);
            splash.onResume();
            // Idling runs the Runnables that the presenter and App post from their worker threads.
            ShadowLooper.idleMainLooper();
        }
    }
}
