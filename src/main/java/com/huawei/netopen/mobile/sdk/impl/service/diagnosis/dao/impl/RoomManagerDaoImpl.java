/*
 * Keeps a list of named rooms in the TB_ROOM table of the DbManager database. A room is identified
 * by the _id that insert returns. Query hands that id back as a string room id, while update and
 * delete take it as a long.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import db.helper.DbManager;
import app.device.CloseUtils;
import app.device.Logger;

import com.huawei.netopen.mobile.sdk.service.diagnosis.dao.RoomManagerDao;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WiFiTestRoom;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerDaoImpl implements RoomManagerDao
{
    private DbManager dbHelper;
    
    public RoomManagerDaoImpl(Context context)
    {
        dbHelper = DbManager.getInstance(context);
    }

    @Override
    public void delete(long id)
    {
        String whereClause = "_id" + " = ? ";
        String[] whereArgs = {String.valueOf(id)};
        dbHelper.getDatabase().delete("TB_ROOM", whereClause, whereArgs);
    }

    @Override
    public long insert(String name)
    {
        ContentValues values = new ContentValues();
        values.put("NAME", name);
        // Only the name is written and there is no duplicate check, so two rooms may share a name
        // and differ only by _id.
        return dbHelper.getDatabase().insert("TB_ROOM", null, values);
    }

    @Override
    public List<WiFiTestRoom> query()
    {
        // 结果集
        List<WiFiTestRoom> rooms = new ArrayList<WiFiTestRoom>();
        // 列名
        String[] columns = {"_id", "NAME"};
        // 排序
        String sortOrder = "_id" + " asc ";
        
        Cursor cursor = null;
        try
        {
            cursor = 
                    dbHelper.getDatabase().query(
                            "TB_ROOM",
                            columns,
                            null,
                            null,
                            null,
                            null,
                            sortOrder,
                            null);
            while (cursor.moveToNext())
            {
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                String name = cursor.getString(cursor.getColumnIndex("NAME"));
                WiFiTestRoom room = new WiFiTestRoom();
                // The numeric row id is stored as a string on WiFiTestRoom, while update and
                // delete take it as a long, so it must be parsed back before use there.
                room.setRoomId(String.valueOf(id));
                room.setRoomName(name);
                rooms.add(room);
            }
        }
        catch (Exception e)
        {
            // Errors are logged and whatever rooms were read before the failure are returned,
            // possibly an empty list.
            Logger.errorWithThrowable("RoomManagerDaoImpl", "query error: ", e);
        }
        finally
        {
            CloseUtils.closeCursor(cursor);
        }
        return rooms;
    }

    @Override
    public void update(long roomId, String roomName)
    {
        ContentValues values = new ContentValues();
        values.put("NAME", roomName);
        String whereClause = "_id" + " = ? ";
        String[] whereArgs = {String.valueOf(roomId)};
        dbHelper.getDatabase().update("TB_ROOM", values, whereClause, whereArgs);
    }

}
