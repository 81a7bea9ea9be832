package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.lemon.collection.IndexPath;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDSectionQuery;

/**
 * De collectie van alle beschikbare secties.
 */
public class VZDSecties {
    private List<VZDSectie> secties = new ArrayList<>();

    /**
     * Every section is built, articles included, before empty ones are dropped, so all articles
     * are queried.
     */
    public VZDSecties() {
        //Alleen secties met artikelen worden opgenomen
        for(PZDSection section : new ZDSectionQuery().selectAll()) {
            VZDSectie sec = new VZDSectie(section);
            // Sections without articles are left out, so section indexes match only the sections
            // that are shown.
            if(!sec.getArtikelen().isEmpty()) {
                this.secties.add(sec);
            }
        }
    }

    /**
     * @return Alle secties.
     */
    public List<VZDSectie> getSecties() {
        return secties;
    }

    /**
     * Retourneert de sectie op een bepaalde index.
     * @param path index path
     * @return VZDSectie
     */
    public VZDSectie getSectieAt(IndexPath path) {
        // The section part of the path selects the section; the row is not used.
        return secties.get(path.getSection());
    }

    public VZDArtikel getArtikelAt(IndexPath path) {
        // The section part picks the section and the row picks the article within it.
        return getSectieAt(path).getArtikelen().get(path.getRow());
    }
}
