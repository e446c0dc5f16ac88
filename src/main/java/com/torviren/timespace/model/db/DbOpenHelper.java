/*
 * Opens a named greenDAO database, and on a schema upgrade hands migration to MigrationHelper for
 * the UserInfoTableDao table only.
 */
package com.torviren.timespace.model.db;

import android.content.Context;

import com.torviren.timespace.model.db.table.DaoMaster;
import com.torviren.timespace.model.db.table.UserInfoTableDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper{

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.getInstance().migrate(db,UserInfoTableDao.class);
    }
}
