// Stands in for the school-administration REST API under /api: account, colleagues, groups, pupils, absence reasons, absences.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Bad;
import stubserver.StubServer.Req;

final class SchoolApi {
  /**
   * Reported as a right in every role when the employee has appToegang.
   */
  private static final String APP_RECHT = "nl.parnassys.core.principals.leerkrachtapp.LeerkrachtAppToegang";
  /**
   * Matches for example "items=0-24". Any non-space unit is accepted and echoed back.
   */
  private static final Pattern RANGE = Pattern.compile("\\s*(\\S+)=(\\d+)-(\\d+)\\s*");
  /**
   * $type for nested objects, chosen by field name in linkify.
   */
  private static final Map<String, String> TYPES = Map.of("adres", "contact.RAdres", "telefoonnummerMobiel", "contact.RContactnummer",
      "telefoonnummerWerk", "contact.RContactnummer", "telefoonnummer", "contact.RContactnummer", "leerlingVerzorgers", "contact.RLeerlingVerzorger",
      "verzorger", "contact.RVerzorger", "huisarts", "contact.RHuisarts", "noodnummers", "contact.RNoodnummer", "opmerking", "absentie.ROpmerking");
  /**
   * The fields copied into a pupil primer.
   */
  private static final String[] PRIMER = {"id", "voornamen", "geslacht", "aanhef", "adres", "voornaam", "roepnaam", "voorletters", "tussenvoegsel", "achternaam"};

  private final Store s;

  SchoolApi(Store s) {
    this.s = s;
  }

