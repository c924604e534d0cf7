package com.cydevo.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.fakes.BaseCursor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Test helpers: waits for the backend's answers while the main looper runs, and reads or writes
 * the backend stand-in's data through its REST API with the master key.
 */
public final class Backend {

    /**
     * Root of the REST API. Paths given to rest() are relative to it, e.g. "classes/" plus a class
     * name.
     */
    public static final String URL = "http://localhost:1337/parse/";
    /**
     * Read by mails(). The path is relative to the directory the tests run in.
     */
    public static final Path MAILS = Paths.get("stubs/backend/run/mails.jsonl");

    private Backend() {
    }

    /** Idles the main looper (timers included) until the condition holds, for up to 20 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The condition is checked before each round. Each round idles 100 ms of looper time and
        // also sleeps 100 ms of real time, so answers from other threads can arrive and their
        // posted callbacks then run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checked once more, so a condition met during the last round still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the backend");
        }
    }

    /** Waits for the next activity the screen starts and returns its class name. */
    public static String opened(Activity screen) {
        // peek waits without taking the intent. getNext then removes it, so a second call waits
        // for a later start.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    /** GET, POST, PUT or DELETE on the REST API with the master key; returns the JSON answer. */
    public static JSONObject rest(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(URL + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "cydevo");
        c.setRequestProperty("X-Parse-Master-Key", "cydevo-master-key");
        c.setRequestProperty("Content-Type", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Answers of 400 and up carry their body on the error stream; getInputStream throws for
        // them.
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The first row of a class matching a JSON where-clause, or null. */
    public static JSONObject first(String className, String where) throws Exception {
        // With limit=1 and optJSONObject(0), no match gives null instead of throwing. The
        // where-clause is JSON, URL-encoded into the query.
        return rest("GET", "classes/" + className + "?limit=1&where="
                + java.net.URLEncoder.encode(where, "UTF-8"), null).getJSONArray("results").optJSONObject(0);
    }

    /** A PNG picture of this size as the gallery hands it to the image picker's caller. */
    public static Uri galleryPicture(ContentResolver resolver, int width, int height) throws Exception {
        File png = File.createTempFile("picked", ".png");
        png.deleteOnExit();
        // The pixels are left black; only the size differs between calls.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri uri = Uri.fromFile(png);
        // The gallery's answer: the MediaStore row with the picture's path.
        shadowOf(resolver).setCursor(uri, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                // Every column reads as the file path, whichever column the caller asks for.
                return png.getPath();
            }

            @Override
            public void close() {
            }
        });
        return uri;
    }

    /** The reset mails recorded so far. */
    public static String mails() {
        try {
            // No file yet reads as the empty string. Callers compare lengths before and after to
            // find new mails.
            return Files.exists(MAILS) ? new String(Files.readAllBytes(MAILS), StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
