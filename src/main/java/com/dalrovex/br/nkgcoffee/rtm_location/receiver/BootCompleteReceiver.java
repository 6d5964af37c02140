package com.dalrovex.br.nkgcoffee.rtm_location.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.rtm_location.service.RTMJobService;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import io.realm.Realm;

public class BootCompleteReceiver extends BroadcastReceiver {
    public BootCompleteReceiver() {
    }

    /**
     * Starts RTMJobService as a plain service, not through the scheduler, only while a mapping is
     * running; the farm_mapping_tsync_id extra is that mapping's, found by the running plot as the
     * mapping screen finds it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceDB prefDb = PreferenceDB.getInstance(context);
        if (!prefDb.getBoolean("farm_mapping_all_ready_running"))
            return;
        Intent i = new Intent(context, RTMJobService.class);
        try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context))) {
            FarmMappingRealm mapping = realm.where(FarmMappingRealm.class)
                    .equalTo("plot_id", prefDb.getLong("running_farm_mapping_plot_id"))
                    .equalTo("delete", false).findFirst();
            if (mapping == null)
                return;
            i.putExtra("farm_mapping_tsync_id", mapping.getTsync_id());
        }
        context.startService(i);
    }
}
