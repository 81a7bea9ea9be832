package nl.brabezo.parnassys.leerkracht.model.virtual.zendesk;

import java.util.ArrayList;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;
import nl.brabezo.parnassys.leerkracht.query.zendesk.ZDArticleQuery;

/**
 * Sectie waarin artikelen kunnen worden gegroepeerd
 */
public class VZDSectie {
    /**
     * Titel van de sectie
     */
    private String titel;

    /**
     * Lijst van alle artikelen in de sectie
     */
    private List<VZDArtikel> artikelen;

    /**
     * Positie van de sectie
     */
    private int position;

    /**
     * The section must not be null; the title and position are read from it directly.
     */
    public VZDSectie(PZDSection section) {
        titel = section.getTitle();
        artikelen = new ArrayList<>();
        // The position is unboxed into an int here.
        position = section.getPosition();

        //Zoek alle gerelateerde artikelen van de sectie op
        ZDArticleQuery query = new ZDArticleQuery();
        // Only articles with this section's identifier are loaded; each article also queries its
        // own attachments.
        query.setSectionIdentifier(section.getIdentifier());
        for (PZDArticle article : query.selectAll()) {
            artikelen.add(new VZDArtikel(article));
        }
    }

    /**
     * @return Titel van de sectie.
     */
    public String getTitel() {
        return titel;
    }

    /**
     * @return Artikelen die in deze sectie zijn gegroepeerd.
     */
    public List<VZDArtikel> getArtikelen() {
        return artikelen;
    }

    /**
     * De position van deze sectie
     * @return position.
     */
    public int getPosition() {
        return position;
    }
}
