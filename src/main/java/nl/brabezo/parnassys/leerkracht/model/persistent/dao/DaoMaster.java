/*
 * Defines schema version 1 and ties the entity DAOs to greenDAO's master and open-helper
 * machinery. The static createAllTables and dropAllTables walk the same 24 DAO classes that the
 * constructor registers. That registration fills the daoConfigMap that is later handed to every
 * DaoSession built by newSession. DevOpenHelper plugs the static methods into the database
 * lifecycle: a fresh database gets all tables, and a version change drops and rebuilds them.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema version 1: creates and drops every table and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the master and to DevOpenHelper; raising it makes DevOpenHelper's onUpgrade
     * run, which wipes every table.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists fails; a DAO added here
        // must also be registered in the constructor and wired into DaoSession.
        PAanstellingDao.createTable(db, ifNotExists);
        PAbsentiemeldingDao.createTable(db, ifNotExists);
        PAbsentieredenDao.createTable(db, ifNotExists);
        PAdresDao.createTable(db, ifNotExists);
        PContactnummerDao.createTable(db, ifNotExists);
        PGroepDao.createTable(db, ifNotExists);
        PHuisartsDao.createTable(db, ifNotExists);
        PLeerlingDao.createTable(db, ifNotExists);
        PLeerlingVerzorgerDao.createTable(db, ifNotExists);
        PMedewerkerDao.createTable(db, ifNotExists);
        PMedewerkerOrganisatieDao.createTable(db, ifNotExists);
        PNoodnummerDao.createTable(db, ifNotExists);
        POpmerkingDao.createTable(db, ifNotExists);
        POrganisatieDao.createTable(db, ifNotExists);
        PVerzorgerDao.createTable(db, ifNotExists);
        PZDArticleDao.createTable(db, ifNotExists);
        PZDArticleAttachmentDao.createTable(db, ifNotExists);
        PZDPostDao.createTable(db, ifNotExists);
        PZDPostCommentDao.createTable(db, ifNotExists);
        PZDRequestDao.createTable(db, ifNotExists);
        PZDRequestCommentDao.createTable(db, ifNotExists);
        PZDSectionDao.createTable(db, ifNotExists);
        PZDUserDao.createTable(db, ifNotExists);
        PZDVoteDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as onUpgrade passes it, the drop goes on when a table is missing.
        PAanstellingDao.dropTable(db, ifExists);
        PAbsentiemeldingDao.dropTable(db, ifExists);
        PAbsentieredenDao.dropTable(db, ifExists);
        PAdresDao.dropTable(db, ifExists);
        PContactnummerDao.dropTable(db, ifExists);
        PGroepDao.dropTable(db, ifExists);
        PHuisartsDao.dropTable(db, ifExists);
        PLeerlingDao.dropTable(db, ifExists);
        PLeerlingVerzorgerDao.dropTable(db, ifExists);
        PMedewerkerDao.dropTable(db, ifExists);
        PMedewerkerOrganisatieDao.dropTable(db, ifExists);
        PNoodnummerDao.dropTable(db, ifExists);
        POpmerkingDao.dropTable(db, ifExists);
        POrganisatieDao.dropTable(db, ifExists);
        PVerzorgerDao.dropTable(db, ifExists);
        PZDArticleDao.dropTable(db, ifExists);
        PZDArticleAttachmentDao.dropTable(db, ifExists);
        PZDPostDao.dropTable(db, ifExists);
        PZDPostCommentDao.dropTable(db, ifExists);
        PZDRequestDao.dropTable(db, ifExists);
        PZDRequestCommentDao.dropTable(db, ifExists);
        PZDSectionDao.dropTable(db, ifExists);
        PZDUserDao.dropTable(db, ifExists);
        PZDVoteDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap; DaoSession.config looks each DAO up
        // there and clones the entry, so a DAO class left out here makes session construction fail
        // with a NullPointerException.
        registerDaoClass(PAanstellingDao.class);
        registerDaoClass(PAbsentiemeldingDao.class);
        registerDaoClass(PAbsentieredenDao.class);
        registerDaoClass(PAdresDao.class);
        registerDaoClass(PContactnummerDao.class);
        registerDaoClass(PGroepDao.class);
        registerDaoClass(PHuisartsDao.class);
        registerDaoClass(PLeerlingDao.class);
        registerDaoClass(PLeerlingVerzorgerDao.class);
        registerDaoClass(PMedewerkerDao.class);
        registerDaoClass(PMedewerkerOrganisatieDao.class);
        registerDaoClass(PNoodnummerDao.class);
        registerDaoClass(POpmerkingDao.class);
        registerDaoClass(POrganisatieDao.class);
        registerDaoClass(PVerzorgerDao.class);
        registerDaoClass(PZDArticleDao.class);
        registerDaoClass(PZDArticleAttachmentDao.class);
        registerDaoClass(PZDPostDao.class);
        registerDaoClass(PZDPostCommentDao.class);
        registerDaoClass(PZDRequestDao.class);
        registerDaoClass(PZDRequestCommentDao.class);
        registerDaoClass(PZDSectionDao.class);
        registerDaoClass(PZDUserDao.class);
        registerDaoClass(PZDVoteDao.class);
    }

    /**
     * Without identity scope: each thread has its own session (lemon Database), so a cached entity
     * would hide rows committed by other threads or removed by dropAllTables.
     */
    public DaoSession newSession() {
        return newSession(IdentityScopeType.None);
    }

    /**
     * Every call builds a new session with new DAO instances over the same database; the scope
     * type is applied to each DAO config inside DaoSession.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates all tables on first open; an upgrade drops and recreates them. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        /**
         * The database file name comes from the caller, and the version is always SCHEMA_VERSION.
         */
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs on a database that has no tables yet.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // oldVersion and newVersion are ignored: every upgrade drops all tables, losing their
            // rows, and recreates them through onCreate; the drop must come first, or creating
            // without IF NOT EXISTS would fail on tables that still exist.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
