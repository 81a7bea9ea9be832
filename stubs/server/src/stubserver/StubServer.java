// Stands in for the app's servers (school API, sign-in, help center, app info, file downloads) on one local port.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import sun.misc.Unsafe;

public final class StubServer {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  private final HttpServer server;
  private final ExecutorService pool = Executors.newCachedThreadPool();
  private final Store store;
  private final SchoolApi schoolApi;
  private final SignIn signIn;
  private final HelpCenter helpCenter;

  private StubServer(int port, JsonObject data) throws IOException {
    store = new Store(data);
    schoolApi = new SchoolApi(store);
    signIn = new SignIn(store);
    helpCenter = new HelpCenter(store);
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.setExecutor(pool);
    server.createContext("/", this::handle);
    server.start();
  }

  /** Starts on the port (0 = a free one) with the data; the server reads and changes that same object (lock on it to read). */
  public static StubServer start(int port, JsonObject data) {
    try {
      return new StubServer(port, data);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
    pool.shutdownNow();
  }

  public static void main(String[] args) throws IOException {
    JsonObject data = JsonParser.parseString(Files.readString(Path.of(args[0]))).getAsJsonObject();
    StubServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8080, data);
    System.out.println("Stand-in server at " + s.url());
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      Req r = new Req(ex, url());
      try {
        synchronized (store.data) {
          String p = r.path;
          if (p.startsWith("/api/")) schoolApi.handle(r);
          else if (p.startsWith("/login/")) signIn.handle(r);
          else if (p.startsWith("/zendesk/")) helpCenter.handle(r);
          else if (p.matches("/appinfo/.+\\.json") && r.method.equals("GET")) appInfo(r);
          else if (p.matches("/bestand/\\d+/.*") && r.method.equals("GET")) sendFile(r, store.byId("bestanden", Long.parseLong(p.split("/")[2])));
          else throw new Bad(404, "Niet gevonden: " + p);
        }
      } catch (Bad b) {
        JsonObject o = new JsonObject();
        o.addProperty("error", b.getMessage());
        r.json(b.status, o);
      } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException | DateTimeParseException | NullPointerException | ClassCastException e) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "Ongeldig verzoek: " + e);
        r.json(400, o);
      }
    } finally {
      ex.close();
    }
  }

  private void appInfo(Req r) throws IOException {
    String id = r.path.substring("/appinfo/".length(), r.path.length() - ".json".length());
    for (JsonElement e : store.list("appinfo"))
      if (id.equals(Store.str(e.getAsJsonObject(), "identifier"))) {
        r.json(200, e);
        return;
      }
    throw new Bad(404, "Onbekende app: " + id);
  }

  static void sendFile(Req r, JsonObject file) throws IOException {
    if (file == null) throw new Bad(404, "Bestand niet gevonden");
    r.header("Content-Disposition", "attachment; filename=\"" + Store.str(file, "naam") + "\"");
    String type = Store.str(file, "type");
    r.send(200, type != null ? type : "application/octet-stream", Base64.getDecoder().decode(Store.str(file, "inhoud")));
  }

  /** An error answer from a real condition; written as {"error": message}. */
  static final class Bad extends RuntimeException {
    final int status;

    Bad(int status, String message) {
      super(message);
      this.status = status;
    }
  }

  /** One request: parsed path, query and body, and the ways to answer it. */
  static final class Req {
    private static final Unsafe UNSAFE;
    private static final long HEADER_MAP;

    static {
      // Headers turns "Content-Range" into "Content-range", but the app looks names up case-sensitively,
      // so names are put into Headers' map as given.
      try {
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        UNSAFE = (Unsafe) f.get(null);
        HEADER_MAP = UNSAFE.objectFieldOffset(Headers.class.getDeclaredField("map"));
      } catch (ReflectiveOperationException e) {
        throw new ExceptionInInitializerError(e);
      }
    }

    final HttpExchange ex;
    final String base, method, path, body;
    final Map<String, List<String>> query;

    Req(HttpExchange ex, String base) throws IOException {
      this.ex = ex;
      this.base = base;
      method = ex.getRequestMethod();
      path = ex.getRequestURI().getRawPath();
      query = form(ex.getRequestURI().getRawQuery());
      body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, List<String>> form(String s) {
      Map<String, List<String>> m = new LinkedHashMap<>();
      if (s != null) for (String part : s.split("&")) {
        if (part.isEmpty()) continue;
        int i = part.indexOf('=');
        m.computeIfAbsent(dec(i < 0 ? part : part.substring(0, i)), k -> new ArrayList<>()).add(i < 0 ? "" : dec(part.substring(i + 1)));
      }
      return m;
    }

    static String dec(String s) {
      return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String enc(String s) {
      return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    static String first(Map<String, List<String>> m, String key) {
      List<String> l = m.get(key);
      return l == null ? null : l.get(0);
    }

    String q(String key) {
      return first(query, key);
    }

    List<String> qs(String key) {
      return query.getOrDefault(key, List.of());
    }

    String header(String name) {
      return ex.getRequestHeaders().getFirst(name);
    }

    String cookie(String name) {
      for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
        for (String c : h.split(";")) {
          String[] kv = c.trim().split("=", 2);
          if (kv.length == 2 && kv[0].equals(name)) return kv[1];
        }
      return null;
    }

    JsonObject json() {
      return JsonParser.parseString(body).getAsJsonObject();
    }

    @SuppressWarnings("unchecked")
    void header(String name, String value) {
      ((Map<String, List<String>>) UNSAFE.getObject(ex.getResponseHeaders(), HEADER_MAP)).put(name, new ArrayList<>(List.of(value)));
    }

    void send(int status, String type, byte[] bytes) throws IOException {
      if (type != null) header("Content-Type", type);
      ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
      if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    void json(int status, JsonElement e) throws IOException {
      send(status, "application/json; charset=utf-8", GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    void html(int status, String title, String content) throws IOException {
      String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + content + "</body></html>";
      send(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    void redirect(String location) throws IOException {
      header("Location", location);
      send(302, null, new byte[0]);
    }

    static String escape(String s) {
      return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
  }
}
