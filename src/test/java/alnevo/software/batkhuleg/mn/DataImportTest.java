/*
 * Runs Robolectric tests on the asset import and on the shared connection. Starting MainActivity
 * must fill each of the eight tables with exactly as many rows as its JSON asset has entries, and
 * a second start must add none. A failed import must roll back without blocking later ones, and a
 * nested open and close must leave the outer connection open.
 */
package alnevo.software.batkhuleg.mn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import alnevo.software.batkhuleg.data.tables.CdeTopicTable;
import alnevo.software.batkhuleg.data.tables.TopicTable;
import alnevo.software.batkhuleg.mn.activitys.MainActivity;
import alnevo.software.batkhuleg.mn.data.DatabaseManager;

@RunWith(RobolectricTestRunner.class)
public class DataImportTest {

    /**
     * Each pair gives a table and the asset imported into it. The tests compare only the number of
     * rows to the number of entries, not their contents.
     */
    private static final String[][] TABLES = {
            {"Topic", "topic.json"}, {"Test", "test.json"}, {"Answer", "answer.json"},
            {"Correct", "correct.json"}, {"cdeTopic", "cd_topic.json"}, {"cdeTest", "cd_test.json"},
            {"cdeAnswer", "cd_answer.json"}, {"cdeCorrect", "cd_correct.json"}};

    @Test
    public void firstStartImportsEveryAssetOnceAndLaterStartsImportNothing() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already dismissed when setup() returns, so the import has
        // finished before the counts are read.
        assertFalse(progress.isShowing());
        for (String[] table : TABLES) {
            assertEquals(table[0], new JSONArray(main.readAsset(table[1])).length(), count(table[0]));
        }

        // A second start of MainActivity against the same database, which is already filled.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The latest dialog is still the first one, so this start opened no progress dialog.
        assertEquals(progress, ShadowDialog.getLatestDialog());
        for (String[] table : TABLES) {
            // Unchanged counts show that no asset was imported twice.
            assertEquals(table[0], new JSONArray(main.readAsset(table[1])).length(), count(table[0]));
        }
    }

    /** A row without its name fails the topic import: the rows before it roll back, later imports still commit. */
    @Test
    public void aFailedImportRollsBackAndLeavesTheDatabaseWritable() throws Exception {
        // The second element has no topics_name, so the import fails after the first row has been
        // inserted.
        new TopicTable().importJson(new JSONArray("[{\"id\": \"1\", \"topics_name\": \"Сэдэв\"}, {\"id\": \"2\"}]"));
        assertEquals(0, count("Topic"));
        // This import runs through the same manager and commits, so the failure left no open
        // transaction and no closed connection.
        new CdeTopicTable().importJson(new JSONArray("[{\"id\": \"1\", \"topics_name\": \"Сэдэв\"}]"));
        assertEquals(1, count("cdeTopic"));
    }

    /** TopicTable.listTopics counts each topic's tests inside its own open connection. */
    @Test
    public void nestedOpenAndCloseLeavesTheOuterConnectionOpen() {
        DatabaseManager manager = DatabaseManager.getInstance();
        SQLiteDatabase outer = manager.openDatabase();
        // Inserted through the outer connection, so listTopics, which opens and closes its own,
        // sees the row.
        outer.execSQL("INSERT INTO Topic VALUES (?, ?)", new Object[]{1, "Сэдэв"});
        assertEquals(1, new TopicTable().listTopics().size());
        // The counter went 1, then 2 inside listTopics, then back to 1, so the inner close left
        // the shared database open.
        assertTrue(outer.isOpen());
        assertEquals(1, count("Topic"));
        manager.closeDatabase();
        // This matching close brings the counter to 0, which is the only point where the
        // connection is closed.
        assertFalse(outer.isOpen());
    }

    /**
     * Pairs its own open with a close, so it works whether or not the caller already holds the
     * connection.
     */
    static int count(String table) {
        SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
        // COUNT(*) always returns exactly one row, so moveToFirst needs no check.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        DatabaseManager.getInstance().closeDatabase();
        return count;
    }
}
