/*
 * Keeps one SdkInstance for the app. The package name comes from the context of the first call;
 * the contexts of later calls are ignored.
 */
package core;

import android.content.Context;

import model.AppConfig;

import sdk.SdkConfigProvider;
import sdk.SdkInstance;

public final class SdkInstanceManager
{
    private static SdkInstance instance;

    /**
     * The app's one SdkInstance, made on first use.
     */
    public static synchronized SdkInstance getSdkInstance(final Context context) {
        if (instance == null) {
            instance = new SdkInstance(new AppConfig(context.getPackageName()), SdkConfigProvider.getInstance());
        }
        return instance;
    }
}
