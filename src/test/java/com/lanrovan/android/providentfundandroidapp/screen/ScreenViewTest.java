/*
 * Tests the launch splash ad: a launch of LaunchActivity asks the backend for the next ad not yet
 * shown, and Utils keeps its fields, the saved image path, the expiry and the shown ids. Fetching
 * and downloading run in the background, so each launch goes through launchAndAwait, which waits
 * on a condition over Utils state. withBackend serves custom splash ads from a temporary content
 * file, and withBackendUrl points the "backend.url" property at a server for one body. Shown ids
 * build up between launches: each answer carries the ids sent plus its own, so consecutive fetches
 * move on to the next ad.
 */
package com.lanrovan.android.providentfundandroidapp.screen;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrovan.android.providentfundandroidapp.AppTestBase;
import com.lanrovan.android.providentfundandroidapp.activity.LaunchActivity;
import com.lanrovan.android.providentfundandroidapp.screen.ScreenView.Utils;
import com.lanrovan.stub.backend.BackendServer;

import org.junit.Test;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ScreenViewTest extends AppTestBase {

    @Test
    public void launchFetchesAdAndSavesItsImageForTheNextLaunch() throws Exception {
        fetchAd();
        // The first launch sends no shown ids, so the first ad (id 1) is answered and its id
        // becomes the stored shown ids.
        assertEquals(1, Utils.getScreenId());
        assertEquals("公积金贷款节", Utils.getScreenName());
        assertEquals(System.getProperty("backend.url") + "/images/splash1.png", Utils.getIconUrl());
        assertEquals("https://m.example.com/newloanh5/index.html", Utils.getJumpUrl());
        assertEquals(0L, Utils.getExpireTime());
        assertEquals("1", Utils.getShownIds());
        File file = new File(Utils.getFilePath());
        assertEquals(app().getExternalFilesDir("cache"), file.getParentFile());
        // Bytes 1 to 3 of a PNG signature read "PNG", so this shows that the saved file holds the
        // served image and not an error body.
        assertEquals("PNG", new String(Files.readAllBytes(file.toPath()), 1, 3, "US-ASCII"));

        // The same icon comes again: the saved file is kept, not downloaded again.
        assertTrue(file.setLastModified(1000));
        // With the ids emptied, the next launch gets ad 1 again, with the same icon URL.
        Utils.saveShownIds("");
        launchAndAwait("answer", () -> "1".equals(Utils.getShownIds()));
        // Lets any pending download finish, so an unchanged timestamp of 1000 proves that the file
        // was not rewritten.
        settle();
        assertEquals(file.getPath(), Utils.getFilePath());
        assertEquals(1000, file.lastModified());
    }

    @Test
    public void emptyAnswerFailedRequestAndFailedDownloadClearTheStoredAd() throws Exception {
        fetchAd();
        // With these ids sent, the backend finds no unshown ad and answers an empty object, which
        // is expected to clear the ad while leaving the shown ids as they were.
        Utils.saveShownIds("1,2,3");
        launchAndAwait("empty answer", () -> Utils.getFilePath().isEmpty());
        assertCleared();
        assertEquals("1,2,3", Utils.getShownIds());

        Utils.saveShownIds("");
        fetchAd();
        int port;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there,
        // so the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        withBackendUrl("http://127.0.0.1:" + port, url -> launchAndAwait("failed request", () -> Utils.getFilePath().isEmpty()));
        assertCleared();

        fetchAd();
        // The backend serves generated images only for paths ending in .png and answers 404 for
        // this one, so the download fails.
        withBackend("[{\"id\":9,\"name\":\"坏图\",\"icon\":\"/images/missing.gif\",\"url\":\"\",\"expiredDate\":0}]",
                url -> launchAndAwait("failed download", () -> Utils.getFilePath().isEmpty()));
        assertCleared();
    }

    @Test
    public void expiredAdIsNotShownAndIsCleared() throws Exception {
        fetchAd(); // ad 1 has expiry 0: it never expires
        // Moving the expiry into the past makes isAvailable report false and, as a side effect,
        // clear the stored ad.
        Utils.saveExpireTime(System.currentTimeMillis() - 1000);
        assertFalse(Utils.isAvailable());
        assertCleared();

        fetchAd(); // ad 2 expires in 2100
        assertTrue(Utils.isAvailable());
        Utils.saveExpireTime(System.currentTimeMillis() - 1000);
        // With the stored ad expired, LaunchActivity is expected to finish at once instead of
        // showing it.
        assertTrue("went on to MainActivity at once", open(LaunchActivity.class, launcher()).isFinishing());
    }

    private interface Body {
        void run(String url) throws Exception;
    }

    /** Runs body with the app pointed at a backend of its own: the default content with these splash ads. */
    private static void withBackend(String splashAds, Body body) throws Exception {
        // The default content is read relative to the working directory.
        JsonObject content = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/content.json")), "UTF-8")).getAsJsonObject();
        content.add("splashAds", JsonParser.parseString(splashAds));
        File file = File.createTempFile("content", ".json");
        Files.write(file.toPath(), content.toString().getBytes("UTF-8"));
        // Port 0 lets the system choose a free port; url() reports the one it picked.
        BackendServer server = BackendServer.start(0, file);
        try {
            withBackendUrl(server.url(), body);
        } finally {
            // The server is stopped and the temporary file deleted even when body throws.
            server.stop();
            file.delete();
        }
    }

    private static void withBackendUrl(String url, Body body) throws Exception {
        String previous = System.getProperty("backend.url");
        System.setProperty("backend.url", url);
        try {
            body.run(url);
        } finally {
            // previous must not be null, because System.setProperty rejects null values, so
            // "backend.url" has to be set before these tests run.
            System.setProperty("backend.url", previous);
        }
    }

    private void launchAndAwait(String what, BooleanSupplier condition) throws Exception {
        open(LaunchActivity.class, launcher());
        await(what, condition);
    }

    /** A launch without a stored ad that fetches one and saves its image. */
    private void fetchAd() throws Exception {
        launchAndAwait("ad saved", () -> !Utils.getFilePath().isEmpty());
    }

    private static void assertCleared() {
        assertEquals("", Utils.getFilePath());
        assertEquals("", Utils.getIconUrl());
        assertEquals("", Utils.getJumpUrl());
        assertEquals(0L, Utils.getExpireTime());
        assertEquals("", Utils.getScreenName());
    }

    private android.content.Intent launcher() {
        // Resolves to the launcher activity that a user would start.
        return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
    }
}
