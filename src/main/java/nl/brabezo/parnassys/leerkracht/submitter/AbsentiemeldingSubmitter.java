/*
 * Submits absentiemeldingen for the current group. Static factories turn input or existing models
 * into remote RAbsentiemelding objects and pick a create, update or delete action, each paired
 * with a fetcher for that group. createAbsentiemelding builds the remote object with
 * reference-only reden, leerling and organisatie, an optional opmerking, and a gemeldDoor name
 * built from the logged-in account. finish turns failed HTTP statuses into user-facing messages
 * before the base submitters handle the result.
 */
package nl.brabezo.parnassys.leerkracht.submitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.http.HTTPResponse;
import nl.brabezo.lemon.model.EntityIdentifier;
import nl.brabezo.lemon.performer.PerformerResult;
import nl.brabezo.lemon.util.StringUtil;
import nl.brabezo.parnassys.leerkracht.R;
import nl.brabezo.parnassys.leerkracht.fetcher.AbsentiemeldingFetcher;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiemeldingDagdeel;
import nl.brabezo.parnassys.leerkracht.model.remote.RAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.remote.RLeerlingPrimer;
import nl.brabezo.parnassys.leerkracht.model.remote.ROpmerking;
import nl.brabezo.parnassys.leerkracht.model.remote.ROrganisatie;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieInvoer;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijd;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentieTijdComponent;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.virtual.VAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.virtual.VHuidigeGroep;
import nl.brabezo.parnassys.leerkracht.model.virtual.VLeerling;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOpmerking;
import nl.brabezo.parnassys.leerkracht.model.virtual.VOrganisatie;
import nl.brabezo.parnassys.leerkracht.performer.AppContext;
import nl.brabezo.parnassys.leerkracht.util.LinkableUtil;

import org.joda.time.LocalDateTime;

