/*
 * Schedules, checks and cancels two fixed JobScheduler jobs. Job 1 runs RTMJobService once for one
 * farm mapping, and job 2 runs BrazilSyncManager periodically while a network is available. The
 * methods share the job ids only as literals: scheduleBackgroundJob, isJobRunning and
 * cancelBackgroundJob must all use 2, and scheduleJob and cancelAllJobs must both use 1. Every
 * method except isJobRunning returns at once when the context is null.
 */
package com.dalrovex.br.nkgcoffee.rtm_location.configurator;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import com.dalrovex.br.nkgcoffee.rtm_location.service.RTMJobService;
import com.dalrovex.br.nkgcoffee.sync.BrazilSyncManager;
import com.dalrovex.syncmanager.utility.SyncUtility;

import java.util.List;

public class JobSchedulerBuilder {

    /**
     * Both values go together into SyncUtility.getSyncTime, which turns them into the period used
     * for job 2.
     */
    private static int REPEATING_INTERVAL = 15;
    private static int REPEATING_FLEX = 30;

    public static void scheduleJob(Context context, String farm_mapping_tsync_id) {

        if (context == null)
            return;

        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

        JobInfo.Builder builder;
        PersistableBundle bundle = new PersistableBundle();
        // RTMJobService reads the mapping's tsync id back from this extras bundle under the same
        // key.
        bundle.putString("farm_mapping_tsync_id", farm_mapping_tsync_id);
        // job id 1: location job
        builder = new JobInfo.Builder(1, new ComponentName(context, RTMJobService.class))
                .setOverrideDeadline(1000)  // maximum delay after which job will be run
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)    // no network needed to run job
                .setExtras(bundle);
        // Scheduling with id 1 again replaces any job 1 that is already pending, so only the most
        // recent mapping id is kept.
        mJobScheduler.schedule(builder.build());
    }

    public static void scheduleBackgroundJob(Context context) {

        if (context == null)
            return;

        // Job 2 is left alone while it is still pending, so repeated calls do not replace the job
        // and restart its period.
        if (!isJobRunning(context)) {

            JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);

            JobInfo.Builder builder;
            // job id 2: background sync job
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later, the same getSyncTime value is passed as both the interval
                // and the flex window.
                builder = new JobInfo.Builder(2, new ComponentName(context, BrazilSyncManager.class))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)    // require internet to run job
                        .setPeriodic(SyncUtility.getSyncTime(REPEATING_INTERVAL, REPEATING_FLEX), SyncUtility.getSyncTime(REPEATING_INTERVAL, REPEATING_FLEX));
            } else {
                // Below API 24 only the single-argument setPeriodic exists, so no flex window is
                // set.
                builder = new JobInfo.Builder(2, new ComponentName(context, BrazilSyncManager.class))
                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)    // require internet to run job
                        .setPeriodic(SyncUtility.getSyncTime(REPEATING_INTERVAL, REPEATING_FLEX));
            }

            mJobScheduler.schedule(builder.build());
        }

    }

    public static void cancelBackgroundJob(Context context) {

        if (context == null)
            return;

        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        mJobScheduler.cancel(2);
    }

    public static void stopService(Context context) {

        if (context == null)
            return;

        Intent service = new Intent(context, RTMJobService.class);
        context.stopService(service);
    }

    public static boolean isJobRunning(Context context) {
        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The pending list includes periodic jobs that are scheduled but not running, so this
        // returns true whenever job 2 is registered.
        List<JobInfo> allPendingJobs = mJobScheduler.getAllPendingJobs();
        for (JobInfo jobInfo : allPendingJobs) {
            if (jobInfo.getId() == 2)
                return true;
        }
        return false;
    }

    public static void cancelAllJobs(Context context) {
        if (context == null)
            return;

        JobScheduler mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Only job 1 is cancelled here, so the periodic sync job 2 keeps running until
        // cancelBackgroundJob is called.
        mJobScheduler.cancel(1);
        stopService(context);
    }
}
