/*
 * Persists single-point WiFi test results in TB_TESTRESULT, keyed by a transaction id (TXID) and
 * tagged with access point BSSID, room, x/y position and test group. Inserting for a position
 * first deletes any row with the same txId, room, coordinates and group, so each spot keeps only
 * its latest measurement within a transaction. The single-argument insert takes the txId from the
 * "TxId" shared preference. getLatestTxId finds the newest txId recorded for a BSSID, and query
 * lists up to ten results of one transaction rebuilt from the stored JSON.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import db.helper.DbManager;
import app.device.CloseUtils;
import app.device.Logger;
import app.device.DeviceUtils;
import app.device.SharedPrefs;

import com.huawei.netopen.mobile.sdk.service.diagnosis.dao.SingleTestResultDao;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SinglePointTestResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SingleTestPosition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleTestResultDaoImpl implements SingleTestResultDao {
    private DbManager dbHelper;

    private static final String TAG = SingleTestResultDaoImpl.class.getSimpleName();

    public SingleTestResultDaoImpl(Context context) {
        dbHelper = DbManager.getInstance(context);
    }

    @Override
    public void delete(long id)
    {
        Logger.info(TAG,"SingleTestResultDaoImpl delete, id = " + id);
        String whereClause = "_id" + " = ? ";
        String[] whereArgs = {String.valueOf(id)};
        dbHelper.getDatabase().delete("TB_TESTRESULT", whereClause, whereArgs);
    }

    /**
     * An id of -1 switches to deleting every row of transaction txId; any other id deletes just
     * that row and txId is ignored.
     */
    public void delete(long id,int txId)
    {
        Logger.info(TAG,"SingleTestResultDaoImpl delete id = " + id + " txId= "+ txId);
        if(id == -1){
            String whereCause = "TXID" + " = ? ";
            String[] args = {String.valueOf(txId)};
            dbHelper.getDatabase().delete("TB_TESTRESULT", whereCause, args);
        }
        else{
            delete(id);
        }
    }

    @Override
    public String getEvaluationResultId(long id) {
        return "";
    }

    @Override
    public int getLatestTxId(String bssid) {
        Logger.info(TAG,"SingleTestResultDaoImpl getLatestTxId, bssid = " + bssid);
        String[] columns = {"TXID"};
        String selection = "BSSID" + " = ? ";
        String[] selectionArgs = {bssid};
        // 排序
        String sortOrder = "_id" + " desc ";
        String limit = "1";
        // Stays 0 when no row has this BSSID or the query throws; with _id descending and limit 1
        // the loop reads at most the newest row.
        int txId = 0 ;
        Cursor cursor = null;
        try {
            cursor =
                    dbHelper.getDatabase().query("TB_TESTRESULT", columns, selection, selectionArgs, null,
                            null, sortOrder, limit);
            while (cursor.moveToNext()) {
                txId = cursor.getInt(cursor.getColumnIndex("TXID"));
            }
            Logger.info(TAG,"SingleTestResultDaoImpl,last txid: "+txId);
        } catch (Exception e) {
            Logger.errorWithThrowable(TAG,"SingleTestResultDaoImpl,getLatestTxId error: ", e);
        } finally {
            CloseUtils.closeCursor(cursor);
        }
        return txId;
    }

    public long insert(int txId,String bssid,SinglePointTestResult result) {
        Logger.info(TAG,"SingleTestResultDaoImpl insert, result = " + result.toJSONObject().toString());
        SingleTestPosition position = result.getTestPosition();
        String group = result.getGroup().name();
        //  清除同位置的旧数据
        Logger.info(TAG,"SingleTestResultDaoImpl clear, txId = " + txId + " position= " + position.toJSONObject().toString()
                +" groupName= " + group);
        // Matches on txId, room, x, y and group; ROOMID holds the position's room name, and x and
        // y are bound as their string forms, e.g. x=2 and y=5 become "2" and "5".
        String whereClause = "TXID" +" =? "+"and "+"ROOMID"+" = ? " + "and"
                + " "+"POSITION_X"+ " =? " + "and "+"POSITION_Y"
                + " =? "+ "and "+ "TEST_GROUP" + " = ?" ;
        String[] whereArgs = {String.valueOf(txId),position.getRoomName(),position.getX()+"",position.getY()+"",group};
        dbHelper.getDatabase().delete("TB_TESTRESULT", whereClause,whereArgs);
        // 插入新数据
        ContentValues values = new ContentValues();
        values.put("NAME", position.getName());
        values.put("TXID", txId);
        values.put("BSSID", bssid);
        // TEST_TIME is the result's own test date rather than the write time, and query sorts by
        // it.
        values.put("TEST_TIME", DeviceUtils.formatDateTime(result.getTestDate()));
        values.put("ROOMID", position.getRoomName());
        values.put("POSITION_X", position.getX());
        values.put("POSITION_Y", position.getY());
        values.put("TEST_RESULT", result.toJSONObject().toString());
        values.put("TEST_GROUP", result.getGroup().name());
        // Returns the new row id, or -1 if SQLiteDatabase.insert failed; the earlier delete has
        // already run by then.
        return dbHelper.getDatabase().insert("TB_TESTRESULT", null, values);
    }

    @Override
    public long insert(SinglePointTestResult result) {
        // Falls back to txId 0 when no "TxId" value is stored; the BSSID is taken from the
        // result's WiFi info.
        int txId = SharedPrefs.getCommonInt("TxId",0);
        String bssid = result.getWifiInfo().getBssid();
        return this.insert(txId,bssid,result);
    }

    @Override
    public List<SinglePointTestResult> query(long txId) {
        Logger.info(TAG,"SingleTestResultDaoImpl query, txId = " + txId);
        // 结果集
        List<SinglePointTestResult> results = new ArrayList<SinglePointTestResult>();
        // 列名
        String[] columns = {"_id", "TEST_RESULT"};
        // where子句
        String selection = "TXID" + " = ? ";
        String[] selectionArgs = {String.valueOf(txId)};
        // 排序
        String sortOrder = "TEST_TIME" + " desc ";
        // At most ten results per transaction are returned, newest TEST_TIME first.
        String limit = "10";

        Cursor cursor = null;
        try {
            cursor =
                    dbHelper.getDatabase().query("TB_TESTRESULT", columns, selection, selectionArgs, null,
                            null, sortOrder, limit);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String testResultJson = cursor.getString(cursor.getColumnIndex("TEST_RESULT"));
                Logger.info(TAG,"SingleTestResultDaoImpl, query txid:"+ txId + " result id:" + id+": " + testResultJson);
                // A row with unparsable JSON is logged and skipped while the remaining rows are
                // still read.
                try {
                    JSONObject json = new JSONObject(testResultJson);
                    SinglePointTestResult singleTestResult = new SinglePointTestResult(json);
                    singleTestResult.setId(id);
                    results.add(singleTestResult);
                } catch (JSONException e) {
                    Logger.error(TAG,"SingleTestResultDaoImpl, SingleTestResultDaoImpl JSONException");
                }
            }
        } catch (Exception e) {
            // Other failures are logged and the results gathered so far are returned.
            Logger.errorWithThrowable(TAG,"SingleTestResultDaoImpl, query error: ", e);
        } finally {
            CloseUtils.closeCursor(cursor);
        }
        return results;
    }

    @Override
    public void update(SinglePointTestResult result) {
        Logger.info(TAG,"SingleTestResultDaoImpl update, result = " + result.toJSONObject());
        SingleTestPosition position = result.getTestPosition();
        ContentValues values = new ContentValues();
        values.put("NAME", position.getName());
        values.put("TEST_RESULT", result.toJSONObject().toString());
        String whereClause = "_id" + " = ? ";
        // Only NAME and TEST_RESULT are rewritten, in the row whose _id equals the result's id as
        // set by query.
        String[] whereArgs = {result.getId() + ""};
        dbHelper.getDatabase().update("TB_TESTRESULT", values, whereClause, whereArgs);
    }

}
