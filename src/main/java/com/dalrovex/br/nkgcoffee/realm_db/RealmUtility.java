/*
 * Builds the Realm configurations the app opens and deletes the stored children of an analysis,
 * according to its stage. Both configurations use schema version SCHEMA_V_NOW, the AutoMigration
 * migration and the same three modules. getRealmConfig differs only in naming the file from
 * Utilities.getDBName(context). removeAnalysisDataFromRealm deletes through the Realm it is given,
 * so it must run inside a write transaction that the caller opens and commits. It catches and
 * prints any exception, so the caller gets no signal when a deletion fails.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

import android.content.Context;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.base.model.realm.migration.AutoMigration;
import com.dalrovex.base.utility.BaseModule;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm;
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.realm.SyncModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class RealmUtility {

    public static final String REALM_DB = "example-brazil";
    public static final String REALM_EXTENSION = ".realm";

    /**
     * Matches the Realm field name last_updated declared by the record classes in this package.
     */
    public static final String LAST_UPDATED = "last_updated";

    public static final String SP_KEY_DB = "postfix";

    /*Increase Schema version if scheme changes occurs.*/
    private static final int SCHEMA_V_PREV = 67;

    /**
     * A file on disk with a lower schema version goes through AutoMigration when opened with
     * either configuration below.
     */
    private static final int SCHEMA_V_NOW = 74;

    /**
     * Returns the same version that both configurations below are built with.
     */
    public static int getSchemaVNow() {
        return SCHEMA_V_NOW;
    }

    /**
     * No name() is set, so Realm's default file name is used. Otherwise this matches
     * getRealmConfig, so changing the version, migration or modules in only one of the two lets
     * them drift apart.
     */
    public static RealmConfiguration getDefaultConfig() {

        return new RealmConfiguration.Builder()
                .schemaVersion(SCHEMA_V_NOW)
                .migration(new AutoMigration())
                .modules(new ApplicationModule(), new BaseModule(),
                        new SyncModule())
                .build();
    }

    /**
     * The file name comes from Utilities.getDBName(context). Different names give separate
     * database files that share one schema.
     */
    public static RealmConfiguration getRealmConfig(Context context) {
        return new RealmConfiguration.Builder()
                .name(Utilities.getDBName(context))
                .schemaVersion(SCHEMA_V_NOW)
                .migration(new AutoMigration())
                .modules(new ApplicationModule(),
                        new BaseModule(), new SyncModule())
                .build();
    }

    /**
     * The stage chooses which tables are cleared for the given analysis. Delivery removes photos,
     * lab results, measurements and their monitorings. SampleTaking does the same after first
     * removing lab deliveries. ResultSubmission removes only measurements and their monitorings.
     * Measurement removes monitorings and keeps the measurements. A stage with no case deletes
     * nothing. A null stage throws at the switch, and the catch below absorbs it.
     */
    public static void removeAnalysisDataFromRealm(Realm realm, AnalysisStage stage, String analysisTsynid) {
        try {

            switch (stage) {

                case Delivery:

                    //            Remove Photos
                    RealmQuery<PhotoRealm> photoRealmQuery = realm.where(PhotoRealm.class);
                    // Photos are matched on related_tsync_id, not on the analysis_tsync_id field
                    // that the other tables use.
                    photoRealmQuery.equalTo("related_tsync_id", analysisTsynid);
                    RealmResults<PhotoRealm> photoRealms = photoRealmQuery.findAll();

                    // The size check skips the delete when nothing matched; the null test is only
                    // a guard.
                    if (null != photoRealms && photoRealms.size() > 0) {
                        photoRealms.deleteAllFromRealm();
                    }

                    //            Remove LabResult
                    RealmQuery<LabResultRealm> labResultRealmQuery = realm.where(LabResultRealm.class);
                    labResultRealmQuery.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<LabResultRealm> labResultRealms = labResultRealmQuery.findAll();

                    if (null != labResultRealms && labResultRealms.size() > 0) {
                        labResultRealms.deleteAllFromRealm();
                    }

                    //            Remove Measurement
                    RealmQuery<MeasureRealm> measureRealmQuery = realm.where(MeasureRealm.class);
                    measureRealmQuery.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<MeasureRealm> measureRealms = measureRealmQuery.findAll();

                    if (null != measureRealms && measureRealms.size() > 0) {
                        // Monitorings are found through each measurement's tsync_id, so they must
                        // be deleted first. Once the measurements themselves are deleted, those
                        // objects are invalid and their tsync_id can no longer be read.
                        for (MeasureRealm measureRealm : measureRealms) {
                            RealmQuery<MonitoringRealm> monitoringRealmQuery = realm.where(MonitoringRealm.class);
                            monitoringRealmQuery.equalTo("measure_tsync_id", measureRealm.getTsync_id());
                            RealmResults<MonitoringRealm> monitoringRealms = monitoringRealmQuery.findAll();

                            if (null != monitoringRealms && monitoringRealms.size() > 0) {
                                monitoringRealms.deleteAllFromRealm();
                            }

                        }
                        // Runs after the loop, so every measurement has already been used to find
                        // its monitorings.
                        measureRealms.deleteAllFromRealm();
                    }


                    break;
                case SampleTaking:

//            Remove LabDelivery
                    RealmQuery<LabDeliveryRealm> labDeliveryRealmQuery = realm.where(LabDeliveryRealm.class);
                    labDeliveryRealmQuery.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<LabDeliveryRealm> labDeliveryRealms = labDeliveryRealmQuery.findAll();

                    if (null != labDeliveryRealms && labDeliveryRealms.size() > 0) {
                        labDeliveryRealms.deleteAllFromRealm();
                    }

                    //            Remove Photos
                    RealmQuery<PhotoRealm> photoRealmQuerySample = realm.where(PhotoRealm.class);
                    photoRealmQuerySample.equalTo("related_tsync_id", analysisTsynid);
                    RealmResults<PhotoRealm> photoRealmsSample = photoRealmQuerySample.findAll();

                    if (null != photoRealmsSample && photoRealmsSample.size() > 0) {
                        photoRealmsSample.deleteAllFromRealm();
                    }

                    //            Remove LabResult
                    RealmQuery<LabResultRealm> labResultRealmQuerySample = realm.where(LabResultRealm.class);
                    labResultRealmQuerySample.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<LabResultRealm> labResultRealmsSample = labResultRealmQuerySample.findAll();

                    if (null != labResultRealmsSample && labResultRealmsSample.size() > 0) {
                        labResultRealmsSample.deleteAllFromRealm();
                    }

                    //            Remove Measurement
                    RealmQuery<MeasureRealm> measureRealmQuerySample = realm.where(MeasureRealm.class);
                    measureRealmQuerySample.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<MeasureRealm> measureRealmsSample = measureRealmQuerySample.findAll();

                    if (null != measureRealmsSample && measureRealmsSample.size() > 0) {
                        for (MeasureRealm measureRealm : measureRealmsSample) {
                            RealmQuery<MonitoringRealm> monitoringRealmQuery = realm.where(MonitoringRealm.class);
                            monitoringRealmQuery.equalTo("measure_tsync_id", measureRealm.getTsync_id());
                            RealmResults<MonitoringRealm> monitoringRealms = monitoringRealmQuery.findAll();

                            if (null != monitoringRealms && monitoringRealms.size() > 0) {
                                monitoringRealms.deleteAllFromRealm();
                            }

                        }
                        measureRealmsSample.deleteAllFromRealm();
                    }

                    break;
                case ResultSubmission:

                    //Remove Measurement
                    RealmQuery<MeasureRealm> measureRealmQueryResult = realm.where(MeasureRealm.class);
                    measureRealmQueryResult.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<MeasureRealm> measureRealmsResult = measureRealmQueryResult.findAll();

                    if (null != measureRealmsResult && measureRealmsResult.size() > 0) {
                        for (MeasureRealm measureRealm : measureRealmsResult) {
                            RealmQuery<MonitoringRealm> monitoringRealmQuery = realm.where(MonitoringRealm.class);
                            monitoringRealmQuery.equalTo("measure_tsync_id", measureRealm.getTsync_id());
                            RealmResults<MonitoringRealm> monitoringRealms = monitoringRealmQuery.findAll();

                            if (null != monitoringRealms && monitoringRealms.size() > 0) {
                                monitoringRealms.deleteAllFromRealm();
                            }

                        }

                        measureRealmsResult.deleteAllFromRealm();
                    }


                    break;
                case Measurement:


                    //Remove Monitoring of each Measurement
                    RealmQuery<MeasureRealm> measureRealmQueryMeasurement = realm.where(MeasureRealm.class);
                    measureRealmQueryMeasurement.equalTo("analysis_tsync_id", analysisTsynid);
                    RealmResults<MeasureRealm> measureRealmsMeasurement = measureRealmQueryMeasurement.findAll();

                    // No deleteAllFromRealm on the measurements follows this loop, which is what
                    // makes this stage differ from ResultSubmission.
                    if (null != measureRealmsMeasurement && measureRealmsMeasurement.size() > 0) {
                        for (MeasureRealm measureRealm : measureRealmsMeasurement) {
                            RealmQuery<MonitoringRealm> monitoringRealmQuery = realm.where(MonitoringRealm.class);
                            monitoringRealmQuery.equalTo("measure_tsync_id", measureRealm.getTsync_id());
                            RealmResults<MonitoringRealm> monitoringRealms = monitoringRealmQuery.findAll();

                            if (null != monitoringRealms && monitoringRealms.size() > 0) {
                                monitoringRealms.deleteAllFromRealm();
                            }

                        }
                    }


                    break;
            }


        } catch (Exception e) {
            // Every exception is printed and swallowed, including Realm's error when no write
            // transaction is open. Deletes done before the failure stay in the caller's
            // transaction, to be committed or cancelled there.
            e.printStackTrace();
        }

    }


}