  void handle(Req r) throws IOException {
    // The token is checked before Accept, so a bad token gives 401 whatever the Accept header.
    JsonObject me = account(r);
    accept(r);
    // The caller's organisations scope every read and write below.
    Set<Long> orgs = new HashSet<>();
    for (JsonElement e : array(me, "organisaties")) orgs.add(e.getAsLong());
    String p = r.path.substring("/api".length()), m = r.method;
    boolean get = m.equals("GET");
    if (get && p.equals("/account/me")) {
      r.json(200, medewerker(r, me));
    } else if (get && p.equals("/medewerker")) {
      JsonArray out = new JsonArray();
      // A colleague is listed once if they share any organisation, the caller included.
      for (JsonObject c : all("medewerkers"))
        for (JsonElement o : array(c, "organisaties")) if (orgs.contains(o.getAsLong())) {
          out.add(medewerker(r, c));
          break;
        }
      page(r, out);
    } else if (get && p.equals("/groep")) {
      // peildatum defaults to today. A group is visible from 1 August of beginJaar through 31 July
      // of eindJaar.
      LocalDate peil = date(r.q("schooljaar.opPeildatum"));
      List<String> ids = r.qs("id");
      JsonArray out = new JsonArray();
      for (JsonObject g : all("groepen"))
        if (orgs.contains(Store.num(g, "organisatie", 0)) && (ids.isEmpty() || ids.contains(String.valueOf(Store.num(g, "id", 0))))
            && !peil.isBefore(LocalDate.of(beginJaar(g), 8, 1)) && !peil.isAfter(LocalDate.of(eindJaar(g), 7, 31))) out.add(groep(g));
      page(r, out);
    } else if (get && p.equals("/leerling")) {
      LocalDate peil = date(r.q("groepsindeling.peildatum"));
      String groep = r.q("groepsindeling.groep.id");
      JsonArray out = new JsonArray();
      for (JsonObject l : all("leerlingen"))
        if (orgs.contains(Store.num(l, "organisatie", 0)) && (groep == null || (inGroep(l, peil) && groep.equals(String.valueOf(Store.num(l, "groep", 0))))))
          out.add(leerling(r, l, peil));
      page(r, out);
    } else if (get && p.startsWith("/leerling/zoek/")) {
      String term = Req.dec(p.substring("/leerling/zoek/".length()).replace("+", "%2B")).trim().toLowerCase();
      JsonArray out = new JsonArray();
      for (JsonObject l : all("leerlingen")) {
        // The part after "|" lets "roepnaam achternaam" match as one term.
        String naam = String.join(" ", Store.str(l, "voornamen") + "", Store.str(l, "roepnaam") + "", Store.str(l, "tussenvoegsel") + "", Store.str(l, "achternaam") + "",
            "|", Store.str(l, "roepnaam") + "", Store.str(l, "achternaam") + "").toLowerCase();
        if (orgs.contains(Store.num(l, "organisatie", 0)) && naam.contains(term)) out.add(primer(l));
      }
      page(r, out);
    } else if (get && p.matches("/leerling/\\d+")) {
      JsonObject l = s.byId("leerlingen", Long.parseLong(p.substring("/leerling/".length())));
      if (l == null || !orgs.contains(Store.num(l, "organisatie", 0))) throw new Bad(404, "Leerling niet gevonden");
      // A single pupil is shown with today as peildatum.
      r.json(200, leerling(r, l, LocalDate.now()));
    } else if (get && p.equals("/absentiereden")) {
      JsonArray out = new JsonArray();
      for (JsonObject a : all("absentieredenen")) if (orgs.contains(Store.num(a, "organisatie", 0))) out.add(reden(a));
      page(r, out);
    } else if (get && p.equals("/absentiemelding")) {
      String groep = r.q("groep.id");
      LocalDateTime vanaf = r.q("relevantVanaf") != null ? LocalDate.parse(r.q("relevantVanaf")).atStartOfDay() : LocalDateTime.MIN;
      // relevantTot counts its whole day: the bound is the next midnight, exclusive.
      LocalDateTime tot = r.q("relevantTot") != null ? LocalDate.parse(r.q("relevantTot")).plusDays(1).atStartOfDay() : LocalDateTime.MAX;
      JsonArray out = new JsonArray();
      for (JsonObject a : all("absentiemeldingen")) {
        JsonObject l = s.byId("leerlingen", Store.num(a, "leerling", 0));
        if (l != null && orgs.contains(Store.num(l, "organisatie", 0)) && (groep == null || groep.equals(String.valueOf(Store.num(l, "groep", 0))))
            && begin(a).isBefore(tot) && eind(a).isAfter(vanaf)) out.add(absentie(a));
      }
      page(r, out);
    } else if (m.equals("POST") && p.equals("/absentiemelding")) {
      // Writes need absentieRecht, otherwise 403. Reads do not.
      recht(me);
      JsonArray items = r.json().getAsJsonArray("items");
      if (items == null) throw new Bad(400, "Verwacht {\"items\":[...]}");
      List<JsonObject> nieuw = new ArrayList<>();
      for (JsonElement e : items) {
        // Each item is checked against stored absences and earlier items of the same batch. All
        // items are checked before any is stored, so one bad item stores none.
        JsonObject a = invoer(e.getAsJsonObject(), orgs, null);
        // Batch items have no id yet, so the self id 0 excludes none of them.
        conflict(a, 0, nieuw);
        nieuw.add(a);
      }
      JsonArray out = new JsonArray();
      for (JsonObject a : nieuw) {
        a.addProperty("id", s.nextId());
        s.list("absentiemeldingen").add(a);
        out.add(absentie(a));
      }
      JsonObject o = new JsonObject();
      o.add("items", out);
      r.json(201, o);
    } else if (p.matches("/absentiemelding/\\d+")) {
      long id = Long.parseLong(p.substring("/absentiemelding/".length()));
      if (!get) recht(me);
      JsonArray store = s.list("absentiemeldingen");
      JsonObject a = Store.find(store, id);
      JsonObject l = a == null ? null : s.byId("leerlingen", Store.num(a, "leerling", 0));
      // An absence of another organisation's pupil answers 404.
      if (l == null || !orgs.contains(Store.num(l, "organisatie", 0))) throw new Bad(404, "Absentiemelding niet gevonden");
      if (get) {
        r.json(200, absentie(a));
      } else if (m.equals("PUT")) {
        JsonObject in = r.json();
        // PUT takes a bare object or {"items":[...]}, using the first item.
        if (in.has("items")) in = in.getAsJsonArray("items").get(0).getAsJsonObject();
        // Passing the stored record lets invoer keep the remark's id.
        JsonObject b = invoer(in, orgs, a);
        // Excludes the absence itself by id.
        conflict(b, id, List.of());
        b.addProperty("id", id);
        // Replaces it at the same position, so the list order is kept.
        store.set(index(store, a), b);
        r.json(200, absentie(b));
      } else if (m.equals("DELETE")) {
        store.remove(a);
        r.send(204, null, new byte[0]);
      } else {
        throw new Bad(405, "Methode niet toegestaan");
      }
    } else {
      throw new Bad(404, "Niet gevonden: " + r.path);
    }
  }

