/*
 * Stores the main set of questions in the Test table and reads them back in several shapes: a
 * count per topic, the list of all test ids, the questions of one topic, and a single question by
 * id. importJson fills the table from JSON in one transaction. Every reader opens the database
 * through DatabaseManager, maps cursor rows into Question objects or ids, and closes the cursor
 * and then the database.
 */
package alnevo.software.batkhuleg.data.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.Question;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestTable {

    public TestTable() {
        new Question();
    }

    /**
     * TopicId is NOT NULL and refers to Topic, so every question belongs to a topic. importJson
     * inserts values in exactly this column order.
     */
    public static String createTableSql(){

        String sql = "CREATE TABLE Test(" +
                        "TestId INTEGER PRIMARY KEY, " +
                        "Question TEXT NOT NULL, " +
                        "PictureName TEXT, " +
                        "Description TEXT, " +
                        "TopicId INTEGER NOT NULL, " +
                        "FOREIGN KEY(TopicId) REFERENCES Topic(TopicId))";

        return sql;
    }

    /**
     * The string id is bound as a parameter, and TopicId's INTEGER affinity turns text like "5"
     * into 5 before comparing. getCount on the full select gives the count, which is 0 for a topic
     * with no rows.
     */
    public int countByTopicId(String topicId) {

        int testCount = 0;

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "Select * from Test Where TopicId = ?";

        Cursor myCursor = db.rawQuery(sql, new String[]{topicId});

        testCount = myCursor.getCount();

        myCursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return testCount;
    }

    /**
     * Collects every TestId in the table with no ORDER BY, so the order is whatever SQLite
     * returns. An empty table gives an empty list.
     */
    public ArrayList<Integer> listTestIds(){

        ArrayList<Integer> testIds = new ArrayList<Integer>();

        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "Select TestId from Test";

        Cursor myCursor = db.rawQuery(sql, null);

        if(myCursor.moveToFirst()){
            do{
                int id = myCursor.getInt( myCursor.getColumnIndex("TestId"));
                testIds.add(id);

            }while(myCursor.moveToNext());
        }

        myCursor.close();
        DatabaseManager.getInstance().closeDatabase();

        return testIds;
    }
    /**
     * Builds one Question per row of the topic, using the same column-to-field mapping as
     * findById. An unknown topic yields an empty list.
     */
    public ArrayList<Question> findByTopicId(int topicId) {

        ArrayList<Question> questionList = new ArrayList<Question>();
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "Select * from Test Where TopicId = " + topicId;

        Cursor myCursor = db.rawQuery(sql, null);

        if (myCursor.moveToFirst()) {
            do {
                Question question = new Question();

                question.setTitle( myCursor.getString( myCursor.getColumnIndex( "Question" )));
                // The PictureName column is stored in the description field, while the Description
                // column goes to the explanation.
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
     * Expects id, questions, images, desc and topics_id in each entry; the two ids are parsed from
     * strings. A JSONException is printed and leaves the transaction unmarked, so none of the
     * batch is kept.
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

                sqLiteDatabase.execSQL("Insert into Test VALUES (?, ?, ?, ?, ?)", props);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        finally {

            // Runs on every path, so the transaction is ended (rolled back after a failure) and
            // each openDatabase is matched by a close.
            sqLiteDatabase.endTransaction();
            DatabaseManager.getInstance().closeDatabase();
        }

    }

    /**
     * Returns null when no row has this id. Because TestId is the primary key, at most one row can
     * match.
     */
    public Question findById(int id){

        Question question = null;
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        String sql = "Select * from Test Where TestId=" + id;

        Cursor myCursor = db.rawQuery(sql, null);
        if(myCursor.moveToFirst()){

            question = new Question();
            question.setTitle( myCursor.getString( myCursor.getColumnIndex( "Question" )));
            question.setDescription( myCursor.getString( myCursor.getColumnIndex( "PictureName" )));
            question.setNumber( myCursor.getInt( myCursor.getColumnIndex("TestId")));
            question.setExplanation( myCursor.getString( myCursor.getColumnIndex("Description")));
            question.setType( myCursor.getInt( myCursor.getColumnIndex("TopicId")));

        }

        myCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return question;
    }

}
