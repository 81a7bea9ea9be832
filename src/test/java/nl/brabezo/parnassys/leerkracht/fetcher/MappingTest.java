/*
 * Feeds hand-built, server-shaped JSON through a fetcher's parser and mapper, commits the shared
 * database, and reads the entities back with the app's query classes. Each object in the JSON gets
 * the same $type and self-link fields from self, and account builds an account around one role
 * whose right is chosen by the caller. One test checks that entitlement follows that right. The
 * other checks that a pupil is stored with its nested address, guardian and emergency number, and
 * that an absent relation stays null.
 */
package nl.brabezo.parnassys.leerkracht.fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nl.brabezo.lemon.collection.Data;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.query.Database;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.query.LeerlingQuery;
import nl.brabezo.parnassys.leerkracht.query.MedewerkerQuery;

/** Server-shaped JSON through a fetcher's own parser and mapper into the tables, read back through the app's queries. */
@RunWith(RobolectricTestRunner.class)
public class MappingTest {
  /**
   * Returns the inside of an object's braces: the type marker plus one self link with the same id
   * and type. For example, self(7, "X") gives
   * "$type":"X","links":[{"id":7,"rel":"self","type":"X"}] with the quotes escaped as in the code.
   */
  private static String self(long id, String type) {
    return "\"$type\":\"" + type + "\",\"links\":[{\"id\":" + id + ",\"rel\":\"self\",\"type\":\"" + type + "\"}]";
  }

  /**
   * Builds account id with one organisation of id 1 and one appointment of id id + 1. The
   * appointment's single role lists only the given right class name, so account 7 gets appointment
   * 8.
   */
  private static String account(long id, String recht) {
    return "{" + self(id, "contact.RMedewerker") + ",\"gebruikersnaam\":\"jan\",\"achternaam\":\"Jansen\","
        + "\"additionalObjects\":{\"organisaties\":{\"items\":[{" + self(1, "organisatie.ROrganisatie") + ",\"brinNummer\":\"12AB\",\"naam\":\"De Linde\"}]},"
        + "\"aanstellingen\":{\"items\":[{" + self(id + 1, "medewerker.RAanstelling") + ",\"organisatie\":{" + self(1, "organisatie.ROrganisatie") + "},"
        + "\"aanstellingRollen\":[{" + self(4, "auth.RRol") + ",\"naam\":\"Leerkracht\",\"rechten\":[{\"principalSourceClassName\":\"" + recht + "\"}]}]}]}}}";
  }

  /**
   * Mapping alone does not make rows visible to the queries; the commit has to follow before the
   * assertions read them.
   */
  private static void fetchAndStore(AccountMeFetcher fetcher, String json) throws Exception {
    fetcher.getMapper().map(fetcher.getParser().parse(new Data(json)));
    Database.shared().commit();
  }

  @Test
  public void accountIsEntitledOnlyWithTheAppRight() throws Exception {
    AccountMeFetcher fetcher = AccountMeFetcher.shared();
    fetchAndStore(fetcher, account(7, "nl.parnassys.core.principals.leerkrachtapp.LeerkrachtAppToegang"));
    // The second account uses id 17, so its appointment 18 does not collide with ids 7 and 8 of
    // the first.
    fetchAndStore(fetcher, account(17, "some.other.Recht"));

    // Only the account whose role names the app-access right class is entitled; the same name and
    // shape with another right is not.
    assertTrue(new MedewerkerQuery().select(7L).isGerechtigd());
    assertFalse(new MedewerkerQuery().select(17L).isGerechtigd());
    assertEquals("Jansen", new MedewerkerQuery().select(7L).getAchternaam());
  }

  @Test
  public void pupilIsStoredWithItsAddressGuardiansAndEmergencyNumbers() throws Exception {
    String json = "{\"items\":[{" + self(200, "contact.RLeerling") + ",\"voornamen\":\"Sanne\",\"achternaam\":\"Visser\","
        + "\"geboortedatum\":\"2016-03-10\",\"organisatie\":{" + self(1, "organisatie.ROrganisatie") + "},"
        + "\"adres\":{" + self(30, "contact.RAdres") + ",\"postcode\":\"1234AB\",\"huisnummer\":\"5\",\"straat\":\"Dorpsstraat\",\"plaats\":\"Breda\"},"
        + "\"leerlingVerzorgers\":[{" + self(40, "contact.RLeerlingVerzorger") + ",\"soort\":\"Moeder\",\"verzorger\":{" + self(41, "contact.RVerzorger") + ",\"achternaam\":\"Visser-de Boer\"}}],"
        + "\"noodnummers\":[{" + self(50, "contact.RNoodnummer") + ",\"volgnummer\":1,\"telefoonnummer\":\"0612345678\",\"naam\":\"Oma\"}],"
        + "\"additionalObjects\":{\"groepIdentifier\":10}}]}";
    // The fetcher is for group 10, the same id as groepIdentifier in the JSON, which the stored
    // pupil is expected to keep.
    LeerlingFetcher fetcher = LeerlingFetcher.groep(EntityIdentifier.of(10L));
    fetcher.getMapper().map(fetcher.getParser().parse(new Data(json)));
    Database.shared().commit();

    // Reads pupil 200 back through the app's own query rather than from the mapped objects.
    PLeerling leerling = new LeerlingQuery(200L, false).selectFirst();
    assertEquals("Sanne", leerling.getVoornaam());
    assertEquals(Long.valueOf(10), leerling.getGroepIdentifier());
    assertEquals("Dorpsstraat", leerling.getAdres().getStraat());
    assertEquals("Visser-de Boer", leerling.getLeerlingVerzorgers().get(0).getVerzorger().getAchternaam());
    assertEquals("0612345678", leerling.getNoodnummers().get(0).getTelefoonnummer());
    // The JSON has no general practitioner, so that relation must stay null.
    assertNull(leerling.getHuisarts());
  }
}
