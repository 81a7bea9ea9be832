// Stands in for the help center (Zendesk-style) under /zendesk: SSO, token grant page, API v2 and article attachments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Bad;
import stubserver.StubServer.Req;

final class HelpCenter {
  private final Store s;

  HelpCenter(Store s) {
    this.s = s;
  }

  void handle(Req r) throws IOException {
    String p = r.path.substring("/zendesk".length());
    if (p.equals("/access/sso") && r.method.equals("GET")) {
      Long account = s.sessions.get(r.cookie("sessie"));
      if (account == null || s.byId("medewerkers", account) == null) {
        r.redirect(r.base + "/zendesk/access/unauthenticated");
      } else {
        if (r.q("return_to") == null) throw new Bad(400, "return_to ontbreekt");
        String session = Store.token();
        s.zdSessions.put(session, account);
        r.header("Set-Cookie", "zdsessie=" + session + "; Path=/zendesk; HttpOnly");
        r.redirect(r.q("return_to"));
      }
    } else if (p.equals("/access/unauthenticated")) {
      r.html(200, "Niet aangemeld", "<p>Je bent niet aangemeld bij het helpcentrum.</p>");
    } else if (p.equals("/oauth/authorizations/new")) {
      grant(r);
    } else if (p.matches("/hc/article_attachments/\\d+/.*") && r.method.equals("GET")) {
      JsonObject a = Store.find(s.zd("article_attachments"), Long.parseLong(p.split("/")[3]));
      StubServer.sendFile(r, a == null ? null : s.byId("bestanden", Store.num(a, "file", 0)));
    } else if (p.startsWith("/api/v2/")) {
      api(r, p.substring("/api/v2/".length()));
    } else {
      throw new Bad(404, "Niet gevonden: " + r.path);
    }
  }

  /** The implicit-grant page: GET shows the approve form, its POST redirects to redirect_uri#access_token=...&... */
  private void grant(Req r) throws IOException {
    Long account = s.zdSessions.get(r.cookie("zdsessie"));
    if (account == null || s.byId("medewerkers", account) == null) {
      r.redirect(r.base + "/zendesk/access/unauthenticated");
      return;
    }
    Map<String, List<String>> f = r.method.equals("POST") ? Req.form(r.body) : r.query;
    String[] keys = {"client_id", "response_type", "redirect_uri", "scope"}, v = new String[4];
    for (int i = 0; i < 4; i++) v[i] = Req.first(f, keys[i]) != null ? Req.first(f, keys[i]) : r.q(keys[i]);
    if (!s.setting("zendeskClientId", "leerkracht-app-zd").equals(v[0]) || !"token".equals(v[1]) || v[2] == null) {
      r.html(400, "Ongeldig verzoek", "<p>Onbekende client of ongeldige parameters.</p>");
    } else if (r.method.equals("POST")) {
      String token = Store.token();
      s.zdTokens.put(token, zendeskUser(s.byId("medewerkers", account)));
      r.redirect(v[2] + "#access_token=" + token + "&token_type=bearer&scope=" + Req.enc(v[3] != null ? v[3] : ""));
    } else {
      StringBuilder form = new StringBuilder("<p>De app vraagt toegang tot je helpcentrum-account.</p><form class=\"approve\" method=\"post\" action=\"")
          .append(Req.escape(r.path + "?" + r.ex.getRequestURI().getRawQuery())).append("\">");
      for (int i = 0; i < 4; i++) form.append("<input type=\"hidden\" name=\"").append(keys[i]).append("\" value=\"").append(Req.escape(v[i])).append("\">");
      r.html(200, "Toegang geven", form.append("<button type=\"submit\">Toestaan</button></form>").toString());
    }
  }

  private long zendeskUser(JsonObject m) {
    JsonObject u = Store.find(s.zd("users"), Store.num(m, "zendeskUser", Long.MIN_VALUE));
    if (u != null) return Store.num(u, "id", 0);
    u = new JsonObject();
    u.addProperty("id", s.nextId());
    u.addProperty("name", String.join(" ", Store.str(m, "roepnaam") != null ? Store.str(m, "roepnaam") : Store.str(m, "voornaam") + "", Store.str(m, "achternaam") + ""));
    u.addProperty("agent", false);
    s.zd("users").add(u);
    m.add("zendeskUser", u.get("id"));
    return u.get("id").getAsLong();
  }

