/*
 * Checks that a JSON fetcher pages through a list. A thread on a loopback socket answers two
 * requests with 206 responses carrying Content-Range headers and records each request's Range
 * header, while the fetcher's mapper collects every parsed item. The fetcher is started with
 * suggest and its result is awaited through a CompletableFuture; the assertions then compare the
 * recorded ranges and the mapped items.
 */
package nl.brabezo.lemon.requester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.net.URLComponents;
import nl.brabezo.lemon.operator.JSONParser;
import nl.brabezo.lemon.operator.Mapper;
import nl.brabezo.lemon.operator.Parser;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.performer.ScopedPerformerScope;
import nl.brabezo.lemon.query.Database;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * School-API paging: a Fetcher follows Content-Range with a Range request until it holds every item.
 * The server is a plain socket because com.sun.net.httpserver sends the header as "Content-range",
 * which the framework's case-sensitive header lookup does not find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FetcherPagingTest {

    @Test
    public void fetcherRequestsNextRangeAndKeepsAllItems() throws Exception {
        // Each row is a Content-Range value and its body: items 0–1 of 3, then item 2, so one more
        // request is needed after the first page.
        final String[][] pages = {{"items 0-1/3", "[\"a\",\"b\"]"}, {"items 2-2/3", "[\"c\"]"}};
        final List<String> ranges = new ArrayList<>();
        // Port 0 lets the system pick a free port; backlog 0 means the default queue length.
        final ServerSocket server = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        Thread serving = new Thread(() -> {
            for (String[] page : pages) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                    String range = "";
                    // Reads header lines until the blank line that ends the request head; a
                    // request with no Range records an empty string.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("range:")) {
                            range = line.substring(6).trim();
                        }
                    }
                    ranges.add(range);
                    OutputStream out = socket.getOutputStream();
                    // Content-Length uses the character count, which equals the byte count because
                    // the bodies are ASCII.
                    out.write(("HTTP/1.1 206 Partial Content\r\nContent-Type: application/json\r\nContent-Range: " + page[0]
                            + "\r\nContent-Length: " + page[1].length() + "\r\nConnection: close\r\n\r\n" + page[1])
                            .getBytes(StandardCharsets.UTF_8));
                    out.flush();
                } catch (Exception e) {
                    // Wrapping only ends this thread; the main thread sees the failure as a
                    // timeout or as failed assertions.
                    throw new RuntimeException(e);
                }
            }
        });
        serving.start();

        final List<String> mapped = new ArrayList<>();
        final String endpoint = "http://127.0.0.1:" + server.getLocalPort() + "/items";
        JSONFetcher<String, String> fetcher = new JSONFetcher<String, String>(ScopedPerformerScope.shared()) {
            @Override
            protected URLComponents getEndpoint() {
                return new URLComponents(endpoint);
            }

            @Override
            protected Parser<String> getParser() {
                return new JSONParser<>(String.class);
            }

            @Override
            protected Mapper<String, String> getMapper() {
                return new Mapper<String, String>() {
                    @Override
                    public List<String> map(List<String> list) {
                        mapped.addAll(list);
                        return list;
                    }

                    @Override
                    public void clean() {
                    }
                };
            }

            @Override
            protected Database getDatabase() {
                return null;
            }
        };

        CompletableFuture<PerformerResult> done = new CompletableFuture<>();
        // The callback completes the future, so this thread can block on get for the result with a
        // 20 s limit.
        fetcher.suggest(true, done::complete);
        PerformerResult result = done.get(20, TimeUnit.SECONDS);
        // Waits up to 5 s for the server thread to finish before the socket is closed.
        serving.join(5000);
        server.close();

        assertTrue(result.toString(), result.isSuccess());
        // The first request carries no Range; the second starts right after item 1 of 'items
        // 0-1/3' and names the total, 3, as its end.
        assertEquals(Arrays.asList("", "items=2-3"), ranges);
        assertEquals(Arrays.asList("a", "b", "c"), mapped);
    }
}
