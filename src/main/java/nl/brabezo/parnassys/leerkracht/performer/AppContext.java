/*
 * Keeps the app-wide session state in preferences through one shared instance: the chosen
 * environment, the OAuth2 authorization stored as JSON, a Google-login flag and the selected class
 * groups. Getters read preferences on every call, and group setters write and then notify
 * listeners with CONTEXT_SWITCHED. clear() wipes the local database, the resource caches, the
 * scoped performers and every preference except the environment, then notifies CONTEXT_CLEARED.
 */
package nl.brabezo.parnassys.leerkracht.performer;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import nl.brabezo.lemon.performer.Performer;
import nl.brabezo.lemon.performer.ScopedPerformerMap;
import nl.brabezo.lemon.query.Database;
import nl.brabezo.lemon.resource.RemoteResourceCache;
import nl.brabezo.lemon.util.GsonUtil;
import nl.brabezo.lemon.util.ListUtil;
import nl.brabezo.lemon.util.PreferencesUtil;
import nl.brabezo.parnassys.leerkracht.Environment;
import nl.brabezo.parnassys.leerkracht.PerformerResults;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.fetcher.LeerlingFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoMaster;
import nl.brabezo.parnassys.leerkracht.model.special.SAuthorization;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroepen;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDArtikelBijlage;
import nl.brabezo.parnassys.leerkracht.model.virtual.zendesk.VZDGebruiker;
import nl.brabezo.parnassys.leerkracht.query.MedewerkerQuery;

public class AppContext extends Performer {
  /**
   * The single instance handed out by shared(); extending Performer lets it notify listeners and
   * suggest fetchers.
   */
  private static final AppContext shared = new AppContext();
  private static Gson gson = GsonUtil.create();

  public static AppContext shared() {
    return shared;
  }

  private static final String ENVIRONMENT = "environment";
  private static final String AUTHORIZATION = "authorization";
  private static final String GOOGLE_LOGIN = "google_login";
  private static final String WIJZIG_GROEPEN = "wijzig_groepen";
  private static final String HUIDIGE_GROEP = "huidige_groep";
  private static final String HUIDIGE_GROEPEN = "huidige_groepen";

  public Environment getEnvironment() {
    // PRODUCTIE is passed as the fallback value for when no environment has been stored yet.
    return PreferencesUtil.getEnum(ENVIRONMENT, Environment.class, Environment.PRODUCTIE);
  }

  public void setEnvironment(Environment environment) {
    PreferencesUtil.setEnum(ENVIRONMENT, environment);
  }

  public SAuthorization getAuthorization() {
    // Deserialized from the JSON written by setAuthorization; callers in these files all handle a
    // null result.
    return PreferencesUtil.getFromJSON(AUTHORIZATION, SAuthorization.class);
  }

  public void setAuthorization(SAuthorization authorization) {
    // Logs only whether an authorization is present, never its content.
    Log.i("LoginPerformer", "setAuthorization " + Boolean.toString(authorization != null));
    PreferencesUtil.setAsJSON(AUTHORIZATION, authorization);
  }

  public boolean isAuthorized() {
    SAuthorization authorization = getAuthorization();
    Log.i("LoginPerformer", "authorization != null: " + Boolean.toString(authorization != null));
    // Authorized needs a stored account identifier, and a Zendesk access token too, but only when
    // the environment offers Zendesk and the login was not through Google (which has no support).
    return authorization != null && authorization.getAccountIdentifier() != null && (!getEnvironment().isZendeskAvailable() || isGoogleLogin() || authorization.getZendeskAccessToken() != null);
  }

  public void setGoogleLogin(boolean isGoogleLogin) {
    PreferencesUtil.setBoolean(GOOGLE_LOGIN, isGoogleLogin);
  }

  public boolean isGoogleLogin() {
    return PreferencesUtil.getBoolean(GOOGLE_LOGIN, false);
  }

