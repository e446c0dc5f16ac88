/*
 * Keeps one app-wide greenDAO DaoSession in an eagerly created singleton. init tries an encrypted
 * file keyed by a string from FileNameUtils, falls back to a separate plain file, and wraps the
 * opened Database in a DaoMaster session. getDaoSession returns null until init has run.
 */
package com.torviren.timespace.model.db;

import android.app.Application;

import com.torviren.timespace.common.util.util.FileNameUtils;
import com.torviren.timespace.model.db.table.DaoMaster;
import com.torviren.timespace.model.db.table.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DbManager {

    private DaoSession daoSession;

    private static DbManager instance = new DbManager();

    private DbManager() {

    }

    public static DbManager getInstance() {
        return instance;
    }

    public void init(Application application){
        String passwordStr = FileNameUtils.getString("encrypted_password_for_sksk");
        Database db;
        try{
            db = new DbOpenHelper(application, "main-db-new-encrypted").getEncryptedWritableDb(passwordStr);
        }catch (Exception e){
            // Fall back to the unencrypted database when the encrypted one cannot be opened
            db=new DbOpenHelper(application, "main-db").getWritableDb();
            // This prints only after the plain file opens; if that open also throws, the exception
            // leaves init and this line never runs.
            e.printStackTrace();
        }
        daoSession  =new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

}
