/*
 * Builds the session's single DAO, for UserInfoTable. The constructor clones the UserInfoTableDao
 * config from the map DaoMaster passes, gives the clone an identity scope of the requested type,
 * and registers the DAO under the entity class so that generic session calls can find it. clear
 * empties only that cloned scope and leaves the map's config untouched.
 */
package com.torviren.timespace.model.db.table;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoTableDaoConfig;

    private final UserInfoTableDao userInfoTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        userInfoTableDaoConfig = daoConfigMap.get(UserInfoTableDao.class).clone();
        userInfoTableDaoConfig.initIdentityScope(type);

        userInfoTableDao = new UserInfoTableDao(userInfoTableDaoConfig, this);

        registerDao(UserInfoTable.class, userInfoTableDao);
    }
    
    public void clear() {
        userInfoTableDaoConfig.clearIdentityScope();
    }

    public UserInfoTableDao getUserInfoTableDao() {
        return userInfoTableDao;
    }

}
