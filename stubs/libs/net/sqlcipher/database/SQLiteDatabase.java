// Stand-in for SQLCipher's database class (its native library can't be loaded here): only the
// members greenDAO's encrypted helper names; no encrypted database is ever opened.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {

    public interface CursorFactory {
    }

    public static void loadLibs(Context context) {
    }
}