public class AbsentiemeldingSubmitter extends
        EntiteitSubmitter<RAbsentiemelding, RAbsentiemelding, PAbsentiemelding> {

    private static final int    TRIM_LENGTE     = 13;
    /**
     * Longest gemeldDoor value built below, including MELDER_SUFFIX; longer names are cut and end
     * in MELDER_TRIM_SUFFIX.
     */
    private static final int    MELDER_LENGTE   = 50;
    private static final String MELDER_SUFFIX   = " (via app)";
    private static final String MELDER_TRIM_SUFFIX = "...";

    /**
     * Each constructor scopes the fetcher to the current group's identifier; this one creates all
     * given meldingen as one wrapped list.
     */
    private AbsentiemeldingSubmitter(List<RAbsentiemelding> absenties, VHuidigeGroep groep) {
        super(
            PAbsentiemelding.class,
            LinkableSubmitterAction.create(absenties),
            AbsentiemeldingFetcher
                .groep(EntityIdentifier.of(groep.getGroep().getIdentifier())));
    }

    /**
     * Delete sends no body. The identifier becomes the URL suffix, and after a successful DELETE
     * the base LinkableSubmitter removes the local PAbsentiemelding with that identifier.
     */
    private AbsentiemeldingSubmitter(long absentiemeldingIdentifier, VHuidigeGroep groep) {
        super(
            PAbsentiemelding.class,
            LinkableSubmitterAction.<RAbsentiemelding>delete(absentiemeldingIdentifier),
            AbsentiemeldingFetcher
                .groep(EntityIdentifier.of(groep.getGroep().getIdentifier())));
    }

    /**
     * Update takes its URL suffix from the self link on the object, so that link must be present
     * (createAbsentiemelding adds it when an identifier is given); if it cannot be read, the
     * suffix becomes Long.MIN_VALUE.
     */
    private AbsentiemeldingSubmitter(RAbsentiemelding absentiemelding, VHuidigeGroep groep) {
        super(
            PAbsentiemelding.class,
            LinkableSubmitterAction.update(absentiemelding),
            AbsentiemeldingFetcher
                .groep(EntityIdentifier.of(groep.getGroep().getIdentifier())));
    }

    /**
     * Returns null when there is no current group, so callers must check; an empty collection
     * still yields a submitter with an empty list.
     */
    public static AbsentiemeldingSubmitter create(Collection<VAbsentieInvoer> absenties) {
        List<RAbsentiemelding> absentiemeldingen = new ArrayList<>();
        VHuidigeGroep groep = AppContext.shared().getHuidigeGroep();
        if(groep != null) {
            for(VAbsentieInvoer invoer : absenties) {
                absentiemeldingen.add(createAbsentiemelding(invoer, groep));
            }
            return new AbsentiemeldingSubmitter(absentiemeldingen, groep);
        }
        return null;
    }

    /**
     * Wraps one existing melding as a one-item create; because the model's identifier is passed
     * on, the remote object carries a self link.
     */
    public static AbsentiemeldingSubmitter create(final VAbsentiemelding absentie) {
        VHuidigeGroep groep = AppContext.shared().getHuidigeGroep();
        if(groep != null) {
            return new AbsentiemeldingSubmitter(Collections.singletonList(createAbsentiemelding(
                absentie,
                groep)), groep);
        }
        return null;
    }

    public static AbsentiemeldingSubmitter delete(VAbsentiemelding absentie) {
        VHuidigeGroep groep = AppContext.shared().getHuidigeGroep();
        if(groep != null) {
            return new AbsentiemeldingSubmitter(absentie.getIdentifier().longValue(), groep);
        }
        return null;
    }

    public static AbsentiemeldingSubmitter update(final VAbsentiemelding absentie) {
        VHuidigeGroep groep = AppContext.shared().getHuidigeGroep();
        if(groep != null) {
            // Like the other factories, this returns null without a current group.
            return new AbsentiemeldingSubmitter(createAbsentiemelding(absentie, groep), groep);
        }
        return null;
    }

    @Override
    protected void finish(PerformerResult result) {
        // Only failures that have an HTTP response get a message here; others pass through
        // unchanged, and EntiteitSubmitter.finish may still set a message for an unknown host.
        if(!result.isSuccess()) {
            HTTPResponse response = result.getHTTPResponse();
            if(response != null) {
                switch(response.getStatus()) {
                    // A 403 message depends on the action: create, update or delete; any other
                    // action also gets the delete message.
                    case FORBIDDEN:
                        String message;
                        switch(getAction().getAction()) {
                            case CREATE:
                                message =
                                        App.get().getString(
                                            R.string.geen_rechten_absentie_invoeren);
                                break;
                            case UPDATE:
                                message =
                                        App.get().getString(
                                            R.string.geen_rechten_absentie_bewerken);
                                break;
                            case DELETE:
                            default:
                                message =
                                        App.get().getString(
                                            R.string.geen_rechten_absentie_verwijderen);
                                break;
                        }
                        result = result.withMessage(message);
                        break;
                    // A 409 is reported as the melding already existing.
                    case CONFLICT:
                        result =
                                result.withMessage(App.get().getString(
                                    R.string.absentie_bestaat_al));
                        break;
                    // Every other failing status gets a generic error message.
                    default:
                        result =
                                result.withMessage(App.get().getString(
                                    R.string.onbekende_fout_opgetreden));
                        break;
                }
            }
        }
        super.finish(result);
    }

    private static RAbsentiemelding createAbsentiemelding(VAbsentieInvoer invoer,
            VHuidigeGroep groep) {
        return createAbsentiemelding(
            invoer.getTijd(),
            invoer.getReden(),
            invoer.getLeerling(),
            groep,
            null,
            invoer.getOpmerking());
    }

    private static RAbsentiemelding createAbsentiemelding(VAbsentiemelding absentie,
            VHuidigeGroep groep) {
        return createAbsentiemelding(
            absentie.getTijd(),
            absentie.getReden(),
            absentie.getLeerling(),
            groep,
            absentie.getIdentifier(),
            absentie.getOpmerking());
    }

    private static RAbsentiemelding createAbsentiemelding(VAbsentieTijd absentieTijd,
            VAbsentiereden absentieReden, VLeerling leerling, VHuidigeGroep groep, Long identifier,
            VOpmerking opmerking) {
        RAbsentiemelding remoteAbsentiemelding = new RAbsentiemelding();
        // Only existing meldingen get a self link; new input passes null and is sent without one.
        if(identifier != null) {
            remoteAbsentiemelding.setLinks(LinkableUtil.createLinks(
                identifier,
                "self",
                "absentie.RAbsentiemelding"));
        }

        RAbsentiemeldingDagdeel dagdeelVanaf =
                absentieTijd.getVanaf().getDagdeel().getDagdeel().getDagdeel();
        VAbsentieTijdComponent tijdTot = absentieTijd.getTot();
        // Without an end time, both the end dagdeel and the end datumTijd are sent as null, so
        // only the start is filled in.
        RAbsentiemeldingDagdeel dagdeelTot =
                tijdTot != null ? absentieTijd.getTot().getDagdeel().getDagdeel()
                    .getDagdeel() : null;
        LocalDateTime vanaf = absentieTijd.getVanaf().getDatumTijd();
        LocalDateTime tot =
                absentieTijd.getTot() != null ? absentieTijd.getTot().getDatumTijd() : null;

        RAbsentiereden remoteReden = new RAbsentiereden();
        // Reden and leerling are sent as references: only a self link plus $type, with no other
        // fields.
        remoteReden.setLinks(LinkableUtil.createLinks(
            absentieReden.getIdentifier(),
            "self",
            "absentie.RAbsentiereden"));
        remoteReden.set$type("absentie.RAbsentiereden");

        RLeerlingPrimer remoteLeerling = new RLeerlingPrimer();
        remoteLeerling.setLinks(LinkableUtil.createLinks(
            leerling.getIdentifier(),
            "self",
            "contact.RLeerlingPrimer"));
        remoteLeerling.set$type("contact.RLeerlingPrimer");

        ROrganisatie remoteOrganisatie = new ROrganisatie();
        // If no organisatie is found for the leerling, an empty ROrganisatie without link or type
        // is still attached to the melding and to the opmerking.
        VOrganisatie organisatie = VOrganisatie.leerling(leerling.getIdentifier());
        if(organisatie != null) {
            remoteOrganisatie.setLinks(LinkableUtil.createLinks(
                organisatie.getIdentifier(),
                "self",
                "organisatie.ROrganisatie"));
            remoteOrganisatie.set$type("organisatie.ROrganisatie");
        }

        // A null or blank opmerking is left out entirely; an opmerking that already has an
        // identifier also gets its own self link.
        if(opmerking != null && !StringUtil.isNullOrBlank(opmerking.getInhoud())) {
            ROpmerking remoteOpmerking = new ROpmerking();
            remoteOpmerking.setTekst(opmerking.getInhoud());
            remoteOpmerking.set$type("absentie.ROpmerking");
            remoteOpmerking.setOrganisatie(remoteOrganisatie);
            if(opmerking.getIdentifier() != null) {
                remoteOpmerking.setLinks(LinkableUtil.createLinks(
                    opmerking.getIdentifier(),
                    "self",
                    "absentie.ROpmerking"));
            }
            remoteAbsentiemelding.setOpmerking(remoteOpmerking);
        }

        final PMedewerker medewerker = AppContext.shared().getAccount();

        String medewerkerNaam;
        // Without a logged-in account, gemeldDoor is an empty string.
        if(medewerker != null) {
            String voornaam = medewerker.getVoornaam();
            // Falls back to voorletters when there is no voornaam; each part that is present is
            // followed by one space before the achternaam.
            if(voornaam == null) {
                voornaam = medewerker.getVoorletters();
            }

            StringBuilder naamBuilder = new StringBuilder();
            if(voornaam != null) {
                naamBuilder.append(voornaam).append(" ");
            }

            String tussenvoegsel = medewerker.getTussenvoegsel();
            if(tussenvoegsel != null) {
                naamBuilder.append(tussenvoegsel).append(" ");
            }

            naamBuilder.append(medewerker.getAchternaam());

            //Trim de naam
            if(naamBuilder.length() + MELDER_SUFFIX.length() > MELDER_LENGTE) {
                naamBuilder.delete(
                    MELDER_LENGTE - MELDER_SUFFIX.length() - MELDER_TRIM_SUFFIX.length(),
                    naamBuilder.length()).append(MELDER_TRIM_SUFFIX);
            }
            naamBuilder.append(MELDER_SUFFIX);
            medewerkerNaam = naamBuilder.toString();
        } else {
            medewerkerNaam = "";
        }

        remoteAbsentiemelding.set$type("absentie.RAbsentiemelding");
        remoteAbsentiemelding.setBeginDagdeel(dagdeelVanaf);
        remoteAbsentiemelding.setEindDagdeel(dagdeelTot);
        remoteAbsentiemelding.setBeginDatumTijd(vanaf);
        remoteAbsentiemelding.setEindDatumTijd(tot);
        remoteAbsentiemelding.setReden(remoteReden);
        remoteAbsentiemelding.setLeerling(remoteLeerling);
        remoteAbsentiemelding.setOrganisatie(remoteOrganisatie);
        remoteAbsentiemelding.setGemeldDoor(medewerkerNaam);

        return remoteAbsentiemelding;
    }

}