  private JsonObject account(Req r) {
    String auth = r.header("Authorization");
    // The token maps to {account id, expiry in epoch millis}.
    long[] t = auth != null && auth.startsWith("Bearer ") ? s.tokens.get(auth.substring(7).trim()) : null;
    JsonObject me = t == null || t[1] < System.currentTimeMillis() ? null : s.byId("medewerkers", t[0]);
    if (me == null) {
      r.header("WWW-Authenticate", "Bearer");
      throw new Bad(401, "Ongeldig of verlopen token");
    }
    return me;
  }

  private void accept(Req r) {
    JsonArray types = s.settings().getAsJsonArray("mediaTypes");
    String accept = r.header("Accept");
    if (types == null || accept == null) return;
    for (String a : accept.split(",")) {
      a = a.replace(" ", "");
      if (a.startsWith("*/*")) return;
      for (JsonElement t : types) if (a.equalsIgnoreCase(t.getAsString().replace(" ", ""))) return;
    }
    throw new Bad(406, "Niet ondersteund: " + accept);
  }

  private static void recht(JsonObject me) {
    if (!Store.bool(me, "absentieRecht")) throw new Bad(403, "Geen rechten om absenties te wijzigen");
  }

  /** Answers the window asked for by "Range: items=lo-hi" (at most pageSize items), 206 with Content-Range when partial. */
  private void page(Req r, JsonArray all) throws IOException {
    // Without a Range header the window is 0..pageSize-1.
    int total = all.size(), size = Math.max(1, s.setting("pageSize", 50)), lo = 0, hi = size - 1;
    String unit = "items", range = r.header("Range");
    if (range != null) {
      Matcher x = RANGE.matcher(range);
      if (!x.matches()) throw new Bad(400, "Ongeldige Range: " + range);
      unit = x.group(1);
      lo = Integer.parseInt(x.group(2));
      // The window is capped at pageSize. With pageSize 50, "items=0-99" answers 0-49.
      hi = Math.min(Integer.parseInt(x.group(3)), lo + size - 1);
      // A start past the end gives 416, except "items=0-..." on an empty list.
      if (hi < lo || (lo >= total && lo > 0)) {
        r.header("Content-Range", unit + " */" + total);
        throw new Bad(416, "Range buiten de lijst: " + range);
      }
    }
    // With total 30, "items=20-49" gives 20-29 and 206 with "items 20-29/30". An empty list gives
    // hi -1, no items and 200.
    hi = Math.min(hi, total - 1);
    JsonArray items = new JsonArray();
    for (int i = lo; i <= hi; i++) items.add(all.get(i));
    boolean partial = lo > 0 || hi < total - 1;
    // A full list asked for by Range still gets Content-Range, but status 200.
    if ((partial || range != null) && total > 0) r.header("Content-Range", unit + " " + lo + "-" + hi + "/" + total);
    JsonObject o = new JsonObject();
    o.add("items", items);
    r.json(partial ? 206 : 200, o);
  }

