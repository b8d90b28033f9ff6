/*
 * Records which transaction ids belong to which user in TB_USERTX and looks up each user's latest
 * one. Each insert appends a row, then counts the whole table and deletes the oldest rows by _id
 * until twenty remain, across all users together.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import db.helper.DbManager;
import app.device.CloseUtils;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.service.diagnosis.dao.UserTxDao;

public class UserTxDaoImpl implements UserTxDao
{
    private static final String TAG = UserTxDaoImpl.class.getSimpleName();

    private DbManager dbHelper;
    
    public UserTxDaoImpl(Context context)
    {
        dbHelper = DbManager.getInstance(context);
    }
    
    @Override
    public int getLatestTxId(String userId)
    {
        // Table and column names are formatted into the SQL, while the user id is bound through
        // the ? placeholder.
        String sql = String.format("select %s from %s where %s = ?", "TXID", "TB_USERTX",
                        "USERID");
        // Newest row by _id, so the result is the latest txId for the user; it stays 0 when the
        // user has no row or the query throws.
        sql = sql + " order by _id desc limit 1";
        
        Cursor cursor = null;
        int txId = 0;
        try
        {
            cursor = dbHelper.getDatabase().rawQuery(sql, new String[] {String.valueOf(userId)});
            if (cursor.moveToFirst())
            {
                txId = cursor.getInt(0);
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "UserTxDaoImpl,query error: ", e);
        }
        finally
        {
            CloseUtils.closeCursor(cursor);
        }

        return txId;
    }
    
    /**
     * Row limit for TB_USERTX counted over all users, applied after each insert.
     */
    private static final int MAX_SAVE_TX_COUNT = 20;

    @SuppressLint("DefaultLocale")
    @Override
    public long insert(String userId, int txId)
    {
        Logger.info(TAG, "UserTxDaoImpl,insert userId: "+userId + " txId: "+txId);
        ContentValues values = new ContentValues();
        values.put("USERID", userId);
        values.put("TXID", txId);
        long rowId = dbHelper.getDatabase().insert("TB_USERTX", null, values);

        Cursor cursor = null;
        long count = 0;
        try
        {
            // Counts the whole table, not one user's rows; if counting throws, count stays 0 and
            // no trimming happens.
            String countSql = String.format("select count(*) from %s", "TB_USERTX");
            cursor = dbHelper.getDatabase().rawQuery(countSql, null);
            cursor.moveToFirst();
            count = cursor.getLong(0);
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, "UserTxDaoImpl,insert error: ", e);
        }
        finally
        {
            CloseUtils.closeCursor(cursor);
        }

        if (count > MAX_SAVE_TX_COUNT)
        {
            // Deletes the count - 20 rows with the smallest _id values; e.g. with 23 rows the
            // limit is 3, leaving the newest 20.
            String deleteSql = String.format(
                            "delete from %s where %s in (select %s from %s order by %s asc limit ?)",
                            "TB_USERTX", "_id", "_id", "TB_USERTX", "_id");
            try
            {
                dbHelper.getDatabase().execSQL(deleteSql, new Object[] {count - MAX_SAVE_TX_COUNT});
            }
            catch (Exception e)
            {
                Logger.errorWithThrowable(TAG, "UserTxDaoImpl,insert error: ", e);
            }
            finally
            {
                CloseUtils.closeCursor(cursor);
            }
        }
        // Returns the inserted row id (-1 if that insert failed) whatever the outcome of the
        // trimming.
        return rowId;
    }
}
