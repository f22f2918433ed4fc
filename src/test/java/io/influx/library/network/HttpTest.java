/*
 * Exercises the library's HTTP executors against a real local HttpServer bound to a free port on
 * 127.0.0.1. Every request goes through answer, which logs it into seen and sets a fresh cookie
 * sid=sN, N being the count of requests so far, on every path except /plain. It also redirects
 * /jump and fails /broken with 500. Tests then inspect seen, the strings their listeners add to
 * results, and the shared HttpClient's stored cookie. They wait on results because callbacks
 * arrive asynchronously. stop shuts the server and logs the user out, so a uid saved by one test
 * does not carry into the next.
 */
package io.influx.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.influx.apmall.ShopHarness;
import io.influx.library.basic.BasicUserIdentity;
import io.influx.library.exceptions.OutOfFileMaxSizeException;
import io.influx.library.network.executor.impl.HttpRequestCommonExecutor;
import io.influx.library.network.executor.impl.HttpRequestGetExecutor;
import io.influx.library.network.executor.impl.HttpRequestPostExecutor;
import io.influx.library.network.listener.impl.HttpRequestCheckJumpListener;
import io.influx.library.network.listener.impl.HttpRequestDownloadListener;
import io.influx.library.network.listener.impl.HttpRequestStringResultListener;
import io.influx.library.utils.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpTest extends ShopHarness {
    private HttpServer server;
    private String base;
    /** Each request the local server saw: method, path?query, Cookie header, then the body. */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Strings added by listener callbacks, in order; tests wait on its size to know a request has
     * finished.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below so base points at it.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
        BasicUserIdentity.logOut();
    }

    private void answer(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        // The Cookie column reads null when no Cookie header was sent, as the first POST expects.
        seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("Cookie")
                + "\n" + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // seen.size() already counts this request, so the first reply sets sid=s1 and the second
        // sid=s2; /plain sends none, letting a test check that the client keeps its old cookie.
        if (!path.equals("/plain")) ex.getResponseHeaders().add("Set-Cookie", "sid=s" + seen.size() + "; Path=/");
        if (path.equals("/jump")) ex.getResponseHeaders().add("Location", base + "/there");
        // /jump gives 302, /broken gives 500, every other path 200.
        int code = path.equals("/jump") ? 302 : path.equals("/broken") ? 500 : 200;
        byte[] body = ("reply to " + path).getBytes(StandardCharsets.UTF_8);
        // A known positive length makes the reply fixed-length rather than chunked.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static boolean onMain() {
        // True only on the main Looper's thread; listeners record it to show that their MainThread
        // callbacks ran there.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    @Test
    public void postSendsParamsKeyAndFileThenGetDownloadsWithTheCookie() throws Exception {
        // u7 is expected to appear as the uid field once addAppInfoParams runs.
        BasicUserIdentity.saveUserId("u7");
        File photo = FileUtils.getPrivateFile("up", "photo.png", true, true);
        FileUtils.writeToFile(photo, "PNGDATA");
        HttpClient client = new HttpClient();
        // Although the URL ends in '?', the assertions expect the path /item/save with no query,
        // built from the controller and action params.
        HttpRequestPostExecutor post = new HttpRequestPostExecutor(base + "?");
        post.addTextParam("controller", "item").addTextParam("action", "save").addTextParam("q", " a b ");
        post.addAppInfoParams().addEncryption();
        post.addFileParam("pic", photo).setClient(client);
        // Once addEncryption has run, any further addTextParam is expected to throw, because the
        // params are already signed.
        try {
            post.addTextParam("late", "x");
            fail("params changed after signing");
        } catch (RuntimeException expected) {
        }
        post.execute(new HttpRequestStringResultListener() {
            @Override
            public void onSuccessMainThread() {
                results.add(onMain() + " " + result);
            }
        });
        waitUntil(() -> !results.isEmpty());
        assertEquals("true reply to /item/save", results.get(0));
        String request = seen.get(0);
        assertTrue(request, request.startsWith("POST /item/save null\n"));
        // The padded value ' a b ' is expected to arrive trimmed as 'a b'.
        assertTrue(request.contains("name=\"q\"\r\n\r\na b\r\n"));
        assertTrue(request.contains("name=\"uid\"\r\n\r\nu7\r\n"));
        // The key is expected to be 32 lowercase hex digits and to be sent as the key field.
        assertTrue(post.getEncryptedKey().matches("[0-9a-f]{32}"));
        assertTrue(request.contains("name=\"key\"\r\n\r\n" + post.getEncryptedKey() + "\r\n"));
        // The file part must carry its file name, an image/png content type and the raw file text.
        assertTrue(request.contains("name=\"pic\"; filename=\"photo.png\"\r\nContent-Type: image/png\r\n\r\nPNGDATA\r\n"));
        // The client keeps the reply's Set-Cookie value, sid=s1 for this first request, without
        // the Path attribute.
        assertEquals("sid=s1", client.getCookie());

        File saved = FileUtils.getPrivateFile("dl", "page.txt", true, true);
        HttpRequestGetExecutor get = new HttpRequestGetExecutor(base + "/page");
        // The space is expected to be form-encoded as '+' in the query string.
        get.addTextParam("name", "x y");
        get.setClient(client);
        // The download listener writes the body into saved; the callback reads it back to show
        // what was stored.
        get.execute(new HttpRequestDownloadListener(saved) {
            @Override
            public void onSuccessMainThread() {
                results.add(onMain() + " " + FileUtils.readStringFromFile(saved, true));
            }
        });
        waitUntil(() -> results.size() == 2);
        assertEquals("true reply to /page", results.get(1));
        // The second request carries the cookie from the first reply, after which the client
        // replaces it with sid=s2.
        assertEquals("GET /page?name=x+y sid=s1\n", seen.get(1));
        assertEquals("sid=s2", client.getCookie());
    }

    @Test
    public void replyWithoutSetCookieSucceedsOnceAndKeepsTheCookie() {
        HttpClient client = new HttpClient();
        // /plain replies without Set-Cookie, so both the GET and the POST must succeed once and
        // leave sid=s0 in place.
        client.setCookie("sid=s0");
        HttpRequestCommonExecutor[] requests = {new HttpRequestGetExecutor(base + "/plain"), new HttpRequestPostExecutor(base + "/plain")};
        for (int i = 0; i < requests.length; i++) {
            final int done = i + 1;
            requests[i].setClient(client);
            requests[i].execute(new HttpRequestStringResultListener() {
                @Override
                public void onSuccessMainThread() {
                    results.add(result);
                }

                @Override
                public void onErrorMainThread(Exception e) {
                    results.add("error " + e);
                }
            });
            // Waiting inside the loop keeps the two requests in order, so seen and results line
            // up.
            waitUntil(() -> results.size() == done);
        }
        assertEquals(List.of("reply to /plain", "reply to /plain"), results);
        // Exactly two server hits shows that neither request was repeated.
        assertEquals(2, seen.size());
        assertEquals("sid=s0", client.getCookie());
    }

    @Test
    public void failedRequestIsRetriedThenReportedOnceOnTheMainThread() {
        HttpRequestGetExecutor get = new HttpRequestGetExecutor(base + "/broken");
        // With two tries against a server that always answers 500, seen must hold two requests,
        // and the error callback must fire once, on the main thread, with code 500.
        get.setReTry(2);
        get.execute(new HttpRequestStringResultListener() {
            @Override
            public void onErrorMainThread(Exception e) {
                results.add(onMain() + " " + responseCode);
            }
        });
        waitUntil(() -> !results.isEmpty());
        assertEquals("true 500", results.get(0));
        assertEquals(2, seen.size());
    }

    @Test
    public void filesPastThreeMegabytesAreRefused() throws Exception {
        // Exactly 3 MB is accepted; adding one more byte to the same executor pushes the total
        // past the limit and must throw OutOfFileMaxSizeException.
        File big = sized("big.bin", 3 * 1024 * 1024);
        File one = sized("one.bin", 1);
        HttpRequestPostExecutor post = new HttpRequestPostExecutor(base);
        post.addFileParam("big", big);
        try {
            post.addFileParam("one", one);
            fail("3 MB + 1 byte accepted");
        } catch (OutOfFileMaxSizeException expected) {
        }
        // Once the big file is removed, its share no longer counts, so the same one-byte file is
        // now accepted.
        post.removeFileParam("big").addFileParam("one", one);
    }

    /**
     * setLength extends the file to the given size with unspecified content, which is all the size
     * checks need.
     */
    private static File sized(String name, long length) throws Exception {
        File f = FileUtils.getPrivateFile("up", name, true, true);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(length);
        }
        return f;
    }

    @Test
    public void checkJumpReportsRedirectAndItsLocationOnly() {
        // /jump answers 302 with a Location header; /page answers 200 with none.
        String[] paths = {"/jump", "/page"};
        for (int i = 0; i < paths.length; i++) {
            final int done = i + 1;
            new HttpRequestGetExecutor(base + paths[i]).execute(new HttpRequestCheckJumpListener() {
                @Override
                public void onSuccessMainThread() {
                    results.add(originalUrl + " " + responseCode + " " + jump + " " + jumpToUrl);
                }
            });
            waitUntil(() -> results.size() == done);
        }
        assertEquals(base + "/jump 302 true " + base + "/there", results.get(0));
        assertEquals(base + "/page 200 false null", results.get(1));
        // Only two requests reached the server, so the listener reported the redirect without
        // following it to /there.
        assertEquals(2, seen.size());
    }
}
