/*
 * Holds everything createRequest puts into query_params; deviceInfo supplies manufacturer, model
 * and os_version. notEncrypted is sent as not_encrypted, so true tells the server that the data is
 * not encrypted.
 */
package model;

/**
 * The request parameters that each batch carries.
 */
public final class RequestParams
{
    public final DeviceInfo deviceInfo;
    public final String appKey;
    public final String deviceId;
    public final AppConfig appConfig;
    public final boolean notEncrypted;

    public RequestParams(final DeviceInfo deviceInfo, final String appKey, final String deviceId, final AppConfig appConfig, final boolean notEncrypted) {
        this.deviceInfo = deviceInfo;
        this.appKey = appKey;
        this.deviceId = deviceId;
        this.appConfig = appConfig;
        this.notEncrypted = notEncrypted;
    }
}
