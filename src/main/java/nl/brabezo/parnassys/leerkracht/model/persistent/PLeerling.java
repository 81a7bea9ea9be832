/*
 * Holds one pupil record for greenDAO: personal fields plus foreign keys to a group, organisation,
 * address and family doctor, each turned into an entity on demand through the attached DaoSession.
 * Each to-one getter compares the current key with the key of its last load and queries the target
 * DAO only when they differ, so changing a key through its plain setter is enough to force a fresh
 * lookup. The two to-many lists are queried by this pupil's identifier once and kept until their
 * reset method clears them. Every lookup and the delete, refresh and update calls need
 * __setDaoSession to have run first.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import java.util.Date;
import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAdresDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PGroepDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PHuisartsDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PLeerlingVerzorgerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PNoodnummerDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.POrganisatieDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PIdentiteit;

import org.greenrobot.greendao.DaoException;

public class PLeerling implements PIdentiteit {
    /**
     * Starts true for entities made with the no-argument constructor; the full constructor
     * overwrites it with its isPrimer argument.
     */
    private boolean isPrimer = true;

    /**
     * Primary key; nullable, and also the value that getLeerlingVerzorgers and getNoodnummers pass
     * to their queries.
     */
    private Long identifier;

    private String pasfotoUrl;

    private String aanhef;

    private String voorletters;

    private String voornaam;

    private String roepnaam;

    private String tussenvoegsel;

    private String achternaam;

    private Date geboortedatum;

    private String verjaardagSectie;

    /**
     * A primitive int, so a pupil built with the no-argument constructor reads 0 here until set.
     */
    private int verjaardagLeeftijd;

    private String geslacht;

    /**
     * Foreign key read by getGroep; setting it directly leaves the cached groep in place, but the
     * next getGroep sees a key different from groep__resolvedKey and reloads.
     */
    private Long groepIdentifier;

    private Long organisatieIdentifier;


    private Long adresIdentifier;

    private Long huisartsIdentifier;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient PLeerlingDao myDao;

    private PGroep groep;
    /**
     * Key that the cached groep belongs to; getGroep skips the query only while this is non-null
     * and equal to groepIdentifier.
     */
    private transient Long groep__resolvedKey;

    private POrganisatie organisatie;
    private transient Long organisatie__resolvedKey;

    private PAdres adres;
    private transient Long adres__resolvedKey;

    private PHuisarts huisarts;
    private transient Long huisarts__resolvedKey;

    /**
     * Null until first access and again after resetLeerlingVerzorgers; any non-null list, even an
     * empty one, is returned without a query.
     */
    private List<PLeerlingVerzorger> leerlingVerzorgers;
    private List<PNoodnummer> noodnummers;

    public PLeerling() {
    }

    /**
     * Fills every column in order, including all four foreign keys, but loads no related entity or
     * list; a DaoSession still has to be attached before any getter that resolves them.
     */
    public PLeerling(Long identifier, String pasfotoUrl, String aanhef, String voorletters, String voornaam, String roepnaam, String tussenvoegsel, String achternaam, Date geboortedatum, String verjaardagSectie, int verjaardagLeeftijd, String geslacht, boolean isPrimer, Long groepIdentifier, Long organisatieIdentifier, Long adresIdentifier, Long huisartsIdentifier) {
        this.identifier = identifier;
        this.pasfotoUrl = pasfotoUrl;
        this.aanhef = aanhef;
        this.voorletters = voorletters;
        this.voornaam = voornaam;
        this.roepnaam = roepnaam;
        this.tussenvoegsel = tussenvoegsel;
        this.achternaam = achternaam;
        this.geboortedatum = geboortedatum;
        this.verjaardagSectie = verjaardagSectie;
        this.verjaardagLeeftijd = verjaardagLeeftijd;
        this.geslacht = geslacht;
        this.isPrimer = isPrimer;
        this.groepIdentifier = groepIdentifier;
        this.organisatieIdentifier = organisatieIdentifier;
        this.adresIdentifier = adresIdentifier;
        this.huisartsIdentifier = huisartsIdentifier;
    }

    @Override
    public Long getIdentifier() {
        return identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    @Override
    public String getPasfotoUrl() {
        return pasfotoUrl;
    }

    @Override
    public void setPasfotoUrl(String pasfotoUrl) {
        this.pasfotoUrl = pasfotoUrl;
    }

    @Override
    public String getAanhef() {
        return aanhef;
    }

    @Override
    public void setAanhef(String aanhef) {
        this.aanhef = aanhef;
    }

    @Override
    public String getVoorletters() {
        return voorletters;
    }

    @Override
    public void setVoorletters(String voorletters) {
        this.voorletters = voorletters;
    }

    @Override
    public String getVoornaam() {
        return voornaam;
    }

    @Override
    public void setVoornaam(String voornaam) {
        this.voornaam = voornaam;
    }

    @Override
    public String getRoepnaam() {
        return roepnaam;
    }

    @Override
    public void setRoepnaam(String roepnaam) {
        this.roepnaam = roepnaam;
    }

    @Override
    public String getTussenvoegsel() {
        return tussenvoegsel;
    }

    @Override
    public void setTussenvoegsel(String tussenvoegsel) {
        this.tussenvoegsel = tussenvoegsel;
    }

    @Override
    public String getAchternaam() {
        return achternaam;
    }

    @Override
    public void setAchternaam(String achternaam) {
        this.achternaam = achternaam;
    }

    public Date getGeboortedatum() {
        return geboortedatum;
    }

    public void setGeboortedatum(Date geboortedatum) {
        this.geboortedatum = geboortedatum;
    }

    public String getVerjaardagSectie() {
        return verjaardagSectie;
    }

    public void setVerjaardagSectie(String verjaardagSectie) {
        this.verjaardagSectie = verjaardagSectie;
    }

    public int getVerjaardagLeeftijd() {
        return verjaardagLeeftijd;
    }

    public void setVerjaardagLeeftijd(int verjaardagLeeftijd) {
        this.verjaardagLeeftijd = verjaardagLeeftijd;
    }

    public String getGeslacht() {
        return geslacht;
    }

    public void setGeslacht(String geslacht) {
        this.geslacht = geslacht;
    }

    public boolean getIsPrimer() {
        return isPrimer;
    }

    public void setIsPrimer(boolean isPrimer) {
        this.isPrimer = isPrimer;
    }

    public Long getGroepIdentifier() {
        return groepIdentifier;
    }

    public void setGroepIdentifier(Long groepIdentifier) {
        this.groepIdentifier = groepIdentifier;
    }

    public Long getOrganisatieIdentifier() {
        return organisatieIdentifier;
    }

    public void setOrganisatieIdentifier(Long organisatieIdentifier) {
        this.organisatieIdentifier = organisatieIdentifier;
    }

    @Override
    public Long getAdresIdentifier() {
        return adresIdentifier;
    }

    @Override
    public void setAdresIdentifier(Long adresIdentifier) {
        this.adresIdentifier = adresIdentifier;
    }

    public Long getHuisartsIdentifier() {
        return huisartsIdentifier;
    }

    public void setHuisartsIdentifier(Long huisartsIdentifier) {
        this.huisartsIdentifier = huisartsIdentifier;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PGroep getGroep() {
        // Key read once into a local, so the comparison, the load and the cached key all use the
        // same value even if the field changes meanwhile.
        Long __key = this.groepIdentifier;
        // Example: groep cached for key 5, then groepIdentifier set to 7 gives 5 not equal to 7
        // and a reload. With a null groepIdentifier the stored resolved key is null too, so this
        // test stays true and every call repeats the lookup.
        if (groep__resolvedKey == null || !groep__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PGroepDao targetDao = daoSession.getPGroepDao();
            // The load runs outside the lock, so two threads may both query; the lock only keeps
            // the entity and its key written together, and the later writer wins.
            PGroep groepNew = targetDao.load(__key);
            synchronized (this) {
                groep = groepNew;
                groep__resolvedKey = __key;
            }
        }
        return groep;
    }

    public void setGroep(PGroep groep) {
        synchronized (this) {
            this.groep = groep;
            // The key comes from the given entity, and null clears the relation. A target whose
            // identifier is still null leaves groepIdentifier null, so the next getGroep queries
            // instead of returning this object.
            groepIdentifier = groep == null ? null : groep.getIdentifier();
            groep__resolvedKey = groepIdentifier;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public POrganisatie getOrganisatie() {
        // Same keyed caching as getGroep, driven by organisatieIdentifier.
        Long __key = this.organisatieIdentifier;
        if (organisatie__resolvedKey == null || !organisatie__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            POrganisatieDao targetDao = daoSession.getPOrganisatieDao();
            POrganisatie organisatieNew = targetDao.load(__key);
            synchronized (this) {
                organisatie = organisatieNew;
                organisatie__resolvedKey = __key;
            }
        }
        return organisatie;
    }

    public void setOrganisatie(POrganisatie organisatie) {
        synchronized (this) {
            this.organisatie = organisatie;
            organisatieIdentifier = organisatie == null ? null : organisatie.getIdentifier();
            organisatie__resolvedKey = organisatieIdentifier;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    @Override
    public PAdres getAdres() {
        // Same keyed caching as getGroep, driven by adresIdentifier.
        Long __key = this.adresIdentifier;
        if (adres__resolvedKey == null || !adres__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PAdresDao targetDao = daoSession.getPAdresDao();
            PAdres adresNew = targetDao.load(__key);
            synchronized (this) {
                adres = adresNew;
                adres__resolvedKey = __key;
            }
        }
        return adres;
    }

    @Override
    public void setAdres(PAdres adres) {
        synchronized (this) {
            this.adres = adres;
            adresIdentifier = adres == null ? null : adres.getIdentifier();
            adres__resolvedKey = adresIdentifier;
        }
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public PHuisarts getHuisarts() {
        // Same keyed caching as getGroep, driven by huisartsIdentifier.
        Long __key = this.huisartsIdentifier;
        if (huisarts__resolvedKey == null || !huisarts__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PHuisartsDao targetDao = daoSession.getPHuisartsDao();
            PHuisarts huisartsNew = targetDao.load(__key);
            synchronized (this) {
                huisarts = huisartsNew;
                huisarts__resolvedKey = __key;
            }
        }
        return huisarts;
    }

    public void setHuisarts(PHuisarts huisarts) {
        synchronized (this) {
            this.huisarts = huisarts;
            huisartsIdentifier = huisarts == null ? null : huisarts.getIdentifier();
            huisarts__resolvedKey = huisartsIdentifier;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PLeerlingVerzorger> getLeerlingVerzorgers() {
        // The unsynchronized check keeps the already cached path free of locking.
        if (leerlingVerzorgers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PLeerlingVerzorgerDao targetDao = daoSession.getPLeerlingVerzorgerDao();
            // Queried with this pupil's identifier, outside the lock, so concurrent first calls
            // may each run the query.
            List<PLeerlingVerzorger> leerlingVerzorgersNew = targetDao._queryPLeerling_LeerlingVerzorgers(identifier);
            synchronized (this) {
                // Checked again under the lock: if another thread stored a list meanwhile, that
                // list is kept and this result is dropped, so all callers share one list instance.
                if (leerlingVerzorgers == null) {
                    leerlingVerzorgers = leerlingVerzorgersNew;
                }
            }
        }
        return leerlingVerzorgers;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetLeerlingVerzorgers() {
        // Only drops the cached list; nothing is written to the database, and the next
        // getLeerlingVerzorgers runs its query again.
        leerlingVerzorgers = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<PNoodnummer> getNoodnummers() {
        // Same double-checked caching as getLeerlingVerzorgers, queried with identifier.
        if (noodnummers == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PNoodnummerDao targetDao = daoSession.getPNoodnummerDao();
            List<PNoodnummer> noodnummersNew = targetDao._queryPLeerling_Noodnummers(identifier);
            synchronized (this) {
                if (noodnummers == null) {
                    noodnummers = noodnummersNew;
                }
            }
        }
        return noodnummers;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetNoodnummers() {
        // Drops only the cached list, so the next getNoodnummers queries again.
        noodnummers = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a pupil built with a constructor and never
        // attached throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: both fields become null and every lookup and active
        // operation then throws DaoException.
        myDao = daoSession != null ? daoSession.getPLeerlingDao() : null;
    }

}
