package com.dalrovex.br.nkgcoffee.rtm_location.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrovex.br.nkgcoffee.rtm_location.service.RTMJobService;

public class BootCompleteReceiver extends BroadcastReceiver {
    public BootCompleteReceiver() {
    }

    /**
     * Starts RTMJobService as a plain service, not through the scheduler, so no
     * farm_mapping_tsync_id extra is passed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, RTMJobService.class);
        context.startService(i);
    }
}
