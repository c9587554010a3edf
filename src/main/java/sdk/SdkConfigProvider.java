/*
 * Holds one shared, mutable settings object. getInstance and getConfig return the same object, so
 * a change made through either is seen by both. The fields are plain, not volatile, so set them
 * before the library starts work on other threads.
 */
package sdk;

import config.SyncSettings;

/**
 * The settings that an app gives the library before it uses it.
 */
public final class SdkConfigProvider
{
    private static final SdkConfigProvider instance = new SdkConfigProvider();
    /** The id that the data server knows the app by. */
    public String appId = "";
    /** The data server's base address, such as "https://data.example.com". There is no default. */
    public String dataServerUrl = "";
    /** Whether the data that the library stores is encrypted; each batch tells the server. */
    public boolean encryptData;
    /** The background sync's settings. */
    public SyncSettings syncConfig = SyncSettings.instance;
    /** Whether the in-app module is on. */
    public boolean inAppEnabled = true;
    /** Whether the on-device trigger campaigns are on. */
    public boolean triggerEnabled = true;

    public static SdkConfigProvider getInstance() {
        return instance;
    }

    /** The config that the in-app module reads: the same settings. */
    public static SdkConfigProvider getConfig() {
        return instance;
    }
}
