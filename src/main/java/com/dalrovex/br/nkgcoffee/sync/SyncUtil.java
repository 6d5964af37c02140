/*
 * Builds the two tables that a sync library uses for this app. The first is a map of download
 * endpoints, each tying a JSON key and API name to a Realm model class and a server path. The
 * second is a list of upload queries, each pairing a Realm model class with the local records
 * still to send and the HTTP request type and path to send them with. Neither method keeps state,
 * and each call builds new collections. The upload list reads the app's Realm configuration
 * through the application context and runs its queries when the method is called.
 */
package com.dalrovex.br.nkgcoffee.sync;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.application.NkgApplication;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm;
import com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm;
import com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm;
import com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm;
import com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm;
import com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm;
import com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm;
import com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm;
import com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm;
import com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.dalrovex.syncmanager.api.model.ActionType;
import com.dalrovex.syncmanager.api.model.DbType;
import com.dalrovex.syncmanager.api.model.RequestType;
import com.dalrovex.syncmanager.api.model.UpdateApis;
import com.dalrovex.syncmanager.api.model.UploadQueries;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so callers use the two builders directly without
 * creating an instance.
 */
public class SyncUtil {
    /**
     * Returns the download endpoints keyed by name, 40 entries in all, with no key repeated.
     * LinkedHashMap keeps insertion order, so iteration runs from the farm registration config
     * down to the agronomist reply, following the put calls below. In every entry the map key,
     * JSON key and API name are the same string, so renaming one without the other two makes them
     * disagree. Putting an existing key again would replace that entry's value but keep its
     * original place in the order.
     */
    public static LinkedHashMap<String, UpdateApis> getDownloadApiList() {
        // A new map is built on each call, so a caller that edits the returned map does not affect
        // later calls.
        LinkedHashMap<String, UpdateApis> updateDownloadApis = new LinkedHashMap<>();
        // Every paged URL here ends with search=1&offset=0&limit=100, which asks for the page
        // starting at record 0 with at most 100 records. The app release log entry is the only one
        // without this query.
        updateDownloadApis.put("farmregistrationconfig",  new UpdateApis.Builder().withJsonKey("farmregistrationconfig")
                .withClassRef(FarmRegistrationConfigRealm.class).withApiName("farmregistrationconfig")
                .withUrl("/api/v2/farm-registration-config/?search=1&offset=0&limit=100").build());
        // Farmer registration config is a separate entry from the farm registration config above,
        // with its own key, class and path.
        updateDownloadApis.put("registrationconfig",  new UpdateApis.Builder().withJsonKey("registrationconfig")
                .withClassRef(FarmerRegistrationConfigRealm.class).withApiName("registrationconfig")
                .withUrl("/api/v2/registration-config/?search=1&offset=0&limit=100").build());
        // The key is the singular region while the path is /api/v1/regions/; the map is looked up
        // by the key, not the path.
        updateDownloadApis.put("region",  new UpdateApis.Builder().withJsonKey("region")
                .withClassRef(RegionsRealm.class).withApiName("region")
                .withUrl("/api/v1/regions/?search=1&offset=0&limit=100").build());
        // Downloads from /api/v2/farms/, the same path that the farm upload query in getQueryList
        // posts to, and both sides use the name farm.
        updateDownloadApis.put("farm",  new UpdateApis.Builder().withJsonKey("farm")
                .withClassRef(FarmRegistrationRealm.class).withApiName("farm")
                .withUrl("/api/v2/farms/?search=1&offset=0&limit=100").build());
        // Farmers come from /api/v2/farmers/, the path that the upload list posts farmers to, and
        // both sides use the name brazilfarmer.
        updateDownloadApis.put("brazilfarmer",  new UpdateApis.Builder().withJsonKey("brazilfarmer")
                .withClassRef(FarmerRegistrationRealm.class).withApiName("brazilfarmer")
                .withUrl("/api/v2/farmers/?search=1&offset=0&limit=100").build());
        // Shares /api/v1/farm-visits/ and the name farmvisit with the farm visit upload query.
        updateDownloadApis.put("farmvisit",  new UpdateApis.Builder().withJsonKey("farmvisit")
                .withClassRef(FarmVisitRealm.class).withApiName("farmvisit")
                .withUrl("/api/v1/farm-visits/?search=1&offset=0&limit=100").build());
        // The next four entries cover training: config, modules, providers, and delivered
        // trainings.
        updateDownloadApis.put("agrotrainingconfig",  new UpdateApis.Builder().withJsonKey("agrotrainingconfig")
                .withClassRef(TrainingConfigRealm.class).withApiName("agrotrainingconfig")
                .withUrl("/api/v1/training-config/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("trainingmodule",  new UpdateApis.Builder().withJsonKey("trainingmodule")
                .withClassRef(TrainingModuleRealm.class).withApiName("trainingmodule")
                .withUrl("/api/v1/training-modules/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("trainingprovider",  new UpdateApis.Builder().withJsonKey("trainingprovider")
                .withClassRef(TrainingProviderRealm.class).withApiName("trainingprovider")
                .withUrl("/api/v1/training-provider/?search=1&offset=0&limit=100").build());
        // Delivered trainings are the only training entry that getQueryList also uploads, using
        // the same path and name.
        updateDownloadApis.put("trainingdelivered",  new UpdateApis.Builder().withJsonKey("trainingdelivered")
                .withClassRef(TrainingRealm.class).withApiName("trainingdelivered")
                .withUrl("/api/v1/training-delivered/?search=1&offset=0&limit=100").build());
        // Shares /api/v1/agro-analysis/ with the upload list. The upload side sends only analyses
        // that also have preSave set to true.
        updateDownloadApis.put("analyses",  new UpdateApis.Builder().withJsonKey("analyses")
                .withClassRef(AnalysisRealm.class).withApiName("analyses")
                .withUrl("/api/v1/agro-analysis/?search=1&offset=0&limit=100").build());
        // The record input types go into RecordInputTypeRealm, while the recorddelivered entry
        // further down fills the separate RecordDeliveryRealm.
        updateDownloadApis.put("recordtype",  new UpdateApis.Builder().withJsonKey("recordtype")
                .withClassRef(RecordInputTypeRealm.class).withApiName("recordtype")
                .withUrl("/api/v1/record-input-type/?search=1&offset=0&limit=100").build());
        // Sustainability questions fill QuestionsConfigRealm. The next entry fills AuditRealm from
        // the response path that the upload list posts audits to.
        updateDownloadApis.put("sustainabilityquestion",  new UpdateApis.Builder().withJsonKey("sustainabilityquestion")
                .withClassRef(QuestionsConfigRealm.class).withApiName("sustainabilityquestion")
                .withUrl("/api/v1/sustainability-question/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("sustainabilityresponse",  new UpdateApis.Builder().withJsonKey("sustainabilityresponse")
                .withClassRef(AuditRealm.class).withApiName("sustainabilityresponse")
                .withUrl("/api/v1/sustainability-response/?search=1&offset=0&limit=100").build());
        // This entry binds to the class ProjectConfig as named; unlike its neighbours, the class
        // name has no Realm suffix.
        updateDownloadApis.put("projectconfig",  new UpdateApis.Builder().withJsonKey("projectconfig")
                .withClassRef(ProjectConfig.class).withApiName("projectconfig")
                .withUrl("/api/v1/project-config/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("inputquantityunit",  new UpdateApis.Builder().withJsonKey("inputquantityunit")
                .withClassRef(InputQuantityUnitRealm.class).withApiName("inputquantityunit")
                .withUrl("/api/v1/input-quantity-unit/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("stkproject",  new UpdateApis.Builder().withJsonKey("stkproject")
                .withClassRef(STKProjectRealm.class).withApiName("stkproject")
                .withUrl("/api/v1/stk-project/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("certification",  new UpdateApis.Builder().withJsonKey("certification")
                .withClassRef(CertificationRealm.class).withApiName("certification")
                .withUrl("/api/v1/certification/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("plantedvariety",  new UpdateApis.Builder().withJsonKey("plantedvariety")
                .withClassRef(PlantedVarietyRealm.class).withApiName("plantedvariety")
                .withUrl("/api/v1/planted-variety/?search=1&offset=0&limit=100").build());
        // The download key farmmapping differs from the upload titles farm-mappings and
        // farmmappingdlete, although all three use /api/v1/farm-mappings/.
        updateDownloadApis.put("farmmapping",  new UpdateApis.Builder().withJsonKey("farmmapping")
                .withClassRef(FarmMappingRealm.class).withApiName("farmmapping")
                .withUrl("/api/v1/farm-mappings/?search=1&offset=0&limit=100").build());
        // Shares /api/v1/record-delivered/ and the name recorddelivered with the delivery upload
        // query.
        updateDownloadApis.put("recorddelivered",  new UpdateApis.Builder().withJsonKey("recorddelivered")
                .withClassRef(RecordDeliveryRealm.class).withApiName("recorddelivered")
                .withUrl("/api/v1/record-delivered/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("municipio",  new UpdateApis.Builder().withJsonKey("municipio")
                .withClassRef(MunicipioRealm.class).withApiName("municipio")
                .withUrl("/api/v1/municipio/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("ufstate",  new UpdateApis.Builder().withJsonKey("ufstate")
                .withClassRef(UfStateRealm.class).withApiName("ufstate")
                .withUrl("/api/v1/uf-state/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("farmsize",  new UpdateApis.Builder().withJsonKey("farmsize")
                .withClassRef(FarmSizeRealm.class).withApiName("farmsize")
                .withUrl("/api/v1/farm-size/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("listofagrochemical",  new UpdateApis.Builder().withJsonKey("listofagrochemical")
                .withClassRef(ListOfAgrochemicalRealm.class).withApiName("listofagrochemical")
                .withUrl("/api/v1/list-of-agrochemicals/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("geography",  new UpdateApis.Builder().withJsonKey("geography")
                .withClassRef(GeographyRealm.class).withApiName("geography")
                .withUrl("/api/v1/geography/?search=1&offset=0&limit=100").build());
        // Shares /api/v1/farm-plots/ and the name farmplots with the plot upload query.
        updateDownloadApis.put("farmplots",  new UpdateApis.Builder().withJsonKey("farmplots")
                .withClassRef(FarmPlotRealm.class).withApiName("farmplots")
                .withUrl("/api/v1/farm-plots/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("harvestmethod",  new UpdateApis.Builder().withJsonKey("harvestmethod")
                .withClassRef(HarvestMethodRealm.class).withApiName("harvestmethod")
                .withUrl("/api/v1/harvest-method/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("dryingmethod",  new UpdateApis.Builder().withJsonKey("dryingmethod")
                .withClassRef(DryingMethodRealm.class).withApiName("dryingmethod")
                .withUrl("/api/v1/drying-method/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("millingprocess",  new UpdateApis.Builder().withJsonKey("millingprocess")
                .withClassRef(MillingProcessRealm.class).withApiName("millingprocess")
                .withUrl("/api/v1/milling-process/?search=1&offset=0&limit=100").build());
        // This entry and the four after it fill the survey definition classes in turn: survey
        // drafts, groups, sections, questions and answers, each from its own dynamic-* path.
        updateDownloadApis.put("dynamicsurvey",  new UpdateApis.Builder().withJsonKey("dynamicsurvey")
                .withClassRef(SurveyDraftRealm.class).withApiName("dynamicsurvey")
                .withUrl("/api/v1/dynamic-survey/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("dynamicsurveygroup",  new UpdateApis.Builder().withJsonKey("dynamicsurveygroup")
                .withClassRef(SurveyGroupRealm.class).withApiName("dynamicsurveygroup")
                .withUrl("/api/v1/dynamic-survey-group/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("dynamicsection",  new UpdateApis.Builder().withJsonKey("dynamicsection")
                .withClassRef(ModuleSectionRealm.class).withApiName("dynamicsection")
                .withUrl("/api/v1/dynamic-section/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("dynamicquestion",  new UpdateApis.Builder().withJsonKey("dynamicquestion")
                .withClassRef(ModuleQuestionRealm.class).withApiName("dynamicquestion")
                .withUrl("/api/v1/dynamic-question/?search=1&offset=0&limit=100").build());
        updateDownloadApis.put("dynamicanswer",  new UpdateApis.Builder().withJsonKey("dynamicanswer")
                .withClassRef(ModuleAnswerRealm.class).withApiName("dynamicanswer")
                .withUrl("/api/v1/dynamic-answer/?search=1&offset=0&limit=100").build());
        // Survey responses use /api/v3/, the only v3 path in the map. It is the same path the
        // upload list posts responses to.
        updateDownloadApis.put("dynamicsurveyresponse",  new UpdateApis.Builder().withJsonKey("dynamicsurveyresponse")
                .withClassRef(ModuleSurveyResponseRealm.class).withApiName("dynamicsurveyresponse")
                .withUrl("/api/v3/dynamic-survey-response/?search=1&offset=0&limit=100").build());
        // This is the only entry with no paging query and with an explicit DbType.DEFAULT_DB.
        // Every other entry leaves the db type to the builder's default.
        updateDownloadApis.put("appreleaselog",  new UpdateApis.Builder().withJsonKey("appreleaselog")
                .withClassRef(AppUpdateReleaseRealm.class).withApiName("appreleaselog")
                .withUrl("/api/app-release-log/").withDbType(DbType.DEFAULT_DB).build());
        // Training material maps to a class from the farmer training feature package rather than
        // the shared realm_db package.
        updateDownloadApis.put("trainingmaterial",  new UpdateApis.Builder().withJsonKey("trainingmaterial")
                .withClassRef(TrainingMaterialRealm.class).withApiName("trainingmaterial")
                .withUrl("/api/v1/training-material/?search=1&offset=0&limit=100").build());
        // Shares /api/v1/farmer-requests/ and the name farmerrequest with the farmer request
        // upload query.
        updateDownloadApis.put("farmerrequest",  new UpdateApis.Builder().withJsonKey("farmerrequest")
                .withClassRef(SupportRequestFarmerRealm.class).withApiName("farmerrequest")
                .withUrl("/api/v1/farmer-requests/?search=1&offset=0&limit=100").build());
        // Shares /api/v1/agronomist-reply/ and the name agronomistreply with the reply upload
        // query.
        updateDownloadApis.put("agronomistreply",  new UpdateApis.Builder().withJsonKey("agronomistreply")
                .withClassRef(AgronomistReplyRealm.class).withApiName("agronomistreply")
                .withUrl("/api/v1/agronomist-reply/?search=1&offset=0&limit=100").build());

        // The caller gets all 40 entries in the put order above.
        return updateDownloadApis;
    }

    /**
     * Returns the upload work list, 15 entries in the order they are added: farmers, farms, plots,
     * mappings to create, locations, visits, analyses, audits, trainings, agronomist replies,
     * deliveries, survey responses, mappings to delete, farmer requests and photos. Each entry
     * carries a Realm result set found here rather than a list of plain objects.
     */
    public static List<UploadQueries> getQueryList() {
       // A fresh ArrayList is built on each call, so entries from an earlier call never carry
       // over.
       List<UploadQueries> queriesList;
        queriesList = new ArrayList<>();
       // Opens the Realm with the app-wide configuration from RealmUtility. Every query below runs
       // on this single instance, so all the result sets belong to it and to the thread that
       // called this method.
       Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(NkgApplication.getAppContext()));
       // Every query in this list requires complete to be true and sync to be false, so unfinished
       // records and records already marked synced stay out. Farmers are posted to the v2 path
       // under the brazilfarmer title.
       queriesList.add(UploadQueries.builder().withRealmClassReference(FarmerRegistrationRealm.class)
               .withRealmResults(realm.where(FarmerRegistrationRealm.class).equalTo("complete", true)
                       .equalTo("sync", false).findAll())
               .withRequestType(RequestType.POST).withApiTitle("brazilfarmer").withUrl("/api/v2/farmers/").build());
        // Farms are posted to the v2 farms path, the same path the download map reads farms from.
        queriesList.add(UploadQueries.builder().withRealmClassReference(FarmRegistrationRealm.class)
                .withRealmResults(realm.where(FarmRegistrationRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("farm").withUrl("/api/v2/farms/").build());
        // Plots use the same complete and unsynced filter and are posted under the farmplots
        // title.
        queriesList.add(UploadQueries.builder().withRealmClassReference(FarmPlotRealm.class)
                .withRealmResults(realm.where(FarmPlotRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("farmplots").withUrl("/api/v1/farm-plots/").build());
        // Mappings to create also require delete to be false, while the later PUT entry takes
        // delete set to true. Each complete, unsynced mapping therefore falls into exactly one of
        // the two entries.
        queriesList.add(UploadQueries.builder().withRealmClassReference(FarmMappingRealm.class)
                .withRealmResults(realm.where(FarmMappingRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).equalTo("delete", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("farm-mappings").withUrl("/api/v1/farm-mappings/").build());
        // Farm locations are the only entry given an identifier, chunklocations; every other entry
        // leaves it unset.
        queriesList.add(UploadQueries.builder().withRealmClassReference(FarmLocation.class)
                .withRealmResults(realm.where(FarmLocation.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("farm-locations").withUrl("/api/v1/farm-locations/").withIdentifier("chunklocations").build());
        // Farm visits are posted to the same v1 path the download map reads them from.
        queriesList.add(UploadQueries.builder().withRealmClassReference(FarmVisitRealm.class)
                .withRealmResults(realm.where(FarmVisitRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("farmvisit").withUrl("/api/v1/farm-visits/").build());
        // Analyses add a third filter, preSave set to true. A complete, unsynced analysis with
        // preSave false is therefore left out and stays local.
        queriesList.add(UploadQueries.builder().withRealmClassReference(AnalysisRealm.class)
                .withRealmResults(realm.where(AnalysisRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).equalTo("preSave", true).findAll())
                .withRequestType(RequestType.POST).withApiTitle("analyses").withUrl("/api/v1/agro-analysis/").build());
        // Audits are posted to the sustainability response path under the same title the download
        // map uses for AuditRealm.
        queriesList.add(UploadQueries.builder().withRealmClassReference(AuditRealm.class)
                .withRealmResults(realm.where(AuditRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("sustainabilityresponse").withUrl("/api/v1/sustainability-response/").build());
        // Delivered trainings use the same path and title as their download entry.
        queriesList.add(UploadQueries.builder().withRealmClassReference(TrainingRealm.class)
                .withRealmResults(realm.where(TrainingRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("trainingdelivered").withUrl("/api/v1/training-delivered/").build());
        // Agronomist replies are posted with the same filter and the same path the download map
        // reads them from.
        queriesList.add(UploadQueries.builder().withRealmClassReference(AgronomistReplyRealm.class)
                .withRealmResults(realm.where(AgronomistReplyRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("agronomistreply").withUrl("/api/v1/agronomist-reply/").build());
        // Deliveries are posted under recorddelivered, matching the download key for
        // RecordDeliveryRealm.
        queriesList.add(UploadQueries.builder().withRealmClassReference(RecordDeliveryRealm.class)
                .withRealmResults(realm.where(RecordDeliveryRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("recorddelivered").withUrl("/api/v1/record-delivered/").build());

        // Survey responses are posted to the v3 path. They are the only upload entry on a v3 URL.
        queriesList.add(UploadQueries.builder().withRealmClassReference(ModuleSurveyResponseRealm.class)
                .withRealmResults(realm.where(ModuleSurveyResponseRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("dynamicsurveyresponse").withUrl("/api/v3/dynamic-survey-response/").build());
        // Farm mappings marked for deletion, newest first
        queriesList.add(UploadQueries.builder().withRealmClassReference(FarmMappingRealm.class)
                .withRealmResults(realm.where(FarmMappingRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).equalTo("delete",true).sort("date_created", Sort.DESCENDING).findAll())
                .withRequestType(RequestType.PUT).withApiTitle("farmmappingdlete").withUrl("/api/v1/farm-mappings/").withActionType(ActionType.DELETE).build());
        // Farmer requests use the standard complete and unsynced filter and a POST request.
        queriesList.add(UploadQueries.builder().withRealmClassReference(SupportRequestFarmerRealm.class)
                .withRealmResults(realm.where(SupportRequestFarmerRealm.class).equalTo("complete", true)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.POST).withApiTitle("farmerrequest").withUrl("/api/v1/farmer-requests/").build());

        // Photos are the only entry sent as PUT_MULTIPART. They also need an id greater than 0, so
        // a complete, unsynced photo whose id is 0 is skipped. The image path and title appear
        // only here and not in the download map.
        queriesList.add(UploadQueries.builder().withRealmClassReference(PhotoRealm.class)
                .withRealmResults(realm.where(PhotoRealm.class).equalTo("complete", true)
                        .greaterThan("id", 0)
                        .equalTo("sync", false).findAll())
                .withRequestType(RequestType.PUT_MULTIPART).withApiTitle("image").withUrl("/api/image-file/").build());
        // All 15 entries are always added, so a query that matched nothing still appears with an
        // empty result set.
        return queriesList;
    }


}
