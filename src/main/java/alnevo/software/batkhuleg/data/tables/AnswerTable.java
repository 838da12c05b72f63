/*
 * Stores answer options in the SQLite Answer table and reads them back by test. createTableSql
 * supplies the schema, importJson bulk-inserts rows from a JSON array, and findByTestId turns a
 * test's rows into Answer objects. Both data methods open the database through DatabaseManager and
 * close it before returning.
 */
package alnevo.software.batkhuleg.data.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.Answer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerTable {

    public AnswerTable() {
        new Answer();
    }

    /**
     * Column order matters here, because importJson inserts three positional values in the order
     * id, answer text, test id.
     */
    public static String createTableSql(){

        String sql = "CREATE TABLE Answer("
                  +   "AnswerId INTEGER PRIMARY KEY, "
                  +   "Answer TEXT NOT NULL, "
                  +   "TestId INTEGER, "
                  +   "FOREIGN KEY(TestId) REFERENCES Test( TestId))";

        return sql;
    }

    /**
     * Copies Answer, AnswerId and TestId from every matching row into a new Answer. When nothing
     * matches, the list comes back empty, not null.
     */
    public List<Answer> findByTestId(int testId) {
        List<Answer> answerList = new ArrayList<Answer>();

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();

        String sql = "Select * from Answer Where TestId = " + testId;

        Cursor myCursor = sqLiteDatabase.rawQuery(sql, null);

        // moveToFirst returns false for an empty result, so the do-while only runs when there is a
        // row to read.
        if(myCursor.moveToFirst())
        {
            do{
                Answer answer = new Answer();
                answer.setText( myCursor.getString( myCursor.getColumnIndex("Answer")));
                answer.setAnswerIndex( myCursor.getInt(myCursor.getColumnIndex("AnswerId")));
                answer.setQuestionIndex( myCursor.getInt(myCursor.getColumnIndex("TestId")));

                answerList.add(answer);

            }while (myCursor.moveToNext());
        }

        myCursor.close();

        DatabaseManager.getInstance().closeDatabase();

        return answerList;
    }

    /**
     * One transaction covers the whole array. A JSONException from a missing key is caught and
     * printed, so setTransactionSuccessful is skipped and all inserted rows are rolled back. A
     * non-numeric id or a failed insert instead propagates after the finally block.
     */
    public void importJson(JSONArray jsonArray){


        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Object [] props = new Object[3];
                props[0] = Integer.valueOf(jsonObject.getString("id"));
                props[1] = jsonObject.getString("answer");
                props[2] = Integer.valueOf(jsonObject.getString("test_id"));


                sqLiteDatabase.execSQL("Insert into Answer VALUES (?, ?, ?)", props);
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

}