  private void api(Req r, String p) throws IOException {
    String auth = r.header("Authorization");
    Long me = auth != null && auth.startsWith("Bearer ") ? s.zdTokens.get(auth.substring(7).trim()) : null;
    if (me == null) throw new Bad(401, "Couldn't authenticate you");
    String m = r.method;
    boolean get = m.equals("GET"), post = m.equals("POST");
    Matcher x;
    if (get && p.equals("users/me.json")) {
      r.json(200, wrap("user", user(r, me)));
    } else if (get && p.equals("help_center/users/me/votes.json")) {
      list(r, "votes", where("votes", "user_id", me), false);
    } else if (get && (x = match("help_center/nl/categories/(\\d+)/sections.json", p)) != null) {
      list(r, "sections", byPosition(where("sections", "category_id", Long.parseLong(x.group(1)))), false);
    } else if (get && (x = match("help_center/nl/categories/(\\d+)/articles.json", p)) != null) {
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject sec : where("sections", "category_id", Long.parseLong(x.group(1)))) out.addAll(where("articles", "section_id", Store.num(sec, "id", 0)));
      list(r, "articles", byPosition(out), false);
    } else if (get && (x = match("help_center/nl/articles/(\\d+)/attachments/inline.json", p)) != null) {
      long article = Long.parseLong(x.group(1));
      if (Store.find(s.zd("articles"), article) == null) throw new Bad(404, "RecordNotFound");
      List<JsonObject> out = new ArrayList<>();
      // Every attachment of the article is listed and marked inline, whereas Zendesk's inline
      // endpoint lists only the attachments that are inline.
      for (JsonObject a : where("article_attachments", "article_id", article)) out.add(attachment(r, a));
      list(r, "article_attachments", out, false);
    } else if (get && (x = match("community/topics/(\\d+)/posts.json", p)) != null) {
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject post1 : where("posts", "topic_id", Long.parseLong(x.group(1)))) out.add(post(post1));
      list(r, "posts", out, r.qs("include").contains("users"));
    } else if (get && (x = match("community/posts/(\\d+).json", p)) != null) {
      JsonObject o = wrap("post", post(found("posts", x.group(1))));
      if (r.qs("include").contains("users")) o.add("users", users(r, List.of(o.getAsJsonObject("post"))));
      r.json(200, o);
    } else if (post && p.equals("community/posts.json")) {
      JsonObject in = r.json().getAsJsonObject("post");
      String title = Store.str(in, "title"), details = Store.str(in, "details") != null ? Store.str(in, "details") : Store.str(in, "body");
      if (blank(title) || blank(details)) throw new Bad(422, "RecordInvalid: title en details zijn verplicht");
      JsonObject o = record(me, "author_id");
      // A missing topic_id falls back to the communityTopic setting, and details may come as body,
      // whereas Zendesk requires both topic_id and details.
      o.addProperty("topic_id", Store.num(in, "topic_id", s.setting("communityTopic", 0)));
      o.addProperty("title", title);
      o.addProperty("details", details);
      o.addProperty("status", "none");
      o.addProperty("closed", false);
      o.addProperty("pinned", false);
      s.zd("posts").add(o);
      r.json(201, wrap("post", post(o)));
    } else if ((x = match("community/posts/(\\d+)/comments.json", p)) != null && (get || post)) {
      JsonObject target = found("posts", x.group(1));
      if (get) {
        list(r, "comments", where("post_comments", "post_id", Store.num(target, "id", 0)), r.qs("include").contains("users"));
        return;
      }
      if (Store.bool(target, "closed")) throw new Bad(403, "Post is gesloten voor reacties");
      JsonObject o = comment(r, me, "post_id", target);
      o.addProperty("official", false);
      s.zd("post_comments").add(o);
      r.json(201, wrap("comment", o));
    } else if (post && (x = match("community/posts/(\\d+)/up.json", p)) != null) {
      JsonObject target = found("posts", x.group(1));
      for (JsonObject v : where("votes", "user_id", me))
        if (Store.num(v, "item_id", 0) == Store.num(target, "id", 0)) {
          v.addProperty("value", 1);
          r.json(200, wrap("vote", v));
          return;
        }
      JsonObject v = record(me, "user_id");
      v.add("item_id", target.get("id"));
      v.addProperty("item_type", "Post");
      v.addProperty("value", 1);
      s.zd("votes").add(v);
      r.json(201, wrap("vote", v));
    } else if (m.equals("DELETE") && (x = match("help_center/votes/(\\d+).json", p)) != null) {
      JsonObject v = found("votes", x.group(1));
      if (Store.num(v, "user_id", 0) != me) throw new Bad(404, "RecordNotFound");
      s.zd("votes").remove(v);
      r.send(204, null, new byte[0]);
    } else if (get && p.equals("requests.json")) {
      List<String> statuses = r.q("status") != null ? List.of(r.q("status").toLowerCase().split(",")) : null;
      List<JsonObject> out = new ArrayList<>();
      for (JsonObject q : where("requests", "requester_id", me)) if (statuses == null || statuses.contains((Store.str(q, "status") + "").toLowerCase())) out.add(q);
      list(r, "requests", out, false);
    } else if (post && p.equals("requests.json")) {
      JsonObject in = r.json().getAsJsonObject("request");
      String subject = Store.str(in, "subject"), body = Store.str(in.getAsJsonObject("comment"), "body");
      if (blank(subject) || blank(body)) throw new Bad(422, "RecordInvalid: subject en comment.body zijn verplicht");
      JsonObject q = record(me, "requester_id");
      q.addProperty("subject", subject);
      q.addProperty("description", body);
      q.addProperty("status", "new");
      if (in.has("custom_fields")) q.add("custom_fields", in.get("custom_fields"));
      s.zd("requests").add(q);
      JsonObject c = comment(body, me, "request_id", q);
      s.zd("request_comments").add(c);
      r.json(201, wrap("request", q));
    } else if ((x = match("requests/(\\d+).json", p)) != null && (get || m.equals("PUT"))) {
      JsonObject q = own(x.group(1), me);
      if (get) {
        r.json(200, wrap("request", q));
        return;
      }
      if ("closed".equals(Store.str(q, "status"))) throw new Bad(422, "RecordInvalid: request is gesloten");
      JsonObject in = r.json().getAsJsonObject("request");
      String body = Store.str(in.getAsJsonObject("comment"), "body");
      if (blank(body)) throw new Bad(422, "RecordInvalid: comment.body is verplicht");
      s.zd("request_comments").add(comment(body, me, "request_id", q));
      if (!"new".equals(Store.str(q, "status"))) q.addProperty("status", "open");
      r.json(200, wrap("request", q));
    } else if (get && (x = match("requests/(\\d+)/comments.json", p)) != null) {
      list(r, "comments", where("request_comments", "request_id", Store.num(own(x.group(1), me), "id", 0)), true);
    } else {
      throw new Bad(404, "Niet gevonden: " + r.path);
    }
  }

  private static Matcher match(String regex, String p) {
    Matcher x = Pattern.compile(regex).matcher(p);
    return x.matches() ? x : null;
  }

  private static List<JsonObject> byPosition(List<JsonObject> l) {
    l.sort(java.util.Comparator.comparingLong(o -> Store.num(o, "position", 0)));
    return l;
  }

  private static boolean blank(String v) {
    return v == null || v.isBlank();
  }

  private static JsonObject wrap(String key, JsonElement e) {
    JsonObject o = new JsonObject();
    o.add(key, e);
    return o;
  }

  private static String now() {
    return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
  }

  private JsonObject record(long me, String owner) {
    JsonObject o = new JsonObject();
    o.addProperty("id", s.nextId());
    o.addProperty(owner, me);
    o.addProperty("created_at", now());
    o.addProperty("updated_at", now());
    return o;
  }

  private JsonObject comment(Req r, long me, String parentKey, JsonObject parent) {
    String body = Store.str(r.json().getAsJsonObject("comment"), "body");
    if (blank(body)) throw new Bad(422, "RecordInvalid: body is verplicht");
    return comment(body, me, parentKey, parent);
  }

  private JsonObject comment(String body, long me, String parentKey, JsonObject parent) {
    JsonObject c = record(me, "author_id");
    c.remove("updated_at");
    c.add(parentKey, parent.get("id"));
    c.addProperty("body", body);
    parent.addProperty("updated_at", now());
    return c;
  }

  private List<JsonObject> where(String key, String field, long value) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : s.zd(key)) if (Store.num(e.getAsJsonObject(), field, Long.MIN_VALUE) == value) l.add(e.getAsJsonObject());
    return l;
  }

  private JsonObject found(String key, String id) {
    JsonObject o = Store.find(s.zd(key), Long.parseLong(id));
    if (o == null) throw new Bad(404, "RecordNotFound");
    return o;
  }

  private JsonObject own(String id, long me) {
    JsonObject q = found("requests", id);
    if (Store.num(q, "requester_id", 0) != me) throw new Bad(404, "RecordNotFound");
    return q;
  }

  private JsonObject post(JsonObject p) {
    JsonObject o = p.deepCopy();
    long id = Store.num(p, "id", 0), votes = 0;
    for (JsonObject v : where("votes", "item_id", id)) votes += Store.num(v, "value", 0);
    o.addProperty("comment_count", where("post_comments", "post_id", id).size());
    o.addProperty("vote_count", votes);
    if (!o.has("status")) o.addProperty("status", "none");
    return o;
  }

  private JsonObject user(Req r, long id) {
    JsonObject u = Store.find(s.zd("users"), id);
    if (u == null) return null;
    JsonObject o = u.deepCopy();
    o.remove("photo");
    JsonObject f = s.byId("bestanden", Store.num(u, "photo", Long.MIN_VALUE));
    if (f != null) {
      JsonObject photo = new JsonObject();
      photo.add("id", f.get("id"));
      photo.add("file_name", f.get("naam"));
      photo.add("content_type", f.get("type"));
      photo.addProperty("content_url", Store.fileUrl(r.base, f));
      photo.addProperty("url", Store.fileUrl(r.base, f));
      o.add("photo", photo);
    }
    return o;
  }

  private JsonObject attachment(Req r, JsonObject a) {
    JsonObject o = a.deepCopy(), f = s.byId("bestanden", Store.num(a, "file", 0));
    o.remove("file");
    o.addProperty("inline", true);
    if (f != null) {
      o.add("file_name", f.get("naam"));
      o.add("content_type", f.get("type"));
      o.addProperty("content_url", r.base + "/zendesk/hc/article_attachments/" + Store.num(a, "id", 0) + "/" + Req.enc(Store.str(f, "naam")));
    }
    return o;
  }

  private JsonArray users(Req r, List<JsonObject> items) {
    Set<Long> ids = new LinkedHashSet<>();
    for (JsonObject o : items) for (String k : new String[] {"author_id", "requester_id", "user_id"}) if (o.has(k)) ids.add(o.get(k).getAsLong());
    JsonArray a = new JsonArray();
    for (long id : ids) {
      JsonObject u = user(r, id);
      if (u != null) a.add(u);
    }
    return a;
  }

  /** One page (?page=N, per_page or zendeskPageSize) with next_page/previous_page as full URLs, null at the ends. */
  private void list(Req r, String key, List<JsonObject> all, boolean withUsers) throws IOException {
    int size = r.q("per_page") != null ? Integer.parseInt(r.q("per_page")) : s.setting("zendeskPageSize", 30);
    size = Math.max(1, Math.min(100, size));
    int page = r.q("page") != null ? Math.max(1, Integer.parseInt(r.q("page"))) : 1, n = all.size();
    List<JsonObject> items = all.subList(Math.min(n, (page - 1) * size), Math.min(n, page * size));
    JsonArray a = new JsonArray();
    for (JsonObject o : items) a.add(o);
    JsonObject o = wrap(key, a);
    if (withUsers) o.add("users", users(r, items));
    o.add("next_page", page * size < n ? pageUrl(r, page + 1) : JsonNull.INSTANCE);
    o.add("previous_page", page > 1 ? pageUrl(r, page - 1) : JsonNull.INSTANCE);
    o.addProperty("count", n);
    r.json(200, o);
  }

  private static JsonElement pageUrl(Req r, int page) {
    StringBuilder b = new StringBuilder(r.base + r.path + "?");
    for (Map.Entry<String, List<String>> e : r.query.entrySet())
      if (!e.getKey().equals("page")) for (String v : e.getValue()) b.append(Req.enc(e.getKey())).append('=').append(Req.enc(v)).append('&');
    return new com.google.gson.JsonPrimitive(b.append("page=").append(page).toString());
  }
}
