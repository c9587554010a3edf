/*
 * Reads Build when constructed. osVersion is the API level as an integer, not a release name.
 */
package model;

import android.os.Build;

/**
 * The device that the data comes from.
 */
public final class DeviceInfo
{
    public final String manufacturer = Build.MANUFACTURER;
    public final String model = Build.MODEL;
    public final int osVersion = Build.VERSION.SDK_INT;
}
