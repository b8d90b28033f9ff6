/*
 * Builds, once and in a static initializer, every SQL statement the database helper runs: CREATE
 * statements for TB_ROOM, TB_TESTRESULT, TB_EVALUATIONRESULT and TB_USERTX, three indexes, three
 * ALTER statements that add columns, and a DROP for the room table. Each statement sits in its own
 * public StringBuilder and is read with toString. The CREATE TABLE statements already include the
 * columns the ALTER statements add, and the ALTER statements are used by onUpgrade.
 */
package db.schema;

/**
 * <建表sql>
 */
public class DbSchema
{
    /**
     * final fixes only the reference; the builders stay mutable, and any further append would
     * change the SQL that every later caller reads.
     */
    public static final StringBuilder roomTableSql = new StringBuilder();
    
    public static final StringBuilder testResultTableSql = new StringBuilder();
    
    public static final StringBuilder txidIndexSql = new StringBuilder();
    
    public static final StringBuilder bssidIndexSql = new StringBuilder();
    
    public static final StringBuilder evaluationTableSql = new StringBuilder();
    
    public static final StringBuilder userIdIndexSql = new StringBuilder();
    
    public static final StringBuilder userTxTableSql = new StringBuilder();
    
    public static final StringBuilder alterTestResultBssidSql = new StringBuilder();
    
    public static final StringBuilder alterEvaluationResultIdSql = new StringBuilder();
    
    public static final StringBuilder alterTestResultGroupSql = new StringBuilder();

    public static final StringBuilder dropRoomSql = new StringBuilder();
    
    /**
     * This block runs once, when the class is first loaded, so every builder is filled before any
     * field is read from outside.
     */
    static
    {
        
        // 创建房间表
        roomTableSql.append("CREATE TABLE TB_ROOM");
        // Each of the four tables uses the same autoincrement integer _id key.
        roomTableSql.append(" (_id integer primary key autoincrement,");
        // Apart from the key, the table has only a name column; an upgrade from version 4 or
        // earlier drops the table and recreates it with this statement.
        roomTableSql.append("NAME text) ;");
        // 创建测试结果表
        testResultTableSql.append("CREATE TABLE TB_TESTRESULT");
        testResultTableSql.append(" (_id integer primary key autoincrement,");
        testResultTableSql.append("NAME text,");
        // TXID is an integer here and in TB_USERTX, and it is the column the TXID index covers.
        testResultTableSql.append("TXID integer,");
        // BSSID and TEST_GROUP are created here for new databases and added by ALTER statements to
        // tables made by older versions.
        testResultTableSql.append("BSSID text,");
        // SQLite has no separate date storage class, so this declared type only sets the column's
        // affinity.
        testResultTableSql.append("TEST_TIME date,");
        testResultTableSql.append("ROOMID text,");
        testResultTableSql.append("POSITION_X text,");
        testResultTableSql.append("POSITION_Y text,");
        testResultTableSql.append("TEST_RESULT text,");
        // Each builder ends with its own semicolon and holds a single statement.
        testResultTableSql.append("TEST_GROUP text);");
        // 创建测试记录TxID Index
        txidIndexSql.append("CREATE INDEX INDEX_TB_TESTRESULT_TXID ON TB_TESTRESULT (TXID );");
        // 创建BSSID Index
        bssidIndexSql.append("CREATE INDEX INDEX_TB_TESTRESULT_BSSID ON TB_TESTRESULT (BSSID );");
        // 创建评估记录表
        evaluationTableSql.append("CREATE TABLE TB_EVALUATIONRESULT");
        evaluationTableSql.append(" (_id integer primary key autoincrement,");
        evaluationTableSql.append("USERID text,");
        evaluationTableSql.append("DEVICEID text,");
        evaluationTableSql.append("EVALUATION_TIME date,");
        evaluationTableSql.append("EVALUATION_RESULT text,");
        // New databases get EVALUATION_RESULT_ID here; older ones get it through
        // alterEvaluationResultIdSql during an upgrade from version 2 or earlier.
        evaluationTableSql.append("EVALUATION_RESULT_ID text);");
        // 创建评估记录UserId Index
        userIdIndexSql.append("CREATE INDEX INDEX_TB_EVALUATIONRESULT_USERID ON TB_EVALUATIONRESULT (USERID );");
        // 版本2更新测试结果表，增加BSSID字段
        alterTestResultBssidSql.append("ALTER TABLE TB_TESTRESULT ADD COLUMN BSSID text").append(';');
        // 版本3更新评估结果表，增加结果ID字段
        alterEvaluationResultIdSql.append("ALTER TABLE TB_EVALUATIONRESULT ADD COLUMN EVALUATION_RESULT_ID text")
                .append(';');
        // 创建用户评估TxID表
        userTxTableSql.append("CREATE TABLE TB_USERTX");
        userTxTableSql.append(" (_id integer primary key autoincrement,");
        userTxTableSql.append("USERID text,");
        // This table is created by onCreate and also by any upgrade from version 2 or earlier.
        userTxTableSql.append("TXID integer);");
        // 版本4更新测试结果表，增加测试分组字段
        alterTestResultGroupSql.append("ALTER TABLE TB_TESTRESULT ADD COLUMN TEST_GROUP text").append(';');

        // 版本5删除房间表
        dropRoomSql.append("DROP TABLE TB_ROOM;");
    }
}
