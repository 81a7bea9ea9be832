/*
 * Persists a record with an active flag, a reporter name, and begin and end date-times with
 * day-part values, plus foreign keys to a POpmerking, a PLeerling and a PAbsentiereden. The
 * related objects are loaded lazily through the DaoSession handed in by __setDaoSession. Each
 * cached object is tagged with the key it was loaded for, so a changed key field triggers a reload
 * on the next get. The object setters update object, key and tag together. The lazy getters and
 * delete, refresh and update throw DaoException while no session is attached.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent;

import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoSession;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.PAbsentiemeldingDao;
import nl.brabezo.parnassys.leerkracht.model.persistent.definition.PEntiteit;

import org.greenrobot.greendao.DaoException;
import org.joda.time.LocalDateTime;

public class PAbsentiemelding implements PEntiteit {

    private Long identifier;
    private boolean actief;
    private String gemeldDoor;

    /**
     * Foreign key behind opmerking; getOpmerking compares it with opmerking__resolvedKey to decide
     * whether to load again.
     */
    private Long opmerkingIdentifier;

    private LocalDateTime beginDatumTijd;
    private LocalDateTime eindDatumTijd;

    private PAbsentiemeldingDagdeel beginDagdeel;

    private PAbsentiemeldingDagdeel eindDagdeel;

    private Long leerlingIdentifier;

    private Long redenIdentifier;

    /**
     * Cached related object, valid only while opmerking__resolvedKey equals opmerkingIdentifier;
     * leerling and reden below follow the same rule with their own key fields.
     */
    private POpmerking opmerking;

    private PLeerling leerling;

    private PAbsentiereden reden;

    /**
     * Takes only foreign keys, not related objects, so every cache starts empty and the first
     * getter call on an attached entity loads it.
     */
    public PAbsentiemelding(Long identifier, boolean actief, String gemeldDoor, Long opmerkingIdentifier,
            LocalDateTime beginDatumTijd, LocalDateTime eindDatumTijd, PAbsentiemeldingDagdeel beginDagdeel,
            PAbsentiemeldingDagdeel eindDagdeel, Long leerlingIdentifier, Long redenIdentifier) {
        this.identifier = identifier;
        this.actief = actief;
        this.gemeldDoor = gemeldDoor;
        this.opmerkingIdentifier = opmerkingIdentifier;
        this.beginDatumTijd = beginDatumTijd;
        this.eindDatumTijd = eindDatumTijd;
        this.beginDagdeel = beginDagdeel;
        this.eindDagdeel = eindDagdeel;
        this.leerlingIdentifier = leerlingIdentifier;
        this.redenIdentifier = redenIdentifier;
    }

    /**
     * Leaves all fields null or false; __setDaoSession must be called before the lazy getters or
     * delete, refresh or update can work.
     */
    public PAbsentiemelding() {
    }

    @Override
    public Long getIdentifier() {
        return this.identifier;
    }

    @Override
    public void setIdentifier(Long identifier) {
        this.identifier = identifier;
    }

    public boolean getActief() {
        return this.actief;
    }

    public void setActief(boolean actief) {
        this.actief = actief;
    }

    public String getGemeldDoor() {
        return this.gemeldDoor;
    }

    public void setGemeldDoor(String gemeldDoor) {
        this.gemeldDoor = gemeldDoor;
    }

    public Long getOpmerkingIdentifier() {
        return this.opmerkingIdentifier;
    }

    public void setOpmerkingIdentifier(Long opmerkingIdentifier) {
        this.opmerkingIdentifier = opmerkingIdentifier;
    }

    public LocalDateTime getBeginDatumTijd() {
        return this.beginDatumTijd;
    }

    public void setBeginDatumTijd(LocalDateTime beginDatumTijd) {
        this.beginDatumTijd = beginDatumTijd;
    }

    public LocalDateTime getEindDatumTijd() {
        return this.eindDatumTijd;
    }

    public void setEindDatumTijd(LocalDateTime eindDatumTijd) {
        this.eindDatumTijd = eindDatumTijd;
    }

    public PAbsentiemeldingDagdeel getBeginDagdeel() {
        return this.beginDagdeel;
    }

    public void setBeginDagdeel(PAbsentiemeldingDagdeel beginDagdeel) {
        this.beginDagdeel = beginDagdeel;
    }

    public PAbsentiemeldingDagdeel getEindDagdeel() {
        return this.eindDagdeel;
    }

    public void setEindDagdeel(PAbsentiemeldingDagdeel eindDagdeel) {
        this.eindDagdeel = eindDagdeel;
    }

    public Long getLeerlingIdentifier() {
        return this.leerlingIdentifier;
    }

    public void setLeerlingIdentifier(Long leerlingIdentifier) {
        this.leerlingIdentifier = leerlingIdentifier;
    }

    public Long getRedenIdentifier() {
        return this.redenIdentifier;
    }

    public void setRedenIdentifier(Long redenIdentifier) {
        this.redenIdentifier = redenIdentifier;
    }

    /**
     * Key the cached opmerking was loaded for; null means nothing is cached yet, and transient
     * keeps it out of Java serialization.
     */
    private transient Long opmerking__resolvedKey;

    public POpmerking getOpmerking() {
        Long __key = this.opmerkingIdentifier;
        // Reloads when nothing is cached or the key changed: cached for 5, then
        // setOpmerkingIdentifier(7), and the next call loads 7. With a null opmerkingIdentifier
        // the resolved key stays null, so every call goes to the DAO again.
        if (opmerking__resolvedKey == null || !opmerking__resolvedKey.equals(__key)) {
            // Copied to a local so the null check and the load use the same session even if
            // __setDaoSession runs concurrently.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            POpmerking opmerkingNew = daoSession.getPOpmerkingDao().load(__key);
            // The load runs outside the lock; the lock only makes the object and its resolved key
            // change together.
            synchronized (this) {
                opmerking = opmerkingNew;
                opmerking__resolvedKey = __key;
            }
        }
        return opmerking;
    }

    /**
     * Keeps the object, its key and the resolved key in step, so the next getOpmerking returns
     * this object without a load. An object whose identifier is still null clears the key, and the
     * next getter then loads again and replaces it.
     */
    public void setOpmerking(POpmerking opmerking) {
        synchronized (this) {
            this.opmerking = opmerking;
            opmerkingIdentifier = opmerking == null ? null : opmerking.getIdentifier();
            opmerking__resolvedKey = opmerkingIdentifier;
        }
    }

    private transient Long leerling__resolvedKey;

    /**
     * Same lazy lookup as getOpmerking, through getPLeerlingDao and leerling__resolvedKey.
     */
    public PLeerling getLeerling() {
        Long __key = this.leerlingIdentifier;
        if (leerling__resolvedKey == null || !leerling__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PLeerling leerlingNew = daoSession.getPLeerlingDao().load(__key);
            synchronized (this) {
                leerling = leerlingNew;
                leerling__resolvedKey = __key;
            }
        }
        return leerling;
    }

    /**
     * Like setOpmerking: leerlingIdentifier takes the object's identifier, or null for a null
     * argument.
     */
    public void setLeerling(PLeerling leerling) {
        synchronized (this) {
            this.leerling = leerling;
            leerlingIdentifier = leerling == null ? null : leerling.getIdentifier();
            leerling__resolvedKey = leerlingIdentifier;
        }
    }

    private transient Long reden__resolvedKey;

    /**
     * Same lazy lookup as getOpmerking, through getPAbsentieredenDao and reden__resolvedKey.
     */
    public PAbsentiereden getReden() {
        Long __key = this.redenIdentifier;
        if (reden__resolvedKey == null || !reden__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PAbsentiereden redenNew = daoSession.getPAbsentieredenDao().load(__key);
            synchronized (this) {
                reden = redenNew;
                reden__resolvedKey = __key;
            }
        }
        return reden;
    }

    /**
     * Like setOpmerking, for redenIdentifier and reden__resolvedKey.
     */
    public void setReden(PAbsentiereden reden) {
        synchronized (this) {
            this.reden = reden;
            redenIdentifier = reden == null ? null : reden.getIdentifier();
            reden__resolvedKey = redenIdentifier;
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
    private transient PAbsentiemeldingDao myDao;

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
        // Passing null detaches the entity: both fields become null and later delete, refresh,
        // update or lazy get calls throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPAbsentiemeldingDao() : null;
    }
}
