/*
 * Maps PAanstelling objects to and from rows of the PAANSTELLING table through greenDAO's
 * AbstractDao. bindValues writes entity fields into insert and update statements by column
 * position. readKey and readEntity read them back from a cursor starting at a given offset, and
 * updateKeyAfterInsert copies the new row id into the entity. createTable and dropTable manage the
 * schema, including an index on MEDEWERKER_IDENTIFIER. _queryPMedewerker_Aanstellingen lazily
 * builds one shared query on that column and reuses it to list the rows for a given medewerker id.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PAanstelling;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PAANSTELLING".
 */
public class PAanstellingDao extends AbstractDao<PAanstelling, Long> {

    public static final String TABLENAME = "PAANSTELLING";

    /**
     * Properties of entity PAanstelling.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 3) must match the column order in createTable, the bind index
         * (ordinal + 1) in bindValues and the cursor position (offset + ordinal) in readEntity, so
         * reordering a property means changing all four places together; the true flag on
         * Identifier marks it as the primary key stored in "_id".
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property MedewerkerIdentifier = new Property(1, Long.class, "medewerkerIdentifier", false, "MEDEWERKER_IDENTIFIER");
        public final static Property Rollen = new Property(2, String.class, "rollen", false, "ROLLEN");
        public final static Property Gerechtigd = new Property(3, Boolean.class, "gerechtigd", false, "GERECHTIGD");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity hands null
     * to each loaded entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryPMedewerker_Aanstellingen and then reused for every later
     * call; creation is guarded by synchronized (this) so only one instance is stored.
     */
    private Query<PAanstelling> pMedewerker_AanstellingenQuery;

    public PAanstellingDao(DaoConfig config) {
        super(config);
    }
    
    public PAanstellingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for both the CREATE TABLE and the CREATE INDEX statement, so
        // with ifNotExists both can be run again on an existing schema without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAANSTELLING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"MEDEWERKER_IDENTIFIER\" INTEGER," + // 1: medewerkerIdentifier
                "\"ROLLEN\" TEXT," + // 2: rollen
                "\"GERECHTIGD\" INTEGER);"); // 3: gerechtigd
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PAANSTELLING_MEDEWERKER_IDENTIFIER" +
                " ON \"PAANSTELLING\"" +
                " (\"MEDEWERKER_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAANSTELLING\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PAanstelling entity) {
        // The statement is reused across entities, so bindings are cleared first; a null field
        // then leaves its parameter unbound, which SQLite treats as NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        Long medewerkerIdentifier = entity.getMedewerkerIdentifier();
        if (medewerkerIdentifier != null) {
            stmt.bindLong(2, medewerkerIdentifier);
        }
 
        String rollen = entity.getRollen();
        if (rollen != null) {
            stmt.bindString(3, rollen);
        }
 
        Boolean gerechtigd = entity.getGerechtigd();
        if (gerechtigd != null) {
            // The Boolean is stored as 1 or 0; null is left unbound, so the column holds three
            // states: 1, 0 or NULL.
            stmt.bindLong(4, gerechtigd ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PAanstelling entity) {
        // Same binding as the DatabaseStatement overload but for the platform SQLiteStatement; the
        // two must stay identical or rows written through either path will differ.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        Long medewerkerIdentifier = entity.getMedewerkerIdentifier();
        if (medewerkerIdentifier != null) {
            stmt.bindLong(2, medewerkerIdentifier);
        }
 
        String rollen = entity.getRollen();
        if (rollen != null) {
            stmt.bindString(3, rollen);
        }
 
        Boolean gerechtigd = entity.getGerechtigd();
        if (gerechtigd != null) {
            stmt.bindLong(4, gerechtigd ? 1L: 0L);
        }
    }

    @Override
    protected final void attachEntity(PAanstelling entity) {
        super.attachEntity(entity);
        // The session is attached after the base class has registered the entity, so the entity
        // can later resolve its relations through it.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PAanstelling readEntity(Cursor cursor, int offset) {
        PAanstelling entity = new PAanstelling( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // medewerkerIdentifier
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rollen
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // gerechtigd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PAanstelling entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMedewerkerIdentifier(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setRollen(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGerechtigd(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PAanstelling entity, long rowId) {
        // The row id assigned by SQLite on insert, for example 42, becomes the entity's identifier
        // and is returned as the key.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PAanstelling entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PAanstelling entity) {
        // Unlike getKey, this dereferences entity directly, so the caller must pass a non-null
        // entity.
        return entity.getIdentifier() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "aanstellingen" to-many relationship of PMedewerker. */
    public List<PAanstelling> _queryPMedewerker_Aanstellingen(Long medewerkerIdentifier) {
        synchronized (this) {
            if (pMedewerker_AanstellingenQuery == null) {
                QueryBuilder<PAanstelling> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real id is
                // supplied by setParameter on each call.
                queryBuilder.where(Properties.MedewerkerIdentifier.eq(null));
                pMedewerker_AanstellingenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the cached query, so setting the
        // parameter here does not disturb other threads using the same query.
        Query<PAanstelling> query = pMedewerker_AanstellingenQuery.forCurrentThread();
        query.setParameter(0, medewerkerIdentifier);
        // For example, medewerkerIdentifier 7 returns every row whose MEDEWERKER_IDENTIFIER is 7,
        // or an empty list if none match.
        return query.list();
    }

}
