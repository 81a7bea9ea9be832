/*
 * Maps POrganisatie entities (identifier, naam, brin) to the PORGANISATIE table for greenDAO,
 * binding fields to statement parameters by position and reading them back from cursors using
 * those same positions. It also resolves the organisations linked to one medewerker.
 * _queryPMedewerker_Organisaties joins the PMedewerkerOrganisatie rows whose OrganisatieIdentifier
 * equals an organisation's key, then filters those link rows on MedewerkerIdentifier. The session
 * kept by the two-argument constructor is handed to each entity in attachEntity.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerkerOrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PORGANISATIE".
*/
public class POrganisatieDao extends AbstractDao<POrganisatie, Long> {

    public static final String TABLENAME = "PORGANISATIE";

    /**
     * Properties of entity POrganisatie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor positions relative to offset; bindValues uses each
         * ordinal plus one as its parameter index.
         */
        public final static org.greenrobot.greendao.Property Identifier = new org.greenrobot.greendao.Property(0, Long.class, "identifier", true, "_id");
        public final static org.greenrobot.greendao.Property Naam = new org.greenrobot.greendao.Property(1, String.class, "naam", false, "NAAM");
        public final static org.greenrobot.greendao.Property Brin = new org.greenrobot.greendao.Property(2, String.class, "brin", false, "BRIN");
    }

    /**
     * Null when the one-argument constructor is used; only attachEntity reads it.
     */
    private DaoSession daoSession;

    /**
     * Built by _queryPMedewerker_Organisaties on its first call and reused for every medewerker
     * after that.
     */
    private Query<POrganisatie> pMedewerker_OrganisatiesQuery;

    public POrganisatieDao(DaoConfig config) {
        super(config);
    }
    
    public POrganisatieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's rowid, so an insert with a null identifier lets SQLite pick the key.
        // Only the primary key is indexed.
        db.execSQL("CREATE TABLE " + constraint + "\"PORGANISATIE\" (" +
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"NAAM\" TEXT," + // 1: naam
                "\"BRIN\" TEXT);"); // 2: brin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PORGANISATIE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, POrganisatie entity) {
        // Clearing first makes any skipped null field bind as SQL NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        String brin = entity.getBrin();
        if (brin != null) {
            stmt.bindString(3, brin);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, POrganisatie entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; keep the two in
        // step.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String naam = entity.getNaam();
        if (naam != null) {
            stmt.bindString(2, naam);
        }
 
        String brin = entity.getBrin();
        if (brin != null) {
            stmt.bindString(3, brin);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void attachEntity(POrganisatie entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public POrganisatie readEntity(Cursor cursor, int offset) {
        // All three columns may be NULL, so each is checked before reading.
        POrganisatie entity = new POrganisatie(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // naam
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // brin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, POrganisatie entity, int offset) {
        // Refreshes an existing instance in place from the same positions as the constructor form.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNaam(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBrin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(POrganisatie entity, long rowId) {
        // Stores the rowid SQLite assigned as the entity's identifier.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(POrganisatie entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(POrganisatie entity) {
        // A null identifier marks an entity not yet inserted.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "pMedewerker_Organisaties" to-many relationship of PMedewerker. */
    public List<POrganisatie> _queryPMedewerker_Organisaties(long medewerkerIdentifier) {
        // The lock ensures only one thread builds and stores the shared query.
        synchronized (this) {
            if (pMedewerker_OrganisatiesQuery == null) {
                QueryBuilder<POrganisatie> queryBuilder = queryBuilder();
                // Joins the link entity's OrganisatieIdentifier to this table's primary key and
                // filters the link rows on MedewerkerIdentifier. The value used here is only that
                // of the first call; it becomes parameter 0, which is replaced on every call
                // below.
                queryBuilder.join(PMedewerkerOrganisatie.class, PMedewerkerOrganisatieDao.Properties.OrganisatieIdentifier)
                    .where(PMedewerkerOrganisatieDao.Properties.MedewerkerIdentifier.eq(medewerkerIdentifier));
                pMedewerker_OrganisatiesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so the parameter set here cannot
        // disturb another thread's query.
        Query<POrganisatie> query = pMedewerker_OrganisatiesQuery.forCurrentThread();
        // If the first call passed 7 and a later one passes 9, the cached query is reused with
        // parameter 0 set to 9, so only organisations linked to medewerker 9 are returned.
        query.setParameter(0, medewerkerIdentifier);
        return query.list();
    }

}
