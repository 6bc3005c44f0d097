/*
 * WorkManager worker whose doWork only writes a debug log line and returns success, so each
 * scheduled run finishes at once without touching other state.
 */
package com.ixvetra.msecure.manager;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class TimeBombPolicyWorker extends Worker {

    public TimeBombPolicyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("TimeBombPolicyWorker", "===== inside TimeBombPolicyWorker::doWork()");
        return Result.success();
    }
}
