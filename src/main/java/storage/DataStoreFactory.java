/*
 * Makes a new DataStore on every call. All of them share the one SdkDatabase and the one
 * preferences file.
 */
package storage;

import android.content.Context;

import repository.DataStore;

import sdk.SdkConfigProvider;

public final class DataStoreFactory
{
    public static DataStore getDataStore(final Context context, final SdkConfigProvider provider) {
        return new DataStore(context, provider);
    }
}
