/*
 * Owns the library's SQLite file and the name of its preferences file. getInstance hands every
 * caller the same helper for one application context. onCreate builds the three tables the first
 * time the file is opened.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The library's database: tracked data points, batches waiting to be sent, and the on-device
 * trigger campaigns.
 */
public final class SdkDatabase extends SQLiteOpenHelper
{
    /** The name of the library's preferences, beside its database. */
    public static final String PREFERENCES = "engagement_sdk";
    private static SdkDatabase instance;
    private final Context context;

    private SdkDatabase(final Context context) {
        // The file name is fixed, so every helper opens the same file, at version 1.
        super(context, "engagement_sdk.db", null, 1);
        this.context = context;
    }

    /**
     * One helper for the application, so that every caller shares its connection.
     */
    public static synchronized SdkDatabase getInstance(final Context context) {
        final Context appContext = context.getApplicationContext();
        // A different application context replaces the helper, so later callers get a new helper
        // over the same file.
        if (instance == null || instance.context != appContext) {
            instance = new SdkDatabase(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // AUTOINCREMENT keeps _id increasing and never reuses one, so ordering by _id gives
        // insertion order.
        db.execSQL("CREATE TABLE DATAPOINTS (_id INTEGER PRIMARY KEY AUTOINCREMENT, details TEXT)");
        db.execSQL("CREATE TABLE BATCH_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, batch_data TEXT)");
        // These columns match DeviceTriggerColumns and the names that CampaignMapper reads.
        db.execSQL("CREATE TABLE DEVICE_TRIGGERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, campaign_id TEXT,"
                + " event_name TEXT, status TEXT, priority INTEGER, last_updated_time INTEGER, expiry_time INTEGER,"
                + " last_show_time INTEGER, show_count INTEGER, payload TEXT)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
    }
}
