/*
 * Persists a PContact record made of name parts, a photo URL, a practice name and an email, with
 * foreign keys to one PAdres and to two PContactnummer rows, one under the Werk key and one under
 * the Mobiel key. Each related object is loaded lazily through the DaoSession set by
 * __setDaoSession. It is cached with the key it was loaded for, so changing the key field causes a
 * reload on the next get. The object setters write object, key and cached key together. The lazy
 * getters and delete, refresh and update throw DaoException while no session is attached.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PHuisartsDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PContact;

import org.greenrobot.greendao.DaoException;

public class PHuisarts implements PContact {
	private Long identifier;
	
	private String pasfotoUrl;
	private String aanhef;
	private String voorletters;
	private String voornaam;
	private String roepnaam;
	private String tussenvoegsel;
	private String achternaam;
	private String praktijknaam;
	private String email;

	/**
	 * Foreign key for adres; getAdres loads again whenever it differs from adres__resolvedKey.
	 */
	private Long adresIdentifier;
	
    /**
     * Keys for the two PContactnummer relations; both resolve through getPContactnummerDao and
     * differ only in which key and cache field they use.
     */
    private Long contactnummerWerkIdentifier;
	
    private Long contactnummerMobielIdentifier;
	
	/**
	 * Cached related objects, each valid only while its __resolvedKey field equals the matching
	 * identifier field.
	 */
	private PAdres adres;
	
    private PContactnummer contactnummerWerk;
	
    private PContactnummer contactnummerMobiel;

	/**
	 * Takes keys only; related objects stay unloaded until the first getter call on an attached
	 * entity.
	 */
	public PHuisarts(Long identifier, String pasfotoUrl, String aanhef, String voorletters, String voornaam,
			String roepnaam, String tussenvoegsel, String achternaam, String praktijknaam, String email,
			Long adresIdentifier, Long contactnummerWerkIdentifier, Long contactnummerMobielIdentifier) {
		this.identifier = identifier;
		this.pasfotoUrl = pasfotoUrl;
		this.aanhef = aanhef;
		this.voorletters = voorletters;
		this.voornaam = voornaam;
		this.roepnaam = roepnaam;
		this.tussenvoegsel = tussenvoegsel;
		this.achternaam = achternaam;
		this.praktijknaam = praktijknaam;
		this.email = email;
		this.adresIdentifier = adresIdentifier;
		this.contactnummerWerkIdentifier = contactnummerWerkIdentifier;
		this.contactnummerMobielIdentifier = contactnummerMobielIdentifier;
	}
	/**
	 * Leaves every field null; __setDaoSession must attach a session before the lazy getters or
	 * delete, refresh or update are used.
	 */
	public PHuisarts() {
	}
	@Override
	public Long getIdentifier() {
		return this.identifier;
	}
	@Override
	public void setIdentifier(Long identifier) {
		this.identifier = identifier;
	}
	@Override
	public String getPasfotoUrl() {
        return this.pasfotoUrl;
    }

	@Override
    public void setPasfotoUrl(String pasfotoUrl) {
        this.pasfotoUrl = pasfotoUrl;
    }
	@Override
	public String getAanhef() {
		return this.aanhef;
	}
	@Override
	public void setAanhef(String aanhef) {
		this.aanhef = aanhef;
	}
	@Override
	public String getVoorletters() {
		return this.voorletters;
	}
	@Override
	public void setVoorletters(String voorletters) {
		this.voorletters = voorletters;
	}
	@Override
	public String getVoornaam() {
		return this.voornaam;
	}
	@Override
	public void setVoornaam(String voornaam) {
		this.voornaam = voornaam;
	}
	@Override
	public String getRoepnaam() {
		return this.roepnaam;
	}
	@Override
	public void setRoepnaam(String roepnaam) {
		this.roepnaam = roepnaam;
	}
	@Override
	public String getTussenvoegsel() {
		return this.tussenvoegsel;
	}
	@Override
	public void setTussenvoegsel(String tussenvoegsel) {
		this.tussenvoegsel = tussenvoegsel;
	}
	@Override
	public String getAchternaam() {
		return this.achternaam;
	}
	@Override
	public void setAchternaam(String achternaam) {
		this.achternaam = achternaam;
	}
	public String getPraktijknaam() {
		return this.praktijknaam;
	}
	public void setPraktijknaam(String praktijknaam) {
		this.praktijknaam = praktijknaam;
	}
	@Override
	public String getEmail() {
		return this.email;
	}
	@Override
	public void setEmail(String email) {
		this.email = email;
	}
	@Override
	public Long getAdresIdentifier() {
		return this.adresIdentifier;
	}
	/**
	 * Changes only the key; the cached adres is kept until the next getAdres call sees the key
	 * differ from adres__resolvedKey and loads again.
	 */
	@Override
	public void setAdresIdentifier(Long adresIdentifier) {
		this.adresIdentifier = adresIdentifier;
	}
	
    /**
     * Key the cached adres was loaded for; null means nothing is cached, and transient keeps it
     * out of Java serialization.
     */
    private transient Long adres__resolvedKey;
	
	@Override
	public PAdres getAdres() {
		Long __key = this.adresIdentifier;
		// Example: adres cached for key 3, then setAdresIdentifier(4); the keys differ, so PAdres
		// 4 is loaded. With adresIdentifier null the resolved key stays null, so every call
		// queries the DAO.
		if (adres__resolvedKey == null || !adres__resolvedKey.equals(__key)) {
			// Copied to a local so the null check and the load use the same session even if
			// __setDaoSession runs concurrently.
			final DaoSession daoSession = this.daoSession;
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			PAdres adresNew = daoSession.getPAdresDao().load(__key);
			// The load runs outside the lock; the lock only makes the object and its resolved key
			// change together.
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
			adresIdentifier = (adres == null) ? null : adres.getIdentifier();
			adres__resolvedKey = adresIdentifier;
		}
	}
	
	/**
	 * Set only by __setDaoSession; while it is null every lazy getter throws DaoException.
	 */
	private transient DaoSession daoSession;
	
	/**
	 * DAO for this entity type, taken from daoSession so that delete, refresh and update need no
	 * further lookup.
	 */
	private transient PHuisartsDao myDao;
	
	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void delete() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}
	
	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}
	
	/**
	 * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}
	
	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		// Passing null detaches the entity: both fields become null and later calls that need the
		// session throw DaoException.
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getPHuisartsDao() : null;
	}
	
	@Override
	public Long getContactnummerWerkIdentifier() {
		return this.contactnummerWerkIdentifier;
	}

	/**
	 * Like setAdresIdentifier, this leaves the cached contactnummerWerk in place until
	 * getContactnummerWerk notices the changed key.
	 */
	@Override
	public void setContactnummerWerkIdentifier(Long contactnummerWerkIdentifier) {
		this.contactnummerWerkIdentifier = contactnummerWerkIdentifier;
	}

	@Override
	public Long getContactnummerMobielIdentifier() {
		return this.contactnummerMobielIdentifier;
	}

	/**
	 * Same as the Werk key setter: the cached contactnummerMobiel is only replaced on the next
	 * getContactnummerMobiel call.
	 */
	@Override
	public void setContactnummerMobielIdentifier(Long contactnummerMobielIdentifier) {
		this.contactnummerMobielIdentifier = contactnummerMobielIdentifier;
	}
	
    /**
     * Key the cached contactnummerWerk was loaded for; null means nothing is cached yet.
     */
    private transient Long contactnummerWerk__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public PContactnummer getContactnummerWerk() {
        Long __key = this.contactnummerWerkIdentifier;
        // Same reload rule as getAdres, loading from the PContactnummer DAO with the Werk key.
        if (contactnummerWerk__resolvedKey == null || !contactnummerWerk__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PContactnummer contactnummerWerkNew = daoSession.getPContactnummerDao().load(__key);
            synchronized (this) {
                contactnummerWerk = contactnummerWerkNew;
                contactnummerWerk__resolvedKey = __key;
            }
        }
        return contactnummerWerk;
    }

    /**
     * Keeps contactnummerWerk, its key and the resolved key in step; a null argument clears the
     * key.
     */
    public void setContactnummerWerk(PContactnummer contactnummerWerk) {
        synchronized (this) {
            this.contactnummerWerk = contactnummerWerk;
            contactnummerWerkIdentifier = contactnummerWerk == null ? null : contactnummerWerk.getIdentifier();
            contactnummerWerk__resolvedKey = contactnummerWerkIdentifier;
        }
    }
    
    /**
     * Separate resolved key for the Mobiel relation, so the Werk and Mobiel caches never affect
     * each other.
     */
    private transient Long contactnummerMobiel__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public PContactnummer getContactnummerMobiel() {
        Long __key = this.contactnummerMobielIdentifier;
        // Mirrors getContactnummerWerk with the Mobiel key and its own resolved-key field.
        if (contactnummerMobiel__resolvedKey == null || !contactnummerMobiel__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PContactnummer contactnummerMobielNew = daoSession.getPContactnummerDao().load(__key);
            synchronized (this) {
                contactnummerMobiel = contactnummerMobielNew;
                contactnummerMobiel__resolvedKey = __key;
            }
        }
        return contactnummerMobiel;
    }

    /**
     * Mirrors setContactnummerWerk for the Mobiel relation; a null argument clears
     * contactnummerMobielIdentifier.
     */
    public void setContactnummerMobiel(PContactnummer contactnummerMobiel) {
        synchronized (this) {
            this.contactnummerMobiel = contactnummerMobiel;
            contactnummerMobielIdentifier = contactnummerMobiel == null ? null : contactnummerMobiel.getIdentifier();
            contactnummerMobiel__resolvedKey = contactnummerMobielIdentifier;
        }
    }
}
