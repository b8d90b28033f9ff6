package db.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest
{
    private static Set<String> columns(SQLiteDatabase db, String table)
    {
        Set<String> names = new HashSet<>();
        // A table that does not exist gives no rows, so an empty set, and any contains check on it
        // fails.
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null))
        {
            while (c.moveToNext())
            {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    @Test
    public void tablesAreCreatedAndRowsReadBack()
    {
        SQLiteDatabase db = DbManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        ContentValues row = new ContentValues();
        row.put("NAME", "kitchen");
        row.put("TXID", 7);
        row.put("BSSID", "00:11:22:33:44:55");
        row.put("TEST_GROUP", "2.4G");
        db.insertOrThrow("TB_TESTRESULT", null, row);
        try (Cursor c = db.query("TB_TESTRESULT", new String[] {"NAME", "TEST_GROUP"}, "TXID = ?",
            new String[] {"7"}, null, null, null))
        {
            assertTrue(c.moveToFirst());
            assertEquals("kitchen", c.getString(0));
            assertEquals("2.4G", c.getString(1));
        }
        for (String table : new String[] {"TB_ROOM", "TB_EVALUATIONRESULT", "TB_USERTX"})
        {
            assertTrue(table, columns(db, table).contains("_id"));
        }
    }

    @Test
    public void upgradeFromVersionOneAddsEveryLaterColumn()
    {
        // A null path gives an in-memory database, so the upgrade never touches the app's own
        // file.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE TB_ROOM (_id integer primary key autoincrement, NAME text, FLOOR text)");
        db.execSQL("CREATE TABLE TB_TESTRESULT (_id integer primary key autoincrement, NAME text, TXID integer)");
        db.execSQL("CREATE TABLE TB_EVALUATIONRESULT (_id integer primary key autoincrement, USERID text)");

        new DbOpenHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 5);

        assertTrue(columns(db, "TB_TESTRESULT").containsAll(java.util.Arrays.asList("BSSID", "TEST_GROUP")));
        assertTrue(columns(db, "TB_EVALUATIONRESULT").contains("EVALUATION_RESULT_ID"));
        // TB_USERTX does not exist at version 1, so the upgrade has to create it.
        assertTrue(columns(db, "TB_USERTX").contains("TXID"));
        // The exact set means the upgrade leaves TB_ROOM with only _id and NAME, so FLOOR must be
        // gone.
        assertEquals(new HashSet<>(java.util.Arrays.asList("_id", "NAME")), columns(db, "TB_ROOM"));
    }
}