  public PMedewerker getAccount() {
    SAuthorization authorization = getAuthorization();
    // Resolves the logged-in employee from the local database by the stored account identifier;
    // null when not logged in or when the identifier is missing.
    return authorization != null && authorization.getAccountIdentifier() != null ? new MedewerkerQuery().select(authorization.getAccountIdentifier()) : null;
  }

  public VZDGebruiker getZendeskGebruiker() {
    SAuthorization authorization = getAuthorization();
    return authorization != null ? VZDGebruiker.of(authorization.getZendeskGebruikerIdentifier()) : null;
  }

  public boolean isGroepenSelectie() {
    // The group picker is needed when no groups are stored yet, or when setGroepenSelectie(true)
    // asked to change them.
    return getHuidigeGroepIdentifiers().isEmpty() || PreferencesUtil.getBoolean(WIJZIG_GROEPEN, false);
  }

  public void setGroepenSelectie(boolean on) {
    PreferencesUtil.setBoolean(WIJZIG_GROEPEN, on);
    notify(PerformerResults.CONTEXT_SWITCHED);
  }

  public boolean isGroepenInladen() {
    // True while identifiers are stored but the VHuidigeGroepen built from them is still empty, so
    // the groups still have to be loaded.
    return !getHuidigeGroepIdentifiers().isEmpty() && getHuidigeGroepen().isEmpty();
  }

  public VHuidigeGroep getHuidigeGroep() {
    try {
      VHuidigeGroepen groepen = getHuidigeGroepen();
      // Uses the stored group identifier, falls back to the first group when that identifier is
      // not among the current groups, and returns null if anything throws while resolving.
      VHuidigeGroep groep = groepen.getGroep(PreferencesUtil.getLong(HUIDIGE_GROEP));
      return groep != null ? groep : ListUtil.getFirst(groepen.getGroepen());
    } catch (Exception ex) {
      return null;
    }
  }

  public void setHuidigeGroep(VHuidigeGroep groep) {
    // Only the group's identifier is stored; passing null removes it, so getHuidigeGroep falls
    // back to the first group.
    if (groep != null)
      PreferencesUtil.setLong(HUIDIGE_GROEP, groep.getGroep().getIdentifier());
    else
      PreferencesUtil.remove(HUIDIGE_GROEP);
    notify(PerformerResults.CONTEXT_SWITCHED);
    // After a group switch, the absence and student fetchers for the current group are suggested
    // so their data follows the new selection.
    suggest(AbsentiemeldingFetcher.huidig(), LeerlingFetcher.huidig());
  }

  public VHuidigeGroepen getHuidigeGroepen() {
    // Built anew from the stored identifiers on every call.
    return new VHuidigeGroepen(getHuidigeGroepIdentifiers());
  }

  public List<Long> getHuidigeGroepIdentifiers() {
    return PreferencesUtil.getLongList(HUIDIGE_GROEPEN);
  }

  public void setHuidigeGroepIdentifiers(List<Long> identifiers) {
    PreferencesUtil.setLongList(HUIDIGE_GROEPEN, identifiers);
    notify(PerformerResults.CONTEXT_SWITCHED);
  }

  public void clear() {
    Log.i("LoginPerformer", "Clear ");
    // Dropping and then recreating every table leaves the schema in place but empty.
    DaoMaster.dropAllTables(Database.shared().getDatabase(), true);
    DaoMaster.createAllTables(Database.shared().getDatabase(), true);

    RemoteResourceCache.shared().clear();
    VZDArtikelBijlage.CACHE.clear();
    VZDGebruiker.CACHE.clear();

    // Keep the selected environment across the reset
    Environment environment = getEnvironment();
    PreferencesUtil.clear();
    setEnvironment(environment);

    // Scoped performers are dropped after the data is gone, and CONTEXT_CLEARED goes out last so
    // listeners see the emptied state.
    ScopedPerformerMap.clear();
    notify(PerformerResults.CONTEXT_CLEARED);
  }
}
