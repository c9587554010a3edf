/*
 * Pairs the app's identity with its settings. StorageProvider keys one CoreRepository to each
 * instance by identity.
 */
package sdk;

import model.AppConfig;

/**
 * The app's instance of the library: what the app is, and the settings it gave.
 */
public final class SdkInstance
{
    public final AppConfig appConfig;
    public final SdkConfigProvider config;

    public SdkInstance(final AppConfig appConfig, final SdkConfigProvider config) {
        this.appConfig = appConfig;
        this.config = config;
    }
}
