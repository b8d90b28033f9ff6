/*
 * Keeps one process-wide DbOpenHelper and the writable database it opens, created on the first
 * getInstance call with double-checked locking. Later calls return that same instance and ignore
 * their context argument, so the first caller's context is the one kept.
 */
package db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * <单例数据库管理>
 */
public final class DbManager {
    
    private DbOpenHelper dbHelper;
    
    private SQLiteDatabase database;
    
    private static volatile DbManager instance;
    
    private DbManager(Context context)
    {
        dbHelper = new DbOpenHelper(context);
        // Opening the database writable here runs the helper's onCreate or onUpgrade when needed,
        // so the first getInstance call may do that disk work on the calling thread.
        database = dbHelper.getWritableDatabase();
    }
    
    public static DbManager getInstance(Context context)
    {
        // Because instance is volatile, this unlocked check sees either null or a fully built
        // object.
        if (null == instance)
        {
            synchronized (DbManager.class)
            {
                if (null == instance)
                {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }
    
    public final SQLiteDatabase getDatabase()
    {
        return database;
    }
}
