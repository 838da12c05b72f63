/*
 * Application subclass that, when the process starts, stores the application context in a static
 * field and hands a new DatabaseHelper to DatabaseManager.initializeInstance.
 */
package alnevo.software.batkhuleg.mn;

import android.app.Application;
import android.content.Context;

import alnevo.software.batkhuleg.mn.data.DatabaseHelper;
import alnevo.software.batkhuleg.mn.data.DatabaseManager;

public class App extends Application {
    private static DatabaseHelper databaseHelper;
    private static Context appContext;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return App.appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.appContext = getApplicationContext();
        databaseHelper = new DatabaseHelper();
        DatabaseManager.initializeInstance(databaseHelper);
    }
}
