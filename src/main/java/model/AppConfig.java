/*
 * Holds the app's package name, which each batch sends as package_name.
 */
package model;

/**
 * What the app using the library is.
 */
public final class AppConfig
{
    public final String packageName;

    public AppConfig(final String packageName) {
        this.packageName = packageName;
    }
}
