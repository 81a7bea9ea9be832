/*
 * Builds the per-session set of DAOs, one for each of the 24 entity classes, from the config map
 * prepared by DaoMaster. For each DAO the master's config is cloned and given the requested
 * identity scope, so sessions never share a scope. Each DAO is created with a reference back to
 * this session and registered under its entity class with AbstractDaoSession. Typed getters expose
 * the same instances to entities, which take their own DAO and related DAOs from here in
 * __setDaoSession and in their lazy relation getters.
 */
package nl.brabezo.parnassys.leerkracht.model.persistent.dao;

import java.util.Map;

import nl.brabezo.parnassys.leerkracht.model.persistent.PAanstelling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiemelding;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAbsentiereden;
import nl.brabezo.parnassys.leerkracht.model.persistent.PAdres;
import nl.brabezo.parnassys.leerkracht.model.persistent.PContactnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.PGroep;
import nl.brabezo.parnassys.leerkracht.model.persistent.PHuisarts;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerling;
import nl.brabezo.parnassys.leerkracht.model.persistent.PLeerlingVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerker;
import nl.brabezo.parnassys.leerkracht.model.persistent.PMedewerkerOrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.PNoodnummer;
import nl.brabezo.parnassys.leerkracht.model.persistent.POpmerking;
import nl.brabezo.parnassys.leerkracht.model.persistent.POrganisatie;
import nl.brabezo.parnassys.leerkracht.model.persistent.PVerzorger;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticle;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDArticleAttachment;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPost;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDPostComment;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequest;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDRequestComment;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDSection;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDUser;
import nl.brabezo.parnassys.leerkracht.model.persistent.zendesk.PZDVote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session with one DAO per entity; entities attached to it resolve their relations through these DAOs.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Final and assigned once in the constructor, so every getter returns the same DAO for the
     * whole life of the session.
     */
    private final PAanstellingDao pAanstellingDao;
    private final PAbsentiemeldingDao pAbsentiemeldingDao;
    private final PAbsentieredenDao pAbsentieredenDao;
    private final PAdresDao pAdresDao;
    private final PContactnummerDao pContactnummerDao;
    private final PGroepDao pGroepDao;
    private final PHuisartsDao pHuisartsDao;
    private final PLeerlingDao pLeerlingDao;
    private final PLeerlingVerzorgerDao pLeerlingVerzorgerDao;
    private final PMedewerkerDao pMedewerkerDao;
    private final PMedewerkerOrganisatieDao pMedewerkerOrganisatieDao;
    private final PNoodnummerDao pNoodnummerDao;
    private final POpmerkingDao pOpmerkingDao;
    private final POrganisatieDao pOrganisatieDao;
    private final PVerzorgerDao pVerzorgerDao;
    private final PZDArticleDao pZDArticleDao;
    private final PZDArticleAttachmentDao pZDArticleAttachmentDao;
    private final PZDPostDao pZDPostDao;
    private final PZDPostCommentDao pZDPostCommentDao;
    private final PZDRequestDao pZDRequestDao;
    private final PZDRequestCommentDao pZDRequestCommentDao;
    private final PZDSectionDao pZDSectionDao;
    private final PZDUserDao pZDUserDao;
    private final PZDVoteDao pZDVoteDao;

    /**
     * daoConfigMap must hold an entry for every DAO class built below, which DaoMaster's
     * constructor provides; DaoMaster.newSession() passes IdentityScopeType.None as type.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class receives the database before any DAO is created, and the DAOs are
        // registered with it only after all of them exist.
        super(db);

        // Each DAO gets its own cloned config plus this session, which is how entities such as
        // PGroep and PNoodnummer later receive the session that their lazy relation getters and
        // their delete, refresh and update calls rely on.
        pAanstellingDao = new PAanstellingDao(config(daoConfigMap, PAanstellingDao.class, type), this);
        pAbsentiemeldingDao = new PAbsentiemeldingDao(config(daoConfigMap, PAbsentiemeldingDao.class, type), this);
        pAbsentieredenDao = new PAbsentieredenDao(config(daoConfigMap, PAbsentieredenDao.class, type), this);
        pAdresDao = new PAdresDao(config(daoConfigMap, PAdresDao.class, type), this);
        pContactnummerDao = new PContactnummerDao(config(daoConfigMap, PContactnummerDao.class, type), this);
        pGroepDao = new PGroepDao(config(daoConfigMap, PGroepDao.class, type), this);
        pHuisartsDao = new PHuisartsDao(config(daoConfigMap, PHuisartsDao.class, type), this);
        pLeerlingDao = new PLeerlingDao(config(daoConfigMap, PLeerlingDao.class, type), this);
        pLeerlingVerzorgerDao = new PLeerlingVerzorgerDao(config(daoConfigMap, PLeerlingVerzorgerDao.class, type), this);
        pMedewerkerDao = new PMedewerkerDao(config(daoConfigMap, PMedewerkerDao.class, type), this);
        pMedewerkerOrganisatieDao = new PMedewerkerOrganisatieDao(config(daoConfigMap, PMedewerkerOrganisatieDao.class, type), this);
        pNoodnummerDao = new PNoodnummerDao(config(daoConfigMap, PNoodnummerDao.class, type), this);
        pOpmerkingDao = new POpmerkingDao(config(daoConfigMap, POpmerkingDao.class, type), this);
        pOrganisatieDao = new POrganisatieDao(config(daoConfigMap, POrganisatieDao.class, type), this);
        pVerzorgerDao = new PVerzorgerDao(config(daoConfigMap, PVerzorgerDao.class, type), this);
        pZDArticleDao = new PZDArticleDao(config(daoConfigMap, PZDArticleDao.class, type), this);
        pZDArticleAttachmentDao = new PZDArticleAttachmentDao(config(daoConfigMap, PZDArticleAttachmentDao.class, type), this);
        pZDPostDao = new PZDPostDao(config(daoConfigMap, PZDPostDao.class, type), this);
        pZDPostCommentDao = new PZDPostCommentDao(config(daoConfigMap, PZDPostCommentDao.class, type), this);
        pZDRequestDao = new PZDRequestDao(config(daoConfigMap, PZDRequestDao.class, type), this);
        pZDRequestCommentDao = new PZDRequestCommentDao(config(daoConfigMap, PZDRequestCommentDao.class, type), this);
        pZDSectionDao = new PZDSectionDao(config(daoConfigMap, PZDSectionDao.class, type), this);
        pZDUserDao = new PZDUserDao(config(daoConfigMap, PZDUserDao.class, type), this);
        pZDVoteDao = new PZDVoteDao(config(daoConfigMap, PZDVoteDao.class, type), this);

        // Registering by entity class lets AbstractDaoSession's generic methods, such as insert or
        // load by class, find the right DAO; an entity class without a registration here cannot go
        // through those methods.
        registerDao(PAanstelling.class, pAanstellingDao);
        registerDao(PAbsentiemelding.class, pAbsentiemeldingDao);
        registerDao(PAbsentiereden.class, pAbsentieredenDao);
        registerDao(PAdres.class, pAdresDao);
        registerDao(PContactnummer.class, pContactnummerDao);
        registerDao(PGroep.class, pGroepDao);
        registerDao(PHuisarts.class, pHuisartsDao);
        registerDao(PLeerling.class, pLeerlingDao);
        registerDao(PLeerlingVerzorger.class, pLeerlingVerzorgerDao);
        registerDao(PMedewerker.class, pMedewerkerDao);
        registerDao(PMedewerkerOrganisatie.class, pMedewerkerOrganisatieDao);
        registerDao(PNoodnummer.class, pNoodnummerDao);
        registerDao(POpmerking.class, pOpmerkingDao);
        registerDao(POrganisatie.class, pOrganisatieDao);
        registerDao(PVerzorger.class, pVerzorgerDao);
        registerDao(PZDArticle.class, pZDArticleDao);
        registerDao(PZDArticleAttachment.class, pZDArticleAttachmentDao);
        registerDao(PZDPost.class, pZDPostDao);
        registerDao(PZDPostComment.class, pZDPostCommentDao);
        registerDao(PZDRequest.class, pZDRequestDao);
        registerDao(PZDRequestComment.class, pZDRequestCommentDao);
        registerDao(PZDSection.class, pZDSectionDao);
        registerDao(PZDUser.class, pZDUserDao);
        registerDao(PZDVote.class, pZDVoteDao);
    }

    /**
     * Shared by every DAO construction above: it copies the master's per-DAO config and applies
     * the requested identity scope.
     */
    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
            Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // get returns null for a DAO class that DaoMaster did not register, and clone on that null
        // then throws a NullPointerException. Cloning leaves the master's map untouched, so each
        // session gets its own scope instance.
        DaoConfig config = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.None the config gets no identity scope, so each load builds a new
        // entity object instead of reusing a cached one.
        config.initIdentityScope(type);
        return config;
    }

    public PAanstellingDao getPAanstellingDao() {
        return pAanstellingDao;
    }

    public PAbsentiemeldingDao getPAbsentiemeldingDao() {
        return pAbsentiemeldingDao;
    }

    public PAbsentieredenDao getPAbsentieredenDao() {
        return pAbsentieredenDao;
    }

    public PAdresDao getPAdresDao() {
        return pAdresDao;
    }

    public PContactnummerDao getPContactnummerDao() {
        return pContactnummerDao;
    }

    /**
     * Used by PGroep.__setDaoSession to give a group its own DAO for delete, refresh and update.
     */
    public PGroepDao getPGroepDao() {
        return pGroepDao;
    }

    public PHuisartsDao getPHuisartsDao() {
        return pHuisartsDao;
    }

    /**
     * Used by PNoodnummer.getLeerling to load the pupil for leerlingIdentifier.
     */
    public PLeerlingDao getPLeerlingDao() {
        return pLeerlingDao;
    }

    public PLeerlingVerzorgerDao getPLeerlingVerzorgerDao() {
        return pLeerlingVerzorgerDao;
    }

    public PMedewerkerDao getPMedewerkerDao() {
        return pMedewerkerDao;
    }

    /**
     * Used by PMedewerkerOrganisatie.__setDaoSession; that entity keeps no session reference, only
     * this DAO.
     */
    public PMedewerkerOrganisatieDao getPMedewerkerOrganisatieDao() {
        return pMedewerkerOrganisatieDao;
    }

    /**
     * Used by PNoodnummer.__setDaoSession for its persistence calls.
     */
    public PNoodnummerDao getPNoodnummerDao() {
        return pNoodnummerDao;
    }

    /**
     * Used by POpmerking.__setDaoSession.
     */
    public POpmerkingDao getPOpmerkingDao() {
        return pOpmerkingDao;
    }

    /**
     * Serves both POrganisatie.__setDaoSession and PGroep.getOrganisatie, which loads an
     * organisation by organisatieIdentifier through it.
     */
    public POrganisatieDao getPOrganisatieDao() {
        return pOrganisatieDao;
    }

    public PVerzorgerDao getPVerzorgerDao() {
        return pVerzorgerDao;
    }

    /**
     * The getters from here on return the DAOs of the PZD entity classes, which are built and
     * registered the same way as the others.
     */
    public PZDArticleDao getPZDArticleDao() {
        return pZDArticleDao;
    }

    public PZDArticleAttachmentDao getPZDArticleAttachmentDao() {
        return pZDArticleAttachmentDao;
    }

    public PZDPostDao getPZDPostDao() {
        return pZDPostDao;
    }

    public PZDPostCommentDao getPZDPostCommentDao() {
        return pZDPostCommentDao;
    }

    public PZDRequestDao getPZDRequestDao() {
        return pZDRequestDao;
    }

    public PZDRequestCommentDao getPZDRequestCommentDao() {
        return pZDRequestCommentDao;
    }

    public PZDSectionDao getPZDSectionDao() {
        return pZDSectionDao;
    }

    public PZDUserDao getPZDUserDao() {
        return pZDUserDao;
    }

    /**
     * Adding an entity takes a field, a construction, a registration and a getter here, plus
     * matching create, drop and register calls in DaoMaster; leaving out the DaoMaster
     * registration makes this constructor fail.
     */
    public PZDVoteDao getPZDVoteDao() {
        return pZDVoteDao;
    }
}
