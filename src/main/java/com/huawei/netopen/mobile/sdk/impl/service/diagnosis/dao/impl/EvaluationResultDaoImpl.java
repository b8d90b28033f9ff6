/*
 * Stores comprehensive evaluation results in the TB_EVALUATIONRESULT table of the database
 * obtained from DbManager, keeping each result as a JSON string next to the user and device it
 * belongs to. Insert serialises the result together with its evaluation id and the current time.
 * Query reads back the ten newest rows for a user and device and rebuilds result objects from the
 * JSON, stamping each with its row _id. Delete and update locate rows by that _id, so a result
 * needs its id set, as query does, before it can be updated or deleted.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import db.helper.DbManager;
import app.device.CloseUtils;
import app.device.Logger;
import app.device.DeviceUtils;

import com.huawei.netopen.mobile.sdk.service.diagnosis.dao.EvaluationResultDao;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.ComprehensiveEvaluationUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationResultDaoImpl implements EvaluationResultDao
{
    /**
     * Helper returned by DbManager.getInstance; every method here fetches the database from it at
     * call time.
     */
    private DbManager dbHelper;
    
    private static final String TAG = EvaluationResultDaoImpl.class.getSimpleName();
    
    public EvaluationResultDaoImpl(Context context)
    {
        dbHelper = DbManager.getInstance(context);
    }
    
    @Override
    public void delete(long id)
    {
        String whereClause = "_id" + " = ? ";
        String[] whereArgs = {String.valueOf(id)};
        dbHelper.getDatabase().delete("TB_EVALUATIONRESULT", whereClause, whereArgs);
    }
    
    @Override
    public void delete(List<Long> ids)
    {
        // The ids are written into the SQL text rather than bound as arguments, and the loop
        // leaves the comma off the last id, so ids [3, 7, 9] give "_id in ( 3,7,9 ) ".
        StringBuffer whereClause = new StringBuffer();
        whereClause.append("_id").append(" in ( ");
        
        int size = ids.size();
        for (int i = 0; i < size; i++)
        {
            if (i == size - 1)
            {
                whereClause.append(ids.get(i));
            }
            else
            {
                whereClause.append(String.valueOf(ids.get(i)) + ",");
            }
        }
        whereClause.append(" ) ");
        dbHelper.getDatabase().delete("TB_EVALUATIONRESULT", whereClause.toString(), null);
    }
    
    @Override
    public long insert(ComprehensiveEvaluationResult result)
    {
        Logger.info(TAG, "EvaluationResultDaoImpl insert, result = " + result.toJSONObject().toString());
        ComprehensiveEvaluationUserInfo userInfo = result.getUserInfo();
        ContentValues values = new ContentValues();
        values.put("USERID", userInfo.getUserId());
        values.put("DEVICEID", userInfo.getDeviceId());
        // The stored time is when the row is written, not a time carried by the result, and query
        // sorts by this column.
        values.put("EVALUATION_TIME", DeviceUtils.formatDateTime(new Date()));
        // The whole result is kept as JSON; query rebuilds objects from this column plus the row
        // _id only.
        values.put("EVALUATION_RESULT", result.toJSONObject().toString());
        values.put("EVALUATION_RESULT_ID", result.getEvaluationResultId());
        // Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed.
        return dbHelper.getDatabase().insert("TB_EVALUATIONRESULT", null, values);
    }
    
    @Override
    public List<ComprehensiveEvaluationResult> query(ComprehensiveEvaluationUserInfo userInfo)
    {
        Logger.info(TAG, "EvaluationResultDaoImpl query, userInfo = " + userInfo.toJSONObject().toString());
        // 结果集
        List<ComprehensiveEvaluationResult> results = new ArrayList<ComprehensiveEvaluationResult>();
        // 列名
        String[] columns = {"_id", "EVALUATION_RESULT"};
        // where子句
        String selection = "USERID" + " = ? " + " and " + "DEVICEID"
            + " = ? ";
        String[] selectionArgs = {userInfo.getUserId(), userInfo.getDeviceId()};
        // 排序
        String sortOrder = "EVALUATION_TIME" + " desc ";
        // Together with the descending time order, this returns at most the ten most recent
        // evaluations for the user and device pair.
        String limit = "10";
        
        Cursor cursor = null;
        try
        {
            cursor =
                dbHelper.getDatabase().query(
                    "TB_EVALUATIONRESULT",
                    columns,
                    selection,
                    selectionArgs,
                    null,
                    null,
                    sortOrder,
                    limit);
            while (cursor.moveToNext())
            {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String overallResult =
                    cursor.getString(cursor.getColumnIndex("EVALUATION_RESULT"));
                // A row whose JSON fails to parse is logged and skipped, so one bad row does not
                // empty the whole list.
                try
                {
                    JSONObject json = new JSONObject(overallResult);
                    ComprehensiveEvaluationResult comprehensiveEvaluationResult =
                        new ComprehensiveEvaluationResult(json);
                    comprehensiveEvaluationResult.setId(id);
                    results.add(comprehensiveEvaluationResult);
                }
                catch (JSONException e)
                {
                    Logger.error(TAG, "EvaluationResultDaoImpl JSONException");
                }
            }
        }
        catch (Exception e)
        {
            // Any other error, such as a failing query, is logged, and the rows collected so far
            // are returned instead of an exception.
            Logger.errorWithThrowable(TAG, "query error: ", e);
        }
        finally
        {
            // Runs on every path; the cursor is still null here if the query itself threw.
            CloseUtils.closeCursor(cursor);
        }
        return results;
    }
    
    @Override
    public void update(ComprehensiveEvaluationResult result)
    {
        Logger.info(TAG, "EvaluationResultDaoImpl update, result = " + result.toJSONObject().toString());
        // The row is matched by getId(), which query fills from _id; USERID, DEVICEID and
        // EVALUATION_TIME keep their inserted values, so an update does not move a result in
        // query's ordering.
        long id = result.getId();
        ContentValues values = new ContentValues();
        values.put("EVALUATION_RESULT", result.toJSONObject().toString());
        values.put("EVALUATION_RESULT_ID", result.getEvaluationResultId());
        String whereClause = "_id" + " = ? ";
        String[] whereArgs = {String.valueOf(id)};
        dbHelper.getDatabase().update("TB_EVALUATIONRESULT", values, whereClause, whereArgs);
    }
}
