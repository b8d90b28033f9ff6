/*
 * Opens netopen_common.db at schema version 5 and builds or migrates its tables from the
 * statements in DbSchema. A new database runs onCreate, which makes all four tables and three
 * indexes in one transaction. An older database runs onUpgrade, whose blocks are cumulative, so
 * every step from the stored version up to 5 is applied in order.
 */
package db.helper;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.device.Logger;
import db.schema.DbSchema;

/**
 * <db事务管理>
 */
public class DbOpenHelper extends SQLiteOpenHelper
{
    public DbOpenHelper(Context context)
    {
        // Raising this version number is what makes onUpgrade run on devices that hold an older
        // database.
        super(context, "netopen_common.db", null, 5);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.beginTransaction();
        try
        {
            // The tables are created before the indexes, which name TB_TESTRESULT and
            // TB_EVALUATIONRESULT and would fail if those tables did not exist yet.
            db.execSQL(DbSchema.roomTableSql.toString());
            db.execSQL(DbSchema.testResultTableSql.toString());
            db.execSQL(DbSchema.evaluationTableSql.toString());
            db.execSQL(DbSchema.userTxTableSql.toString());
            db.execSQL(DbSchema.txidIndexSql.toString());
            db.execSQL(DbSchema.bssidIndexSql.toString());
            db.execSQL(DbSchema.userIdIndexSql.toString());
            db.setTransactionSuccessful();
        } catch (SQLException e)
        {
            // The error is only logged; setTransactionSuccessful was skipped, so endTransaction
            // rolls back every statement run in this method.
            Logger.errorWithThrowable("DbHelper", "onCreate failed", e);
        } finally
        {
            db.endTransaction();
        }
        
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Example: a database at version 3 skips the first two blocks and runs the <=3 and <=4
        // blocks, which add TEST_GROUP and rebuild TB_ROOM.
        if (oldVersion <= 1)
        {
            //更新测试结果表，增加BSSID字段
            db.execSQL(DbSchema.alterTestResultBssidSql.toString());
            //加入BSSID索引
            db.execSQL(DbSchema.bssidIndexSql.toString());
        }
        if (oldVersion <= 2)
        {
            //创建用户TxId
            db.execSQL(DbSchema.userTxTableSql.toString());
            // 更新评估结果表，增加结果ID字段
            db.execSQL(DbSchema.alterEvaluationResultIdSql.toString());
        }
        if (oldVersion <= 3)
        {
            // 测试结果表增加测试分组字段
            db.execSQL(DbSchema.alterTestResultGroupSql.toString());
        }

        if (oldVersion <= 4)
        {
            //修改房间数据库
            db.execSQL(DbSchema.dropRoomSql.toString());
            // The room table is dropped and then recreated with the current columns, so any rows
            // it held before are not kept.
            db.execSQL(DbSchema.roomTableSql.toString());
        }
    }
}
