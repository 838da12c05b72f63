/*
 * Lists the cde topics from cdeTopic together with how many cdeTest rows each has, and loads
 * topics from JSON. listTopics walks the topics and, for each one, calls
 * CdeTestTable.countByTopicId, which opens and closes the database on its own while the topic
 * cursor stays open. countTopics gives just the number of topics.
 */
package alnevo.software.batkhuleg.data.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.Result;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeTopicTable {

    public CdeTopicTable() {
        new Result();
    }

    public static String createTableSql(){

        String sql = "CREATE TABLE cdeTopic("+
                                "TopicId INTEGER PRIMARY KEY, "+
                                "Name TEXT )";

        return sql;
    }

    public List<Result> listTopics() {

        List<Result> topicList = new ArrayList<Result>();

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String sql = "SELECT * FROM cdeTopic";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        // This is the 1-based position of the row in the result, so the third topic returned gets
        // 3; it is stored through setAnswered.
        int topicNumber = 1;

        if(cursor.moveToFirst()){
            do{
                CdeTestTable cdeTestTable = new CdeTestTable();

                Result item = new Result();
                String name = cursor.getString(cursor.getColumnIndex("Name"));
                item.setLabel(name);

                int topicId = cursor.getInt(cursor.getColumnIndex("TopicId"));

                // The topic id is kept via setTotal and read back with getTotal to look up the
                // test count.
                item.setTotal(topicId);

                int testCount = cdeTestTable.countByTopicId(String.valueOf(item.getTotal()));

                item.setTestCount(testCount);
                item.setAnswered(topicNumber);
                topicNumber++;

                topicList.add(item);
            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return topicList;
    }

    /**
     * Each entry's id and topics_name go into the two columns inside one transaction. A missing
     * key rolls back every topic of the batch.
     */
    public void importJson(JSONArray jsonArray){

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Object [] props = new Object[2];
                props[0] = Integer.valueOf(jsonObject.getString("id"));
                props[1] = jsonObject.getString("topics_name");

                sqLiteDatabase.execSQL("Insert into cdeTopic VALUES (?,?)", props);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // Ends the transaction, rolling back unless setTransactionSuccessful was reached, then
            // closes the database.
            sqLiteDatabase.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst needs no check and an empty table
     * reads 0.
     */
    public int countTopics(){

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String sql = "SELECT COUNT(*) FROM cdeTopic";

        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        cursor.moveToFirst();
        int size = cursor.getInt(0);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return size;
    }
}
