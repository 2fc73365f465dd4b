/*
 * Gives one session its own GDProgramDataDao, built from a clone of the master's config so that
 * each session keeps its own identity scope.
 */
package app.client.core.shared.data.db;

import com.symerex.client.connect.core.epg.GDProgramDataDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The EPG cache's DAOs over one database.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig gDProgramDataDaoConfig;
    private final GDProgramDataDao gDProgramDataDao;

    @SuppressWarnings("unchecked")
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's entity cache out of the shared config; without a registered
        // config, get returns null and this line throws.
        gDProgramDataDaoConfig = daoConfigMap.get(GDProgramDataDao.class).clone();
        gDProgramDataDaoConfig.initIdentityScope(type);
        gDProgramDataDao = new GDProgramDataDao(gDProgramDataDaoConfig, this);
        registerDao(GDProgramData.class, gDProgramDataDao);
    }

    public void clear() {
        // Empties the cached entities only; rows in the database stay.
        gDProgramDataDaoConfig.clearIdentityScope();
    }

    public GDProgramDataDao getGDProgramDataDao() {
        return gDProgramDataDao;
    }
}
