/*
 * Holds the cde question rows (question text, picture name, description, topic id) in cdeTest and
 * serves them by topic. importJson loads them from JSON, countByTopicId counts a topic's rows, and
 * findByTopicId builds Test objects for one topic. Each method opens the database through
 * DatabaseManager and closes it before returning.
 */
package alnevo.software.batkhuleg.data.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.Test;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeTestTable {

    public CdeTestTable() {
        new Test();
    }

    public static String createTableSql(){

        String sql = "CREATE TABLE cdeTest(" +
                        "TestId INTEGER PRIMARY KEY, " +
                        "Question TEXT NOT NULL, " +
                        "PictureName TEXT, " +
                        "Description TEXT, " +
                        "TopicId INTEGER NOT NULL, " +
                        "FOREIGN KEY(TopicId) REFERENCES cdeTopic(TopicId))";

        return sql;
    }

    /**
     * Takes the topic id as a string and binds it. SQLite applies TopicId's INTEGER affinity to
     * the bound text, so "3" matches a stored 3. The count is the cursor's row count, so it is 0
     * when nothing matches.
     */
    public int countByTopicId(String topicId) {

        int testCount = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "Select * from cdeTest Where TopicId = ?";

        Cursor myCursor = db.rawQuery(sql, new String[]{topicId});

        testCount = myCursor.getCount();

        myCursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return testCount;
    }

    /**
     * Returns one Test per row of the topic in the order SQLite yields them, or an empty list when
     * the topic has none.
     */
    public ArrayList<Test> findByTopicId(int topicId) {

        ArrayList<Test> questionList = new ArrayList<Test>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "Select * from cdeTest Where TopicId = " + topicId;

        Cursor myCursor = db.rawQuery(sql, null);

        if (myCursor.moveToFirst()) {
            do {
                Test question = new Test();

                // The mapping is Question to title, PictureName to description, TestId to number,
                // TopicId to type and Description to explanation.
                question.setTitle( myCursor.getString( myCursor.getColumnIndex( "Question" )));
                question.setDescription( myCursor.getString( myCursor.getColumnIndex( "PictureName" )));
                question.setNumber( myCursor.getInt( myCursor.getColumnIndex("TestId")));
                question.setType( myCursor.getInt( myCursor.getColumnIndex("TopicId")));
                question.setExplanation( myCursor.getString( myCursor.getColumnIndex("Description")));

                questionList.add(question);

            } while (myCursor.moveToNext());
        }

        myCursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return questionList;
    }

    /**
     * The JSON keys questions, images and desc fill the Question, PictureName and Description
     * columns in declared order. A missing key ends the transaction without marking it successful,
     * so the batch is rolled back.
     */
    public void importJson(JSONArray jsonArray){

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Object [] props = new Object[5];

                props[0] = Integer.valueOf(jsonObject.getString("id"));
                props[1] = jsonObject.getString("questions");
                props[2] = jsonObject.getString("images");
                props[3] = jsonObject.getString("desc");
                props[4] = Integer.valueOf(jsonObject.getString("topics_id"));

                sqLiteDatabase.execSQL("Insert into cdeTest VALUES (?, ?, ?, ?, ?)", props);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {
            // This is in finally, so the transaction ends and the database is closed even when
            // parsing or an insert throws.
            sqLiteDatabase.endTransaction();

            DatabaseManager.getInstance().closeDatabase();
        }

    }


}