  private List<JsonObject> all(String key) {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : s.list(key)) l.add(e.getAsJsonObject());
    return l;
  }

  private static JsonArray array(JsonObject o, String key) {
    return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
  }

  private static int index(JsonArray a, JsonObject o) {
    // Compares by identity, so an equal copy is not found.
    for (int i = 0; i < a.size(); i++) if (a.get(i) == o) return i;
    return -1;
  }

  private static LocalDate date(String s) {
    return s != null ? LocalDate.parse(s) : LocalDate.now();
  }

  private static LocalDateTime dateTime(String s) {
    // A 10-character value like "yyyy-MM-dd" is a date and counts from midnight.
    return s.length() <= 10 ? LocalDate.parse(s).atStartOfDay() : LocalDateTime.parse(s);
  }

  private static LocalDateTime begin(JsonObject a) {
    return dateTime(Store.str(a, "beginDatumTijd"));
  }

  /** End of an absence; open-ended is "for ever", and an end not after the begin counts as one minute. */
  private static LocalDateTime eind(JsonObject a) {
    String e = Store.str(a, "eindDatumTijd");
    LocalDateTime b = begin(a);
    // An end equal to the begin still yields a one-minute absence, so it can overlap and conflict.
    return e == null ? LocalDateTime.MAX : dateTime(e).isAfter(b) ? dateTime(e) : b.plusMinutes(1);
  }

  private static int beginJaar(JsonObject g) {
    LocalDate today = LocalDate.now();
    // The school year starts in August: from month 8 on this year, before that last year.
    return (int) Store.num(g, "beginJaarSchooljaar", today.getMonthValue() >= 8 ? today.getYear() : today.getYear() - 1);
  }

  private static int eindJaar(JsonObject g) {
    return (int) Store.num(g, "eindJaarSchooljaar", beginJaar(g) + 1);
  }

  private static boolean inGroep(JsonObject l, LocalDate d) {
    String vanaf = Store.str(l, "groepVanaf"), tot = Store.str(l, "groepTot");
    // A pupil without "groep" is never in a group. Both bounds are inclusive.
    return l.has("groep") && (vanaf == null || !d.isBefore(LocalDate.parse(vanaf))) && (tot == null || !d.isAfter(LocalDate.parse(tot)));
  }

  /** Store record -> API record: nested objects with an "id" get a self link (and $type), the "id" itself goes. */
  private static JsonElement linkify(JsonElement e, String type) {
    if (e.isJsonArray()) {
      JsonArray a = new JsonArray();
      for (JsonElement x : e.getAsJsonArray()) a.add(linkify(x, type));
      return a;
    }
    if (!e.isJsonObject()) return e;
    JsonObject in = e.getAsJsonObject(), out = new JsonObject();
    // "links" is copied untouched. The type of a nested object comes from TYPES by field name; an
    // unknown field gives a null type and no $type.
    for (Map.Entry<String, JsonElement> m : in.entrySet()) if (!m.getKey().equals("id")) out.add(m.getKey(), m.getKey().equals("links") ? m.getValue() : linkify(m.getValue(), TYPES.get(m.getKey())));
    if (in.has("id")) {
      if (type != null && !out.has("$type")) out.addProperty("$type", type);
      JsonObject link = new JsonObject();
      link.addProperty("id", in.get("id").getAsLong());
      link.addProperty("rel", "self");
      link.addProperty("type", type);
      JsonArray links = new JsonArray();
      links.add(link);
      out.add("links", links);
      if (!out.has("additionalObjects")) out.add("additionalObjects", new JsonObject());
    }
    return out;
  }

  /**
   * Fields are dropped before linkify, so they never reach the output.
   */
  private static JsonObject entity(JsonObject record, String type, String... drop) {
    JsonObject copy = record.deepCopy();
    for (String d : drop) copy.remove(d);
    return linkify(copy, type).getAsJsonObject();
  }

  private static JsonObject items(JsonArray a) {
    JsonObject o = new JsonObject();
    o.add("items", a);
    return o;
  }

  private JsonObject organisatie(long id) {
    JsonObject o = s.byId("organisaties", id);
    // An unknown organisation gives an empty object.
    return o == null ? new JsonObject() : entity(o, "organisatie.ROrganisatie");
  }

  private void pasfoto(Req r, JsonObject record, JsonObject out) {
    JsonObject f = s.byId("bestanden", Store.num(record, "pasfoto", Long.MIN_VALUE));
    if (f != null) out.addProperty("pasfotoUrl", Store.fileUrl(r.base, f));
  }

  private JsonObject medewerker(Req r, JsonObject m) {
    // Drops the password, rights, links and ids that the API record does not carry.
    JsonObject o = entity(m, "contact.RMedewerker", "wachtwoord", "appToegang", "absentieRecht", "zendeskUser", "organisaties", "rollen", "pasfoto");
    JsonArray orgs = array(m, "organisaties");
    if (orgs.size() > 0) o.add("organisatie", organisatie(orgs.get(0).getAsLong()));
    pasfoto(r, m, o);
    JsonObject add = o.getAsJsonObject("additionalObjects");
    if (r.qs("additional").contains("organisaties")) {
      JsonArray a = new JsonArray();
      for (JsonElement e : orgs) a.add(organisatie(e.getAsLong()));
      add.add("organisaties", items(a));
    }
    if (r.qs("additional").contains("aanstellingen")) {
      JsonArray a = new JsonArray();
      // A copy, so the "Leerkracht" default never lands in the store.
      JsonArray rollen = m.has("rollen") ? m.getAsJsonArray("rollen").deepCopy() : new JsonArray();
      if (rollen.isEmpty()) rollen.add("Leerkracht");
      for (int i = 0; i < orgs.size(); i++) {
        // A derived id: employee 7 in its second organisation (i=1) gives 701. The appointment and
        // its roles share it.
        long id = Store.num(m, "id", 0) * 100 + i;
        JsonArray rolList = new JsonArray();
        for (JsonElement naam : rollen) {
          JsonObject rol = new JsonObject();
          rol.addProperty("id", id);
          rol.add("naam", naam);
          JsonArray rechten = new JsonArray();
          if (Store.bool(m, "appToegang")) {
            JsonObject recht = new JsonObject();
            recht.addProperty("$type", "auth.RRecht");
            recht.addProperty("principalSourceClassName", APP_RECHT);
            rechten.add(recht);
          }
          rol.add("rechten", rechten);
          rolList.add(linkify(rol, "auth.RRol"));
        }
        JsonObject aanstelling = new JsonObject();
        aanstelling.addProperty("id", id);
        JsonObject out = linkify(aanstelling, "auth.RAanstelling").getAsJsonObject();
        out.add("aanstellingRollen", rolList);
        out.add("organisatie", organisatie(orgs.get(i).getAsLong()));
        a.add(out);
      }
      add.add("aanstellingen", items(a));
    }
    return o;
  }

  private JsonObject groep(JsonObject g) {
    JsonObject o = entity(g, "groep.RGroep", "organisatie");
    o.addProperty("beginJaarSchooljaar", beginJaar(g));
    o.addProperty("eindJaarSchooljaar", eindJaar(g));
    o.add("organisatie", organisatie(Store.num(g, "organisatie", 0)));
    return o;
  }

  private JsonObject primer(JsonObject l) {
    JsonObject copy = new JsonObject();
    for (String k : PRIMER) if (l.has(k)) copy.add(k, l.get(k));
    JsonObject o = entity(copy, "contact.RLeerlingPrimer");
    o.add("organisatie", organisatie(Store.num(l, "organisatie", 0)));
    return o;
  }

  private JsonObject leerling(Req r, JsonObject l, LocalDate peil) {
    JsonObject o = entity(l, "contact.RLeerling", "organisatie", "groep", "leerjaar", "groepVanaf", "groepTot", "pasfoto");
    o.add("organisatie", organisatie(Store.num(l, "organisatie", 0)));
    pasfoto(r, l, o);
    // The group appears only if the pupil is in it on the peildatum and the group exists.
    JsonObject g = inGroep(l, peil) ? s.byId("groepen", Store.num(l, "groep", 0)) : null;
    if (g != null) {
      JsonObject indeling = new JsonObject();
      indeling.addProperty("$type", "groep.RGroepsIndeling");
      if (l.has("leerjaar")) indeling.add("leerjaar", l.get("leerjaar"));
      indeling.add("groep", groep(g));
      o.add("huidigeGroepsindeling", indeling);
      if (r.qs("additional").contains("groepIdentifier")) o.getAsJsonObject("additionalObjects").addProperty("groepIdentifier", Store.num(g, "id", 0));
    }
    return o;
  }

  private JsonObject reden(JsonObject a) {
    JsonObject o = entity(a, "absentie.RAbsentiereden", "organisatie");
    o.add("organisatie", organisatie(Store.num(a, "organisatie", 0)));
    return o;
  }

  private JsonObject absentie(JsonObject a) {
    JsonObject l = s.byId("leerlingen", Store.num(a, "leerling", 0)), reden = s.byId("absentieredenen", Store.num(a, "reden", 0));
    JsonObject o = entity(a, "absentie.RAbsentiemelding", "leerling", "reden");
    // Callers pass only absences whose pupil exists.
    JsonObject org = organisatie(Store.num(l, "organisatie", 0));
    o.add("organisatie", org);
    o.add("leerling", primer(l));
    if (reden != null) o.add("reden", reden(reden));
    if (o.has("opmerking")) o.getAsJsonObject("opmerking").add("organisatie", org);
    return o;
  }

  /** A submitted RAbsentiemelding -> store record; 400 for unknown pupil or reason or a missing begin. */
  private JsonObject invoer(JsonObject in, Set<Long> orgs, JsonObject bestaand) {
    // Ids come from link objects: a "self" link, else the first "koppeling" link.
    Long leerling = linkId(in.get("leerling")), reden = linkId(in.get("reden"));
    JsonObject l = leerling == null ? null : s.byId("leerlingen", leerling);
    if (l == null || !orgs.contains(Store.num(l, "organisatie", 0))) throw new Bad(400, "Leerling onbekend");
    if (reden == null || s.byId("absentieredenen", reden) == null) throw new Bad(400, "Reden onbekend");
    String begin = Store.str(in, "beginDatumTijd"), eind = Store.str(in, "eindDatumTijd");
    if (begin == null) throw new Bad(400, "beginDatumTijd ontbreekt");
    // Parsed only to reject a malformed begin.
    dateTime(begin);
    // An end equal to the begin is allowed.
    if (eind != null && dateTime(eind).isBefore(dateTime(begin))) throw new Bad(400, "eindDatumTijd ligt voor beginDatumTijd");
    JsonObject a = new JsonObject();
    a.addProperty("leerling", leerling);
    a.addProperty("reden", reden);
    a.addProperty("beginDatumTijd", begin);
    for (String k : new String[] {"beginDagdeel", "eindDagdeel"}) {
      String d = Store.str(in, k);
      if (d != null && !d.matches("[omt]")) throw new Bad(400, k + " moet o, m of t zijn");
      if (d != null) a.addProperty(k, d);
    }
    if (eind != null) a.addProperty("eindDatumTijd", eind);
    // gemeldDoor is copied as given, null included.
    a.addProperty("gemeldDoor", Store.str(in, "gemeldDoor"));
    JsonObject opm = in.has("opmerking") && in.get("opmerking").isJsonObject() ? in.getAsJsonObject("opmerking") : null;
    String tekst = Store.str(opm, "tekst");
    // A blank remark text drops the remark.
    if (tekst != null && !tekst.isBlank()) {
      Long id = linkId(opm);
      JsonObject oud = bestaand != null && bestaand.has("opmerking") ? bestaand.getAsJsonObject("opmerking") : null;
      JsonObject o = new JsonObject();
      // The old remark id is kept only when the submitted self id equals the stored remark's.
      // Otherwise a new id is used.
      o.addProperty("id", id != null && oud != null && id == Store.num(oud, "id", 0) ? id : s.nextId());
      o.addProperty("tekst", tekst);
      a.add("opmerking", o);
    }
    return a;
  }

  private static Long linkId(JsonElement e) {
    if (e == null || !e.isJsonObject() || !e.getAsJsonObject().has("links")) return null;
    Long koppeling = null;
    for (JsonElement x : e.getAsJsonObject().getAsJsonArray("links")) {
      JsonObject link = x.getAsJsonObject();
      // A "self" link wins wherever it stands in the list.
      if ("self".equals(Store.str(link, "rel"))) return Store.num(link, "id", 0);
      if (koppeling == null && "koppeling".equals(Store.str(link, "rel"))) koppeling = Store.num(link, "id", 0);
    }
    return koppeling;
  }

  /** 409 when the pupil already has another absence overlapping this one's time. */
  private void conflict(JsonObject a, long self, List<JsonObject> extra) {
    List<JsonObject> others = new ArrayList<>(extra);
    others.addAll(all("absentiemeldingen"));
    for (JsonObject b : others)
      if (Store.num(b, "id", -1) != self && Store.num(b, "leerling", 0) == Store.num(a, "leerling", 0)
          && begin(a).isBefore(eind(b)) && begin(b).isBefore(eind(a))) throw new Bad(409, "Leerling heeft al een absentie in die tijd");
  }
}
