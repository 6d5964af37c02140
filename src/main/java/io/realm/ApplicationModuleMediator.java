/*
 * Routes generic Realm persistence operations to the proxy class of one of 61 model classes. Each
 * dispatching method takes or derives a Class and tests it with equals against every model class
 * in one fixed order. It forwards its arguments unchanged to the static method or constructor of
 * the matching proxy, or throws the exception from getMissingProxyClassException when no branch
 * matches. The only long-lived state is the unmodifiable MODEL_CLASSES set, filled once by the
 * static block. The set, the schema map and six if/else chains list the same classes in the same
 * order, so a model class must be added to or removed from all eight places together.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@io.realm.annotations.RealmModule
class ApplicationModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 61 model classes this mediator knows, in a set that cannot be modified once class
     * initialisation finishes. getModelClasses hands out this same instance on every call, so its
     * contents are fixed for as long as the class is loaded. Membership here does not by itself
     * make a class usable: each of the six dispatch chains below must also name it. Otherwise a
     * call for that class runs past every branch and ends in the exception from
     * getMissingProxyClassException, even though getModelClasses still reports the class as
     * registered.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The capacity argument 61 is the exact number of add calls that follow, so that number
        // and the entry count should change together when a model is added or removed. A duplicate
        // add would be silently ignored by the set, leaving its size below the number of add
        // lines. The chains below would then contain two branches for one class, and only the
        // earlier one could ever match.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(61);
        // HashSet does not keep insertion order, so the order here does not affect membership
        // tests. The same sequence is repeated in every chain below, though, and there the order
        // decides how many comparisons a lookup costs. MunicipioRealm comes first, so a dispatch
        // for it matches after a single equals call in each chain.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class);
        // Classes from a subpackage are registered by their fully qualified names exactly like the
        // ones above. The set stores the Class object, not its name, so two models sharing a
        // simple name in different packages would be two separate entries here.
        // getSimpleClassNameImpl, however, would then return the same string for both.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class);
        // The four classes from the sustainability subpackage occupy positions 14 to 17 of 61.
        // Because every chain follows this order, a dispatch for QuestionsAnswerRealm costs 14
        // equals calls and one for ComplianceRealm costs 17, counting the matching call.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class);
        // TrainingRealm sits at position 18 and TrainingConfigRealm at 22. Grouping entries by
        // package here is only a layout choice. Equality of Class objects alone decides both set
        // membership and which branch of a chain is taken, so entries could be listed in any order
        // without changing which proxy serves which class.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class);
        // ProjectConfig, at position 30, has no Realm suffix yet is registered like every other
        // model, because the set checks only the Class object. Its proxy's name is the full class
        // name with dots turned into underscores plus RealmProxy. That is why it ends in
        // ProjectConfigRealmProxy with a single Realm, while MunicipioRealm's proxy ends in
        // MunicipioRealmRealmProxy.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class);
        // The five classes from this subpackage fill positions 34 to 38. Inserting a new model
        // anywhere above them would push each of them one comparison later in all six chains. It
        // would not change the proxy chosen for any of them, since no two branches test the same
        // class.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class);
        // FarmLocation, at position 39, is one of exactly four registered classes whose simple
        // name lacks the Realm ending; ProjectConfig, DependencyModel and RelationModel are the
        // others. The naming has no effect on registration. Its proxy name follows the same rule
        // as ProjectConfig's and ends in FarmLocationRealmProxy.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class);
        // The six analysis classes take positions 42 to 47. A dispatch for LabReportRealm at the
        // end of this group therefore performs 47 equals calls before it reaches its proxy, in
        // each chain that uses this order.
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class);
        // TrainingFileRealm and TrainingMaterialRealm sit at positions 48 and 49 and come from a
        // different package subtree than the entries above. Location plays no part in lookups.
        // What makes them persistable through this mediator is this registration together with one
        // branch in each of the six chains and one put in the schema map.
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class);
        // DependencyModel and RelationModel, at positions 50 and 51, live in a models package
        // rather than beside the other persistence classes. Each chain treats them exactly like
        // the rest: a dispatch for DependencyModel matches on its 50th comparison and one for
        // RelationModel on its 51st.
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class);
        // The three classes from the upload subpackage take positions 52 to 54. Nothing in this
        // mediator separates them from the download classes that follow; both groups are
        // dispatched identically.
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class);
        // The five download classes take positions 55 to 59. SurveyDraftRealm is the last of them,
        // so a lookup for it runs 58 failed comparisons before matching.
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class);
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class);
        // InfraUnitRealm is the 61st and final entry. Because every chain tests classes in this
        // order, it is the costliest lookup at 61 equals calls to match. A class that is not
        // registered costs the same 61 calls before reaching the exception.
        modelClasses.add(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class);
        // Wrapping the local set exposes it only through a read-only view: add, remove or clear on
        // what getModelClasses returns throws UnsupportedOperationException. The local variable
        // goes out of scope when the static block ends. Nothing else then holds a writable
        // reference, so the registered classes cannot change after initialisation.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Persists or refreshes obj through the proxy for its model class and returns what that proxy
     * returns, cast to E. The update flag and the cache map reach the proxy unchanged, and the map
     * by reference, so entries the proxy stores in cache are visible to the caller afterwards. A
     * null obj fails the instanceof test and then throws NullPointerException at getClass before
     * any branch runs. Unlike four of the class-based methods here, no checkClass call comes
     * before the chain, so an unrecognised class goes straight to the final else.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // For example, a managed MunicipioRealm is an instance of its proxy, a RealmObjectProxy,
        // so clazz becomes the proxy's superclass MunicipioRealm and this first branch matches. An
        // unmanaged new MunicipioRealm is not a proxy, so getClass already yields MunicipioRealm
        // and the same branch matches. A plain subclass of a model that is not a proxy keeps its
        // own class, fails every equals test and ends in the exception.
        if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class)) {
            // The downcast of obj to MunicipioRealm cannot fail, because the branch was chosen by
            // exact class equality and a proxy is a subclass of its model. The outer (E) cast is
            // unchecked because of erasure, but the equality test has already tied E to the
            // proxy's return type.
            return (E) com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class)) {
            // The argument cast names the model by its full subpackage path, matching the class
            // tested one line above. Each branch therefore pairs exactly one model class with
            // exactly one proxy, even where simple names might look alike.
            return (E) com_dalrovex_br_nkgcoffee_realm_db_support_request_AgronomistReplyRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecordInputTypeRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmSizeRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmVisitRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_ListOfAgrochemicalRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_InputQuantityUnitRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationConfigRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_AuditRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_ComplianceRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingModuleRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingProviderRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingParticipantRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingConfigRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RegionsRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationConfigRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_UfStateRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RegistrationConfigFieldRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class)) {
            // ProjectConfig is matched and cast like the suffixed models. Only its proxy's name
            // differs in shape, ending in ProjectConfigRealmProxy rather than in a doubled Realm,
            // because the proxy name appends RealmProxy to the full class name whatever that name
            // ends with.
            return (E) com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_STKProjectRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_DryingMethodRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_MillingProcessRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_FarmPlotRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_GeographyRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_HarvestMethodRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmLocationRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingLocationRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabDeliveryRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_MonitoringRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_AnalysisRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabResultRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_MeasureRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabReportRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class)) {
            // DependencyModel's branch is the 50th comparison of this chain. Its proxy name is
            // built from the models package path in the same way as every other proxy here, so the
            // package segments appear in it separated by underscores.
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_DependencyModelRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_RelationModelRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleImageResponseRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleSurveyResponseRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleIndividualResponseRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleAnswerRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyGroupRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleQuestionRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleSectionRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyDraftRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_PageTrackerRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm) obj, update, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class)) {
            // InfraUnitRealm is tested last, after 60 failed comparisons. Reordering branches
            // changes only how many equals calls a lookup costs, never which proxy is chosen,
            // since no two branches here test the same class.
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_InfraUnitRealmRealmProxy.copyOrUpdate(realm, (com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm) obj, update, cache);
        } else {
            // Reached when the resolved class equals none of the 61 models, for example a plain
            // subclass of a model or an object whose class was never registered. The exception
            // returned by getMissingProxyClassException is thrown here, so this method never
            // returns null for an unknown class, and no proxy method has been called on this path.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds the column metadata object for one model by calling its proxy's static
     * createColumnInfo with schemaInfo. The class comes straight from the caller rather than from
     * an instance, so there is no proxy-to-superclass step. A proxy class passed in would equal no
     * branch's class. The result already has the declared ColumnInfo type, so, unlike the other
     * dispatchers, no cast is applied.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // checkClass is inherited and runs before the chain here and in newInstance,
        // createOrUpdateUsingJsonObject and getSimpleClassNameImpl, but not in copyOrUpdate or
        // createDetachedCopy. If it throws, none of the equals tests below run. If it returns for
        // a null clazz, the first clazz.equals call throws NullPointerException.
        checkClass(clazz);

        if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class)) {
            // Only schemaInfo crosses into the proxy; clazz is used solely to pick the branch. So
            // the same OsSchemaInfo object can be handed to this method once for each model class
            // in turn, and only the class argument changes which proxy receives it.
            return com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_support_request_AgronomistReplyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_RecordInputTypeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FarmSizeRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FarmVisitRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_ListOfAgrochemicalRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_InputQuantityUnitRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationConfigRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_sustainability_AuditRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_sustainability_ComplianceRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_training_TrainingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_training_TrainingModuleRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_training_TrainingProviderRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_training_TrainingParticipantRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_training_TrainingConfigRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_RegionsRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationConfigRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_UfStateRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_RegistrationConfigFieldRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_STKProjectRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_reg_DryingMethodRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_reg_MillingProcessRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_reg_FarmPlotRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_reg_GeographyRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_reg_HarvestMethodRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmLocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingLocationRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_analysis_LabDeliveryRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_analysis_MonitoringRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_analysis_AnalysisRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_analysis_LabResultRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_analysis_MeasureRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class)) {
            return com_dalrovex_br_nkgcoffee_realm_db_analysis_LabReportRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_DependencyModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_RelationModelRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleImageResponseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleSurveyResponseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleIndividualResponseRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleAnswerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyGroupRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleQuestionRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleSectionRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyDraftRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class)) {
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_PageTrackerRealmRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class)) {
            // If InfraUnitRealm were removed from this chain but kept in MODEL_CLASSES,
            // getModelClasses would still list it while column info requests for it fell through
            // to the exception below. The set and this chain have to stay aligned entry for entry.
            return com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_InfraUnitRealmRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // Same failure path as in copyOrUpdate, with one difference: here it is reached only
            // if checkClass returned normally for this class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates an empty proxy object tied to an existing row. The proxy constructors take no
     * arguments, so the realm, row, column info, default-value flag and excluded field names are
     * first stored in the object context. The finally block then clears them once construction has
     * finished or failed. The returned object is the proxy itself, a subclass of the requested
     * model class, cast to E.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is fetched before the try, so the finally block always has a context object
        // to clear. The same object returned by this single get call is both filled and cleared,
        // which keeps the two steps paired.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives as Object and is cast to BaseRealm here, inside the try. A value
            // of another type throws ClassCastException, and finally still runs clear. The values
            // have to be stored before the constructors below run, since those constructors take
            // no parameters and the context is the only place this method puts them.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs inside the try after the context is filled. If it throws, the
            // finally block still clears what was just stored, so a rejected class leaves no
            // staged values behind.
            checkClass(clazz);

            if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class)) {
                // Each branch only constructs; no row data is read in this method. When the
                // MunicipioRealm proxy is returned, Java evaluates the return expression,
                // including the constructor call, before the finally block runs. The context is
                // therefore still filled while the constructor executes and is cleared only
                // afterwards.
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_support_request_AgronomistReplyRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_RecordInputTypeRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FarmSizeRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FarmVisitRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_ListOfAgrochemicalRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_InputQuantityUnitRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationConfigRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_sustainability_AuditRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_sustainability_ComplianceRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_training_TrainingRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_training_TrainingModuleRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_training_TrainingProviderRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_training_TrainingParticipantRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_training_TrainingConfigRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_RegionsRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationConfigRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_UfStateRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_RegistrationConfigFieldRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_STKProjectRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_reg_DryingMethodRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_reg_MillingProcessRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_reg_FarmPlotRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_reg_GeographyRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_reg_HarvestMethodRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmLocationRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingLocationRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_analysis_LabDeliveryRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_analysis_MonitoringRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_analysis_AnalysisRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_analysis_LabResultRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_analysis_MeasureRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_realm_db_analysis_LabReportRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_DependencyModelRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_RelationModelRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleImageResponseRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleSurveyResponseRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleIndividualResponseRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleAnswerRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyGroupRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleQuestionRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleSectionRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyDraftRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class)) {
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_PageTrackerRealmRealmProxy();
            } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class)) {
                // InfraUnitRealm is again the last of 61 checks. A class matching none of them
                // leads to the throw below, and the finally block clears the context on that path
                // as well.
                return (E) new com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_InfraUnitRealmRealmProxy();
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally runs on every exit, whether a proxy is returned or the cast,
            // checkClass, a constructor or the final throw fails. Values stored for one call are
            // therefore not left in the context for the next newInstance call or for any other
            // code that reads that context.
            objectContext.clear();
        }
    }
    /**
     * Creates or updates an object of clazz from a JSON object by handing realm, json and update
     * to the proxy's static method of the same name, then casts the result to E. JSONException is
     * declared and not caught here, so a parsing failure inside the proxy reaches the caller
     * unchanged. No context is stored or cleared in this method, unlike newInstance.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        // This runs before anything touches the JSON, so if checkClass throws, the json argument
        // is never read and no proxy method is called.
        checkClass(clazz);

        if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class)) {
            // For example, clazz MunicipioRealm.class matches at the first comparison, and realm,
            // json and update pass through in that order. A caller asking for ProjectConfig, at
            // position 30, pays 29 failed comparisons first. The JSON content plays no part in
            // choosing the branch; only the Class argument does.
            return (E) com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_support_request_AgronomistReplyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecordInputTypeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmSizeRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmVisitRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_ListOfAgrochemicalRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_InputQuantityUnitRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationConfigRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_AuditRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_ComplianceRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingModuleRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingProviderRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingParticipantRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingConfigRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RegionsRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationConfigRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_UfStateRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RegistrationConfigFieldRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_STKProjectRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_DryingMethodRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_MillingProcessRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_FarmPlotRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_GeographyRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_HarvestMethodRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingLocationRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabDeliveryRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_MonitoringRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_AnalysisRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabResultRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_MeasureRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabReportRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_DependencyModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_RelationModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleImageResponseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleSurveyResponseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleIndividualResponseRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleAnswerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyGroupRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleQuestionRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleSectionRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyDraftRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_PageTrackerRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class)) {
            // update is forwarded exactly as received, as in every branch. This method inspects
            // neither it nor the JSON, so what update means and any checks on the keys present in
            // json happen in the proxy method alone.
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_InfraUnitRealmRealmProxy.createOrUpdateUsingJsonObject(realm, json, update);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Produces a standalone copy of a realm-backed object by calling the proxy's
     * createDetachedCopy with the starting value 0, the caller's maxDepth and cache. The class is
     * always taken from the object's superclass, so the argument is expected to be a proxy
     * instance. For an object whose class is a model class itself, the superclass is that model's
     * parent type, which matches a branch only if that parent is one of the 61 registered classes;
     * otherwise the call ends in the exception. A null realmObject throws NullPointerException at
     * getClass.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // For example, a managed MunicipioRealm proxy has superclass MunicipioRealm, so this first
        // branch matches. The object is then cast to MunicipioRealm, which succeeds because the
        // proxy is a subclass of that model.
        if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class)) {
            // The literal 0 is passed ahead of maxDepth for every class, so every copy started
            // from here begins the proxy at the same depth value. Only maxDepth and cache vary
            // with the caller, and cache is passed by reference, so whatever the proxy adds to it
            // during the copy stays in the caller's map after return.
            return (E) com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_support_request_AgronomistReplyRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecordInputTypeRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmSizeRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmVisitRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_ListOfAgrochemicalRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_InputQuantityUnitRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationConfigRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_AuditRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_sustainability_ComplianceRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingModuleRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingProviderRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingParticipantRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_training_TrainingConfigRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RegionsRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationConfigRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_UfStateRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RegistrationConfigFieldRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_STKProjectRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_DryingMethodRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_MillingProcessRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_FarmPlotRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_GeographyRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_reg_HarvestMethodRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmLocationRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingLocationRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabDeliveryRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_MonitoringRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_AnalysisRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabResultRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_MeasureRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_realm_db_analysis_LabReportRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_DependencyModelRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_RelationModelRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleImageResponseRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleSurveyResponseRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleIndividualResponseRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleAnswerRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyGroupRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleQuestionRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleSectionRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyDraftRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class)) {
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_PageTrackerRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm) realmObject, 0, maxDepth, cache);
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class)) {
            // InfraUnitRealm closes this chain too. Since this method skips checkClass, an
            // unregistered class goes straight from 61 failed comparisons to the exception below.
            return (E) com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_InfraUnitRealmRealmProxy.createDetachedCopy((com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm) realmObject, 0, maxDepth, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a new map from each model class to the schema description its proxy reports, with one
     * put per model in the same order as MODEL_CLASSES. A fresh HashMap is created and every proxy
     * is queried on each call. Callers may therefore modify the returned map without affecting
     * later calls or this class.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // The initial capacity 61 again equals the number of put calls that follow. HashMap does
        // not keep insertion order when iterated, so code consuming this map should not rely on
        // the order of its entries.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(61);
        // Unlike the dispatch chains, this method has no path for an unknown class: it visits all
        // 61 models unconditionally. An exception from any one proxy's getExpectedObjectSchemaInfo
        // propagates out and abandons the whole map, so no partial result is returned.
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class, com_dalrovex_br_nkgcoffee_realm_db_MunicipioRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class, com_dalrovex_br_nkgcoffee_realm_db_AppUpdateReleaseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class, com_dalrovex_br_nkgcoffee_realm_db_support_request_AgronomistReplyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class, com_dalrovex_br_nkgcoffee_realm_db_support_request_SupportRequestFarmerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class, com_dalrovex_br_nkgcoffee_realm_db_RecordDeliveryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class, com_dalrovex_br_nkgcoffee_realm_db_PlantedVarietyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class, com_dalrovex_br_nkgcoffee_realm_db_RecordInputTypeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FarmSizeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FarmVisitRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class, com_dalrovex_br_nkgcoffee_realm_db_ListOfAgrochemicalRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class, com_dalrovex_br_nkgcoffee_realm_db_InputQuantityUnitRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationConfigRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FieldGroupRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class, com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsAnswerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class, com_dalrovex_br_nkgcoffee_realm_db_sustainability_QuestionsConfigRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class, com_dalrovex_br_nkgcoffee_realm_db_sustainability_AuditRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class, com_dalrovex_br_nkgcoffee_realm_db_sustainability_ComplianceRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class, com_dalrovex_br_nkgcoffee_realm_db_training_TrainingRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class, com_dalrovex_br_nkgcoffee_realm_db_training_TrainingModuleRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class, com_dalrovex_br_nkgcoffee_realm_db_training_TrainingProviderRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class, com_dalrovex_br_nkgcoffee_realm_db_training_TrainingParticipantRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class, com_dalrovex_br_nkgcoffee_realm_db_training_TrainingConfigRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class, com_dalrovex_br_nkgcoffee_realm_db_RegionsRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FarmerRegistrationConfigRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class, com_dalrovex_br_nkgcoffee_realm_db_UfStateRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class, com_dalrovex_br_nkgcoffee_realm_db_RegistrationConfigFieldRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FarmRegistrationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class, com_dalrovex_br_nkgcoffee_realm_db_RecommendationRealmRealmProxy.getExpectedObjectSchemaInfo());
        // ProjectConfig is keyed by its own model class, like every entry here. Keys are always
        // model classes, never proxy classes, so lookups in this map must use the same Class
        // objects found in MODEL_CLASSES.
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class, com_dalrovex_br_nkgcoffee_realm_db_ProjectConfigRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class, com_dalrovex_br_nkgcoffee_realm_db_FieldListRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class, com_dalrovex_br_nkgcoffee_realm_db_STKProjectRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class, com_dalrovex_br_nkgcoffee_realm_db_CertificationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_reg_DryingMethodRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_reg_MillingProcessRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_reg_FarmPlotRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_reg_GeographyRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_reg_HarvestMethodRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class, com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmLocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class, com_dalrovex_br_nkgcoffee_realm_db_farm_mapping_FarmMappingLocationRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class, com_dalrovex_br_nkgcoffee_realm_db_analysis_LabDeliveryRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class, com_dalrovex_br_nkgcoffee_realm_db_analysis_MonitoringRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class, com_dalrovex_br_nkgcoffee_realm_db_analysis_AnalysisRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class, com_dalrovex_br_nkgcoffee_realm_db_analysis_LabResultRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class, com_dalrovex_br_nkgcoffee_realm_db_analysis_MeasureRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class, com_dalrovex_br_nkgcoffee_realm_db_analysis_LabReportRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class, com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingFileRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class, com_dalrovex_br_nkgcoffee_features_training_material_farmer_realm_db_TrainingMaterialRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class, com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_DependencyModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class, com_dalrovex_br_nkgcoffee_features_survey_module_utiles_models_RelationModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleImageResponseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleSurveyResponseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_upload_ModuleIndividualResponseRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleAnswerRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyGroupRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleQuestionRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_ModuleSectionRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_download_SurveyDraftRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_PageTrackerRealmRealmProxy.getExpectedObjectSchemaInfo());
        // After this 61st put, the key set holds the same classes as MODEL_CLASSES. A model added
        // to the set but not here would still be reported by getModelClasses yet be absent from
        // the expected schema map.
        infoMap.put(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class, com_dalrovex_br_nkgcoffee_features_survey_module_realm_db_InfraUnitRealmRealmProxy.getExpectedObjectSchemaInfo());
        // The caller receives the mutable HashMap itself, not a read-only view, in contrast with
        // the set returned by getModelClasses.
        return infoMap;
    }

    /**
     * Returns the shared unmodifiable set built by the static block without copying it. Repeated
     * calls return the identical object, and any attempt to change it throws
     * UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Maps each registered model class to a fixed string equal to its simple class name, with the
     * package dropped. The strings are literals rather than computed values, so renaming a model
     * class without editing its literal here would leave the old name being returned. An
     * unregistered class ends in the exception from getMissingProxyClassException.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // checkClass guards this chain as it does createColumnInfo, newInstance and the JSON
        // method. The chain below is reached only if that call returns normally.
        checkClass(clazz);

        if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.MunicipioRealm.class)) {
            // For example, MunicipioRealm.class returns just MunicipioRealm. The package never
            // appears in the result, so AgronomistReplyRealm, registered from a subpackage,
            // likewise yields only AgronomistReplyRealm.
            return "MunicipioRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.AppUpdateReleaseRealm.class)) {
            return "AppUpdateReleaseRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.AgronomistReplyRealm.class)) {
            return "AgronomistReplyRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm.class)) {
            return "SupportRequestFarmerRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordDeliveryRealm.class)) {
            return "RecordDeliveryRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.PlantedVarietyRealm.class)) {
            return "PlantedVarietyRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecordInputTypeRealm.class)) {
            return "RecordInputTypeRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmSizeRealm.class)) {
            return "FarmSizeRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm.class)) {
            return "FarmVisitRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ListOfAgrochemicalRealm.class)) {
            return "ListOfAgrochemicalRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.InputQuantityUnitRealm.class)) {
            return "InputQuantityUnitRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationConfigRealm.class)) {
            return "FarmRegistrationConfigRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldGroupRealm.class)) {
            return "FieldGroupRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsAnswerRealm.class)) {
            return "QuestionsAnswerRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.QuestionsConfigRealm.class)) {
            return "QuestionsConfigRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.AuditRealm.class)) {
            return "AuditRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.sustainability.ComplianceRealm.class)) {
            return "ComplianceRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm.class)) {
            return "TrainingRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingModuleRealm.class)) {
            return "TrainingModuleRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingProviderRealm.class)) {
            return "TrainingProviderRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingParticipantRealm.class)) {
            return "TrainingParticipantRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.training.TrainingConfigRealm.class)) {
            return "TrainingConfigRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegionsRealm.class)) {
            return "RegionsRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm.class)) {
            return "FarmerRegistrationRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationConfigRealm.class)) {
            return "FarmerRegistrationConfigRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.UfStateRealm.class)) {
            return "UfStateRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RegistrationConfigFieldRealm.class)) {
            return "RegistrationConfigFieldRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm.class)) {
            return "FarmRegistrationRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm.class)) {
            return "RecommendationRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig.class)) {
            // ProjectConfig returns ProjectConfig with no Realm suffix. The string follows the
            // class's own simple name, not the proxy naming, which appends RealmProxy to the full
            // class name instead.
            return "ProjectConfig";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.FieldListRealm.class)) {
            return "FieldListRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.STKProjectRealm.class)) {
            return "STKProjectRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.CertificationRealm.class)) {
            return "CertificationRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.DryingMethodRealm.class)) {
            return "DryingMethodRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.MillingProcessRealm.class)) {
            return "MillingProcessRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm.class)) {
            return "FarmPlotRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.GeographyRealm.class)) {
            return "GeographyRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_reg.HarvestMethodRealm.class)) {
            return "HarvestMethodRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation.class)) {
            // FarmLocation likewise yields its bare simple name. Of the 61 strings in this chain,
            // exactly four lack the Realm ending: ProjectConfig, FarmLocation, DependencyModel and
            // RelationModel.
            return "FarmLocation";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm.class)) {
            return "FarmMappingRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm.class)) {
            return "FarmMappingLocationRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabDeliveryRealm.class)) {
            return "LabDeliveryRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm.class)) {
            return "MonitoringRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm.class)) {
            return "AnalysisRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm.class)) {
            return "LabResultRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm.class)) {
            return "MeasureRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.realm_db.analysis.LabReportRealm.class)) {
            return "LabReportRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingFileRealm.class)) {
            return "TrainingFileRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.training_material_farmer.realm_db.TrainingMaterialRealm.class)) {
            return "TrainingMaterialRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.DependencyModel.class)) {
            return "DependencyModel";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.utiles.models.RelationModel.class)) {
            return "RelationModel";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleImageResponseRealm.class)) {
            return "ModuleImageResponseRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleSurveyResponseRealm.class)) {
            return "ModuleSurveyResponseRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.upload.ModuleIndividualResponseRealm.class)) {
            return "ModuleIndividualResponseRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleAnswerRealm.class)) {
            return "ModuleAnswerRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyGroupRealm.class)) {
            return "SurveyGroupRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleQuestionRealm.class)) {
            return "ModuleQuestionRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.ModuleSectionRealm.class)) {
            return "ModuleSectionRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.download.SurveyDraftRealm.class)) {
            return "SurveyDraftRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.PageTrackerRealm.class)) {
            return "PageTrackerRealm";
        } else if (clazz.equals(com.dalrovex.br.nkgcoffee.features.survey_module.realm_db.InfraUnitRealm.class)) {
            // This is the last literal. The chain returns 61 distinct strings, one per class in
            // MODEL_CLASSES, so no two registered models map to the same name as long as simple
            // names stay unique.
            return "InfraUnitRealm";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always reports true, independent of any state or argument. It is the only method here that
     * neither examines a class nor dispatches to a proxy.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
