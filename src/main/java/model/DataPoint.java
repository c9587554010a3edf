/*
 * id is the DATAPOINTS row's _id, which deleteDataPoints deletes by. details is the parsed details
 * column.
 */
package model;

import org.json.JSONObject;

/**
 * One tracked event as stored: its row id and its details.
 */
public final class DataPoint
{
    public final long id;
    public final JSONObject details;

    public DataPoint(final long id, final JSONObject details) {
        this.id = id;
        this.details = details;
    }
}
