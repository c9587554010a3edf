/*
 * Reads and writes the DATAPOINTS and BATCH_DATA tables of the shared SdkDatabase. Both reads
 * return rows by ascending _id, which AUTOINCREMENT makes insertion order, so the oldest rows come
 * first, up to limit. The reads and the batch delete are visible only inside this package, for
 * example to DataStore.
 */
package repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import model.DataPoint;
import model.SyncBatch;

import storage.SdkDatabase;

/**
 * The tracked data points and the stored batches in the library's database.
 */
public final class LocalRepository
{
    private final SdkDatabase database;

    LocalRepository(final SdkDatabase database) {
        this.database = database;
    }

    public void saveDataPoint(final JSONObject details) {
        final ContentValues values = new ContentValues();
        values.put("details", details.toString());
        database.getWritableDatabase().insert("DATAPOINTS", null, values);
    }

    /** The oldest data points, at most limit of them. */
    List<DataPoint> getDataPoints(final int limit) throws JSONException {
        final List<DataPoint> points = new ArrayList<>();
        // With no projection, every column comes back in table order, so index 0 is _id and index
        // 1 is details. query takes the limit as text.
        try (Cursor cursor = database.getReadableDatabase().query("DATAPOINTS", null, null, null, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                // A row that is not valid JSON throws here, and the rows already read are lost
                // with it.
                points.add(new DataPoint(cursor.getLong(0), new JSONObject(cursor.getString(1))));
            }
        }
        return points;
    }

    public void deleteDataPoints(final List<DataPoint> points) {
        final SQLiteDatabase db = database.getWritableDatabase();
        for (final DataPoint point : points) {
            // Deletes one row per point by its id. An id that is already gone deletes nothing.
            db.delete("DATAPOINTS", "_id = ?", new String[] { String.valueOf(point.id) });
        }
    }

    public void saveBatch(final SyncBatch batch) {
        final ContentValues values = new ContentValues();
        // Only the JSON is stored. The batch's own id is ignored, and the row gets a new _id.
        values.put("batch_data", batch.payload.toString());
        database.getWritableDatabase().insert("BATCH_DATA", null, values);
    }

    /** The oldest stored batches, at most limit of them. */
    List<SyncBatch> getBatches(final int limit) throws JSONException {
        final List<SyncBatch> batches = new ArrayList<>();
        try (Cursor cursor = database.getReadableDatabase().query("BATCH_DATA", null, null, null, null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                batches.add(new SyncBatch(cursor.getLong(0), new JSONObject(cursor.getString(1))));
            }
        }
        return batches;
    }

    void deleteBatch(final long id) {
        // Deletes by the id read from the table, so only a batch that came from getBatches, or
        // prepareBatch's copy of one, removes a row.
        database.getWritableDatabase().delete("BATCH_DATA", "_id = ?", new String[] { String.valueOf(id) });
    }
}
