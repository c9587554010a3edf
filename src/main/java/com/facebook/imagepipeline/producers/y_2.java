package com.facebook.imagepipeline.producers;

/**
 * Holds the lock that DataSyncManager takes while it sends data.
 */
public final class y_2
{
    public final Object b = new Object();
}
