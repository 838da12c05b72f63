/*
 * Lists the topics of the main question set from the Topic table with each one's question count,
 * and loads topics from JSON. listTopics reads every topic and asks TestTable.countByTopicId for
 * its count; that call opens and closes the database itself while the topic cursor is still open.
 * countTopics returns the number of topic rows.
 */
package alnevo.software.batkhuleg.data.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.Question2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicTable {

    public TopicTable() {
        new Question2();
    }

    public static String createTableSql(){

        String sql = "CREATE TABLE Topic("+
                                "TopicId INTEGER PRIMARY KEY, "+
                                "Name TEXT )";

        return sql;
    }

    public List<Question2> listTopics() {

        List<Question2> topicList = new ArrayList<Question2>();

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String sql = "SELECT * FROM Topic";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        // This is a running 1-based number in result order, so the first topic gets 1 and the
        // fourth gets 4. It is set with setNumber and is independent of TopicId.
        int topicNumber = 1;

        if(cursor.moveToFirst()){
            do{
                TestTable testTable = new TestTable();

                Question2 item = new Question2();
                String name = cursor.getString(cursor.getColumnIndex("Name"));
                item.setName(name);

                int topicId = cursor.getInt(cursor.getColumnIndex("TopicId"));

                item.setTopicId(topicId);

                // The id is passed as a string because countByTopicId binds it as a query
                // argument.
                int testCount = testTable.countByTopicId(String.valueOf(item.getTopicId()));

                item.setTestCount(testCount);
                item.setNumber(topicNumber);
                topicNumber++;

                topicList.add(item);
            }while (cursor.moveToNext());
        }

        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return topicList;
    }

    /**
     * Inserts every entry's id and topics_name in one transaction. If any entry lacks a key, the
     * JSONException is printed and no topic from this batch is kept.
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

                sqLiteDatabase.execSQL("Insert into Topic VALUES (?,?)", props);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // Rolls back unless setTransactionSuccessful ran, and closes the database on both
            // paths.
            sqLiteDatabase.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * COUNT(*) returns one row even on an empty table, so getInt(0) is read without checking
     * moveToFirst and gives 0 in that case.
     */
    public int countTopics(){

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String sql = "SELECT COUNT(*) FROM Topic";

        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        cursor.moveToFirst();
        int size = cursor.getInt(0);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return size;
    }
}
