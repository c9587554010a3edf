/*
 * Runs one background sync, in which batching comes first, so the points stored since the last run
 * are in the batches that are sent.
 */
package com.moengage.core;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.sync.DataSyncManager;

import util.StringUtils;

/**
 * The job that DataSyncManager schedules: on a background thread it batches the stored data
 * points and sends the batches, then tells the scheduler that it is done.
 */
public final class DataSyncJob extends JobService
{
    @Override
    public boolean onStartJob(final JobParameters params) {
        // A job scheduled without this extra reads 0 here, because getInt defaults to 0.
        final int attemptNumber = params.getExtras().getInt("attempt_number");
        new Thread(() -> {
            final DataSyncManager manager = DataSyncManager.getInstance();
            manager.batchData(getApplicationContext());
            manager.sendData(attemptNumber, getApplicationContext(), StringUtils.getAppKey());
            jobFinished(params, false);
        }).start();
        // True tells the scheduler that the work goes on in the thread. jobFinished with false
        // then ends the job without a reschedule.
        return true;
    }

    @Override
    public boolean onStopJob(final JobParameters params) {
        // False asks for no reschedule when the system stops the job. The thread is not
        // interrupted and keeps running.
        return false;
    }
}
