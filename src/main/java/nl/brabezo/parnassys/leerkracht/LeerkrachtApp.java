package nl.brabezo.parnassys.leerkracht;

import nl.brabezo.lemon.App;
import nl.brabezo.lemon.query.Database;
import nl.brabezo.parnassys.leerkracht.model.persistent.dao.DaoMaster;

/**
 * The application: opens the shared greenDAO database before any activity or receiver runs.
 */
public class LeerkrachtApp extends App {

    @Override
    public void onCreate() {
        super.onCreate();

        // Set after super.onCreate and before any activity or receiver code reads the shared
        // database.
        Database.setShared(this, DaoMaster.class);
    }
}
