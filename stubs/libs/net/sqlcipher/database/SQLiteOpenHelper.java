// Stand-in for SQLCipher's open helper (the served SQLCipher needs its native library, which can't be
// loaded here): opening an encrypted database always fails with an SQLiteException, so callers take
// their unencrypted path.
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

public abstract class SQLiteOpenHelper {

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onOpen(SQLiteDatabase db) {
    }

    public SQLiteDatabase getWritableDatabase(String password) {
        throw new SQLiteException("SQLCipher's native library is not available");
    }
}
