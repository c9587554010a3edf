/*
 * One shared, mutable instance. The default interval of 3600 seconds is one hour.
 */
package config;

/**
 * The background sync's settings.
 */
public final class SyncSettings
{
    public static final SyncSettings instance = new SyncSettings();
    /** Seconds between two background syncs. */
    public long syncInterval = 3600L;
}
