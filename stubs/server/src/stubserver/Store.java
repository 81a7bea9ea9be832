// Stands in for the databases behind the app's servers: the in-memory store the stand-in server reads and changes.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/*
 * Data file shape (every key optional; "id"s are numbers, unique over the whole file; references are plain ids):
 * { "settings": {"pageSize":50, "zendeskPageSize":30, "tokenLifetime":3600 (s), "unavailable":false (sign-in answers 503),
 *     "clientId":"leerkracht-app", "clientSecret":"lokaal-geheim", "zendeskClientId":"leerkracht-app-zd",
 *     "communityTopic":2000 (topic of new posts), "mediaTypes":["..."] (if set, /api answers 406 to other Accept values)},
 *   "organisaties": [{id, brinNummer, naam}],
 *   "medewerkers": [{id, gebruikersnaam, wachtwoord (can sign in), appToegang, absentieRecht (both default false),
 *     zendeskUser (help-center user id), organisaties:[orgId], rollen:["Leerkracht"], pasfoto (file id),
 *     + RMedewerker fields as the API has them; nested records (adres, telefoonnummerMobiel, ...) carry their own "id"}],
 *   "groepen": [{id, organisatie, naam, stamgroep, groepskleur, groepsicon, beginJaarSchooljaar, eindJaarSchooljaar
 *     (no beginJaarSchooljaar: the school year running today), ...}],
 *   "leerlingen": [{id, organisatie, groep, leerjaar, groepVanaf, groepTot (dates of the placement, optional), pasfoto,
 *     geboortedatum, + RLeerling fields: voornamen, roepnaam, achternaam, adres{id..}, leerlingVerzorgers[{id, soort,
 *     verzorger{id..}}], huisarts{id..}, noodnummers[{id..}], telefoonnummerMobiel{id, nummer, type, geheim} ...}],
 *   "absentieredenen": [{id, organisatie, naam, actief, geoorloofd}],
 *   "absentiemeldingen": [{id, leerling, reden, beginDatumTijd, beginDagdeel, eindDatumTijd, eindDagdeel, gemeldDoor,
 *     opmerking:{id, tekst}}],
 *   "bestanden": [{id, naam, type, inhoud (base64)}],
 *   "zendesk": {"users":[{id, name, alias, agent, photo (file id)}], "sections":[{id, category_id, name, position}],
 *     "articles":[{id, section_id, title, body, position}], "article_attachments":[{id, article_id, file}],
 *     "posts":[{id, topic_id, title, details, author_id, status, closed, pinned, created_at, updated_at}],
 *     "post_comments":[{id, post_id, author_id, body, official, created_at}], "votes":[{id, item_id, user_id, value}],
 *     "requests":[{id, subject, status, requester_id, created_at, updated_at}],
 *     "request_comments":[{id, request_id, author_id, body, created_at}]},
 *   "appinfo": [{identifier, name, description, platforms:[{type, store, versions:[{build, isSupported, name}]}]}] }
 */
final class Store {
  private static final SecureRandom RANDOM = new SecureRandom();

  final JsonObject data;
  final Map<String, JsonObject> loginRequests = new HashMap<>();
  final Map<String, JsonObject> codes = new HashMap<>();
  final Map<String, long[]> tokens = new HashMap<>();
  final Map<String, Long> refreshTokens = new HashMap<>();
  final Map<String, Long> sessions = new HashMap<>();
  final Map<String, Long> zdSessions = new HashMap<>();
  final Map<String, Long> zdTokens = new HashMap<>();
  private long lastId;

  Store(JsonObject data) {
    this.data = data;
    scan(data);
  }

  private void scan(JsonElement e) {
    if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) scan(x);
    else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
      if (m.getKey().equals("id") && m.getValue().isJsonPrimitive()) lastId = Math.max(lastId, m.getValue().getAsLong());
      else scan(m.getValue());
    }
  }

  long nextId() {
    return ++lastId;
  }

  static String token() {
    byte[] b = new byte[24];
    RANDOM.nextBytes(b);
    return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
  }

  JsonObject settings() {
    JsonObject o = data.getAsJsonObject("settings");
    return o != null ? o : new JsonObject();
  }

  String setting(String key, String def) {
    JsonElement e = settings().get(key);
    return e != null && !e.isJsonNull() ? e.getAsString() : def;
  }

  int setting(String key, int def) {
    return Integer.parseInt(setting(key, String.valueOf(def)));
  }

  JsonArray list(String key) {
    return array(data, key);
  }

  JsonArray zd(String key) {
    if (!data.has("zendesk")) data.add("zendesk", new JsonObject());
    return array(data.getAsJsonObject("zendesk"), key);
  }

  private static JsonArray array(JsonObject o, String key) {
    if (!o.has(key)) o.add(key, new JsonArray());
    return o.getAsJsonArray(key);
  }

  static JsonObject find(JsonArray a, long id) {
    for (JsonElement e : a) if (num(e.getAsJsonObject(), "id", Long.MIN_VALUE) == id) return e.getAsJsonObject();
    return null;
  }

  JsonObject byId(String key, long id) {
    return find(list(key), id);
  }

  JsonObject account(String user, String password) {
    for (JsonElement e : list("medewerkers")) {
      JsonObject m = e.getAsJsonObject();
      if (user != null && password != null && user.equalsIgnoreCase(str(m, "gebruikersnaam")) && password.equals(str(m, "wachtwoord"))) return m;
    }
    return null;
  }

  static String str(JsonObject o, String key) {
    JsonElement e = o == null ? null : o.get(key);
    return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
  }

  static long num(JsonObject o, String key, long def) {
    JsonElement e = o == null ? null : o.get(key);
    return e != null && e.isJsonPrimitive() ? e.getAsLong() : def;
  }

  static boolean bool(JsonObject o, String key) {
    JsonElement e = o.get(key);
    return e != null && e.isJsonPrimitive() && e.getAsBoolean();
  }

  static String fileUrl(String base, JsonObject file) {
    return base + "/bestand/" + num(file, "id", 0) + "/" + java.net.URLEncoder.encode(str(file, "naam"), java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
  }
}
