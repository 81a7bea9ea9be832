/*
 * Maps PLeerlingVerzorger rows, each linking one leerling id to one verzorger id, to the
 * PLEERLING_VERZORGER table. Both link columns are NOT NULL and primitive long, so they are always
 * bound and read without NULL checks, unlike the nullable identifier and soort. The entity's
 * to-many lookup calls _queryPLeerling_LeerlingVerzorgers, which builds one query on first use,
 * caches it, and then reuses a thread-local copy with the leerling id as its parameter. Indexes on
 * both link columns back lookups from either side.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PLEERLING_VERZORGER".
 */
public class PLeerlingVerzorgerDao extends AbstractDao<PLeerlingVerzorger, Long> {

    public static final String TABLENAME = "PLEERLING_VERZORGER";

    /**
     * Properties of entity PLeerlingVerzorger.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Soort = new Property(1, String.class, "soort", false, "SOORT");
        /**
         * Primitive long.class marks this as a required value, matching the NOT NULL column;
         * VerzorgerIdentifier below follows the same rule.
         */
        public final static Property LeerlingIdentifier = new Property(2, long.class, "leerlingIdentifier", false, "LEERLING_IDENTIFIER");
        public final static Property VerzorgerIdentifier = new Property(3, long.class, "verzorgerIdentifier", false, "VERZORGER_IDENTIFIER");
    }

    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _queryPLeerling_LeerlingVerzorgers and reused afterwards;
     * guarded by synchronizing on this DAO.
     */
    private Query<PLeerlingVerzorger> pLeerling_LeerlingVerzorgersQuery;

    public PLeerlingVerzorgerDao(DaoConfig config) {
        super(config);
    }
    
    public PLeerlingVerzorgerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLEERLING_VERZORGER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"SOORT\" TEXT," + // 1: soort
                "\"LEERLING_IDENTIFIER\" INTEGER NOT NULL ," + // 2: leerlingIdentifier
                "\"VERZORGER_IDENTIFIER\" INTEGER NOT NULL );"); // 3: verzorgerIdentifier
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_VERZORGER_LEERLING_IDENTIFIER ON \"PLEERLING_VERZORGER\"" +
                " (\"LEERLING_IDENTIFIER\" ASC);");
        // A second index, so rows can be found by verzorger as well as by leerling.
        db.execSQL("CREATE INDEX " + constraint + "IDX_PLEERLING_VERZORGER_VERZORGER_IDENTIFIER ON \"PLEERLING_VERZORGER\"" +
                " (\"VERZORGER_IDENTIFIER\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLEERLING_VERZORGER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PLeerlingVerzorger entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String soort = entity.getSoort();
        if (soort != null) {
            stmt.bindString(2, soort);
        }
        // Bound unconditionally: the getters return primitive longs, so there is no null to skip,
        // and the NOT NULL columns always receive a value.
        stmt.bindLong(3, entity.getLeerlingIdentifier());
        stmt.bindLong(4, entity.getVerzorgerIdentifier());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PLeerlingVerzorger entity) {
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String soort = entity.getSoort();
        if (soort != null) {
            stmt.bindString(2, soort);
        }
        // Same unconditional binding as in the DatabaseStatement variant; 0 would be stored as a
        // real id.
        stmt.bindLong(3, entity.getLeerlingIdentifier());
        stmt.bindLong(4, entity.getVerzorgerIdentifier());
    }

    @Override
    protected final void attachEntity(PLeerlingVerzorger entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PLeerlingVerzorger readEntity(Cursor cursor, int offset) {
        PLeerlingVerzorger entity = new PLeerlingVerzorger( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // soort
            cursor.getLong(offset + 2), // leerlingIdentifier
            cursor.getLong(offset + 3) // verzorgerIdentifier
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PLeerlingVerzorger entity, int offset) {
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoort(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // The two link ids are set directly from the cursor, while identifier and soort still go
        // through the NULL check.
        entity.setLeerlingIdentifier(cursor.getLong(offset + 2));
        entity.setVerzorgerIdentifier(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PLeerlingVerzorger entity, long rowId) {
        // The rowid from the insert becomes the identifier, so the link row can later be updated
        // or deleted by key.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PLeerlingVerzorger entity) {
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PLeerlingVerzorger entity) {
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "leerlingVerzorgers" to-many relationship of PLeerling. */
    public List<PLeerlingVerzorger> _queryPLeerling_LeerlingVerzorgers(long leerlingIdentifier) {
        // The lock only covers building the shared query, so two threads cannot both build it and
        // overwrite each other's instance.
        synchronized (this) {
            if (pLeerling_LeerlingVerzorgersQuery == null) {
                QueryBuilder<PLeerlingVerzorger> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0 as a placeholder; each call fills it through
                // setParameter before running the query.
                queryBuilder.where(Properties.LeerlingIdentifier.eq(null));
                pLeerling_LeerlingVerzorgersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query copy, so setting the parameter here
        // does not disturb a query running on another thread.
        Query<PLeerlingVerzorger> query = pLeerling_LeerlingVerzorgersQuery.forCurrentThread();
        // For example, leerlingIdentifier 42 makes the query return every row whose
        // LEERLING_IDENTIFIER is 42, or an empty list if there are none.
        query.setParameter(0, leerlingIdentifier);
        return query.list();
    }

}
