/*
 * Groups what createRequest needs to build one batch. The list's order is the order of the points
 * in the JSON, and headers become its meta field.
 */
package model;

import java.util.List;

import org.json.JSONObject;

/**
 * The data points of one batch, with the parameters and headers that go with them.
 */
public final class BatchRequest
{
    public final List<DataPoint> dataPoints;
    public final RequestParams params;
    public final JSONObject headers;

    public BatchRequest(final List<DataPoint> dataPoints, final RequestParams params, final JSONObject headers) {
        this.dataPoints = dataPoints;
        this.params = params;
        this.headers = headers;
    }
}
