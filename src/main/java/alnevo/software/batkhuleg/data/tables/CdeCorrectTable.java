/*
 * Keeps, per test in the cde set, the id of its correct answer in the cdeCorrect table. importJson
 * fills it from a JSON array inside one transaction, and findAnswerIdByTestId looks up the answer
 * id for a test. Each call opens and closes the database through DatabaseManager.
 */
package alnevo.software.batkhuleg.data.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import alnevo.software.batkhuleg.mn.data.DatabaseManager;
import alnevo.software.batkhuleg.mn.data.model.EmptyModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CdeCorrectTable {

    public CdeCorrectTable() {
        new EmptyModel();
    }

    /**
     * Both foreign keys point at the cde tables, so a row links a cdeTest to one of its cdeAnswer
     * options.
     */
    public static String createTableSql(){
        String sql = "CREATE TABLE cdeCorrect( "
                    + "CorrectId INTEGER PRIMARY KEY, "
                    + "AnswerId INTEGER NOT NULL," + "TestId INTEGER NOT NULL, "
                    + "FOREIGN KEY (AnswerId) REFERENCES cdeAnswer(AnswerId), "
                    + "FOREIGN KEY (TestId) REFERENCES cdeTest(TestId))";

        return sql;
    }



    /**
     * Returns the AnswerId of the first matching row, or -1 when the test has no row. If one test
     * has two rows, only the first one the cursor returns is used.
     */
    public int findAnswerIdByTestId(int testId) {

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        String sql = "Select * from cdeCorrect Where TestId = " + testId;

        Cursor myCursor = sqLiteDatabase.rawQuery(sql, null);

        int answerId = -1;
        if(myCursor.moveToFirst()) {
             answerId = myCursor.getInt(myCursor.getColumnIndex("AnswerId"));
        }
        myCursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return answerId;
    }

    /**
     * Each entry needs id, answer_id and test_id, all parsed as integers. A missing key rolls the
     * whole batch back after the JSONException is printed.
     */
    public void importJson(JSONArray jsonArray){

        SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().openDatabase();
        try {
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Object [] props = new Object[3];
                props[0] = Integer.valueOf(jsonObject.getString("id"));
                props[1] = Integer.valueOf(jsonObject.getString("answer_id"));
                props[2] = Integer.valueOf(jsonObject.getString("test_id"));

                sqLiteDatabase.execSQL("Insert into cdeCorrect VALUES (?, ?, ?)", props);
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
