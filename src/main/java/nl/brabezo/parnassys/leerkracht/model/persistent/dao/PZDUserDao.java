/*
 * Maps PZDUser entities to the PZDUSER table in column order: id, name, alias, agent flag, photo
 * URL. That order must match across Properties, createTable, the bind indexes and the cursor
 * offsets. greenDAO uses bindValues to write inserts and updates and readEntity to turn rows back
 * into objects. updateKeyAfterInsert stores the generated key, and attachEntity gives the entity
 * the session. The agent flag is a Boolean on the entity but an INTEGER in SQLite, so it is
 * converted in both directions.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PZDUSER".
 */
public class PZDUserDao extends AbstractDao<PZDUser, Long> {

    public static final String TABLENAME = "PZDUSER";

    /**
     * Properties of entity PZDUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag ties this property to _id, the key read by readKey and written by
         * updateKeyAfterInsert.
         */
        public final static Property Identifier = new Property(0, Long.class, "identifier", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        /**
         * Stored as 1 or 0 in an INTEGER column; see bindValues and readEntity.
         */
        public final static Property IsAgent = new Property(3, Boolean.class, "isAgent", false, "IS_AGENT");
        public final static Property PhotoUrl = new Property(4, String.class, "photoUrl", false, "PHOTO_URL");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then passes null to each user.
     */
    private DaoSession daoSession;

    public PZDUserDao(DaoConfig config) {
        super(config);
    }
    
    public PZDUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix makes repeated creation on an existing schema a no-op instead
        // of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PZDUSER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY UNIQUE ," + // 0: identifier
                "\"NAME\" TEXT," + // 1: name
                "\"ALIAS\" TEXT," + // 2: alias
                "\"IS_AGENT\" INTEGER," + // 3: isAgent
                "\"PHOTO_URL\" TEXT);"); // 4: photoUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PZDUSER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PZDUser entity) {
        // Resets bindings from any earlier entity on a reused statement; null fields stay unbound
        // and become SQL NULL.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            // A null identifier is left unbound, so SQLite assigns the rowid on insert.
            stmt.bindLong(1, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        Boolean isAgent = entity.getIsAgent();
        if (isAgent != null) {
            // true is written as 1 and false as 0; a null flag is skipped and stored as NULL.
            stmt.bindLong(4, isAgent ? 1L: 0L);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PZDUser entity) {
        // Same conversion as the DatabaseStatement overload for the platform SQLiteStatement;
        // indexes 1 to 5 must follow the column order.
        stmt.clearBindings();
 
        Long identifier = entity.getIdentifier();
        if (identifier != null) {
            stmt.bindLong(1, identifier);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
 
        Boolean isAgent = entity.getIsAgent();
        if (isAgent != null) {
            stmt.bindLong(4, isAgent ? 1L: 0L);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(5, photoUrl);
        }
    }

    @Override
    protected final void attachEntity(PZDUser entity) {
        super.attachEntity(entity);
        // Attaches the session so the user's active-entity calls can reach its DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id; the offset supports reading from within a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PZDUser readEntity(Cursor cursor, int offset) {
        // Builds a new user from five columns starting at offset. The flag is read as a short and
        // becomes true for any nonzero value: 1 gives true, 0 gives false, NULL gives null.
        PZDUser entity = new PZDUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // identifier
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0, // isAgent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // photoUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PZDUser entity, int offset) {
        // Refills an existing user in place, as on refresh, with the same NULL and flag handling.
        entity.setIdentifier(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsAgent(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
        entity.setPhotoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PZDUser entity, long rowId) {
        // Gives a user inserted without an identifier its new row id. Example: rowId 15 sets the
        // identifier to 15.
        entity.setIdentifier(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PZDUser entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PZDUser entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getIdentifier() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Enables update and refresh for users.
        return true;
    }

}
