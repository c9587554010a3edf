/*
 * id is the BATCH_DATA row's _id, which deleteBatch deletes by. prepareBatch keeps the id on the
 * copy it makes.
 */
package model;

import org.json.JSONObject;

/**
 * A batch as stored: its row id (-1 until stored) and its JSON.
 */
public final class SyncBatch
{
    public final long id;
    public final JSONObject payload;

    public SyncBatch(final long id, final JSONObject payload) {
        this.id = id;
        this.payload = payload;
    }
}
