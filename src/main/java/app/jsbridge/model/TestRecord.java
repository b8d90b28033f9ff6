/*
 * Holds one test record: when it ran, the room's name and id, the result and an X position, all
 * kept as strings with plain setters and getters. Several fields share names with TB_TESTRESULT
 * columns in DbSchema: TEST_TIME, ROOMID, POSITION_X and TEST_RESULT.
 */
package app.jsbridge.model;

public class TestRecord
{
    private String testTime;

    private String roomName;

    private String roomId;

    private String testResult;

    /**
     * Only the X coordinate is held; the table's POSITION_Y column has no field here.
     */
    private String positionX;

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }

    public void setRoomId(String roomId)
    {
        this.roomId = roomId;
    }

    public void setPositionX(String positionX)
    {
        this.positionX = positionX;
    }

    public void setTestResult(String testResult)
    {
        this.testResult = testResult;
    }

    public void setTestTime(String testTime)
    {
        this.testTime = testTime;
    }

    public String getRoomName()
    {
        return this.roomName;
    }

    public String getRoomId()
    {
        return this.roomId;
    }

    public String getPositionX()
    {
        return this.positionX;
    }

    public String getTestResult()
    {
        return this.testResult;
    }

    public String getTestTime()
    {
        return this.testTime;
    }
}
