/*
 * Opens or creates the SQLite file batkhuleg.db at version 1, taking the application context from
 * App so it needs no Context argument. On first creation it runs each table class's CREATE
 * statement, giving the eight general and CD-class tables.
 */
package alnevo.software.batkhuleg.mn.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import alnevo.software.batkhuleg.data.tables.AnswerTable;
import alnevo.software.batkhuleg.data.tables.CdeAnswerTable;
import alnevo.software.batkhuleg.data.tables.CdeCorrectTable;
import alnevo.software.batkhuleg.data.tables.CdeTestTable;
import alnevo.software.batkhuleg.data.tables.CdeTopicTable;
import alnevo.software.batkhuleg.data.tables.CorrectTable;
import alnevo.software.batkhuleg.data.tables.TestTable;
import alnevo.software.batkhuleg.data.tables.TopicTable;
import alnevo.software.batkhuleg.mn.App;

/**
 * The app's one database. The tables are created empty; MainActivity fills them from the assets.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "batkhuleg.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper() {
        super(App.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the file does not exist yet. With the version
        // fixed at 1 and onUpgrade empty, changing a createTableSql never alters a database that
        // is already on the device.
        db.execSQL(TopicTable.createTableSql());
        db.execSQL(TestTable.createTableSql());
        db.execSQL(AnswerTable.createTableSql());
        db.execSQL(CorrectTable.createTableSql());
        db.execSQL(CdeTopicTable.createTableSql());
        db.execSQL(CdeTestTable.createTableSql());
        db.execSQL(CdeAnswerTable.createTableSql());
        db.execSQL(CdeCorrectTable.createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
