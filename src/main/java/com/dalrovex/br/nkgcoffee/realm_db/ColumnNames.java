/*
 * Holds the string keys used as column and field names, each a compile-time constant that is
 * implicitly public, static and final. The compiler copies such constant values into every class
 * that uses them, so a changed value reaches a class only when that class is recompiled. Most
 * values are snake_case, but some are camelCase and some differ in spelling from their constant
 * names. Several constants share one value. Matching is by exact string, so the value in this
 * file, not the constant name, decides which key is meant. FarmRegistrationConfigRealm's fields
 * tsync_id, id, registration_fields, date_created and last_updated use the same names as TSYNC_ID,
 * ID, REGISTRATION_FIELDS, DATE_CREATED and LAST_UPDATED.
 */
package com.dalrovex.br.nkgcoffee.realm_db;

/**
 * The interface has fields only and no behaviour, so a class that implements it can use these
 * names without the ColumnNames prefix.
 */
public interface ColumnNames {
    /**
     * Matches FarmRegistrationConfigRealm's numeric id field, not its tsync_id primary key, which
     * TSYNC_ID names.
     */
    String ID = "id";
    String KEY = "key";
    String AGRONOMIST = "agronomist";
    String AGRONOMIST_VISIT_TSYNC_ID = "agronomist_visit_tsync_id";
    String NAME_BN = "name_bn";
    String TYPE = "type";
    String TEXT = "text";
    String SHORT_NAME = "short_name";
    String OPTIONS = "options";
    String NAME = "name";
    String MESSAGE = "message";
    String TITLE = "title";
    String DATE = "date";
    String PROVIDER = "provider";
    String RELATIVE_VALUE = "relative_value";
    String DESCRIPTION = "description";
    String PURPOSE = "purpose";
    String GROUP = "group";
    String PHONE = "phone";
    String SAVE = "save";
    String TEXT_BN = "text_bn";
    String PARENT = "parent";
    String PATH = "path";
    String ASSIGNED_TO = "assigned_to";
    String USER_ID = "user_id";
    String COMMENTS = "comments";
    String DRAFT_STAGE = "draft_stage";
    String DRAFT_TIME = "draft_time";
    /**
     * The value is spelled analyses_stage although the constant says ANALYSIS. ANALYSIS_TIME and
     * ANALYSIS_TYPE also use analyses_, but ANALYSIS_TSYNC_ID uses analysis_tsync_id, so copy each
     * value exactly instead of deriving it from the constant name.
     */
    String ANALYSIS_STAGE = "analyses_stage";
    String ANALYSIS_TIME = "analyses_time";
    String LAB_RESULT = "lab_result";
    String LAB_RESULT_TIME = "lab_result_time";
    String LAB_MEASURES_TIME = "lab_measures_time";
    String LAB_MONITORING_TIME = "lab_monitoring_time";
    String LAB_MEASURES = "lab_measures";
    String LAB_MONITORING = "lab_monitoring";
    String LAB_PHOTOS = "lab_photos";
    String LAB_DELIVERY_TIME = "lab_delivery_time";
    String LAB_DELIVERY = "lab_delivery";
    String LATITUDE = "latitude";
    String LONGITUDE = "longitude";
    String FARM = "farm";
    String FACTORY = "factory";
    /**
     * The value is the plural compliances under a singular constant name.
     */
    String COMPLIANCE = "compliances";
    String EXPECTED_DATE = "expected_date";
    String TIME_TAKEN = "time_taken";
    String KGS = "kgs";
    String PRICE_WITHOUT_VAT = "price_without_vat";
    String VAT_PERCENTAGE = "vat_percentage";
    String TYPE_OF_INPUT = "type_of_input";
    String PRICE_WITH_VAT = "price_with_vat";
    String SEASON = "season";
    String AVG_WEIGHT = "avg_weight";
    String TOTAL = "total";
    String ACCUMULATED_BAGS = "accumulated_bags";
    String BREAKDOWN = "breakdown";
    String CUMULATED_KGS = "cumulated_kgs";
    String REQUEST_TIME = "request_time";
    String EST_BAGS = "est_bags";
    String COFFEE_TYPE = "coffee_type";
    /**
     * The value is camelCase membershipNo, so a key spelled membership_no would not match it.
     */
    String MEMBERSHIP_NO = "membershipNo";
    String COOP = "coop";
    String QUANTITY = "quantity";
    String INVOICE = "invoice";
    String PAYMENT_METHOD = "payment_method";
    String DISCOUNT = "discount";
    String INVOICE_NUMBER = "invoice_number";
    String UNIT_PER_PACK = "unit_per_pack";
    String UNIT = "unit";
    String TO_CLIENT = "to_client";
    String TOTAL_AREA = "total_area";
    String SURVEY = "survey";
    String NO_OF_IMAGE_FOR_VISIT = "no_of_image_for_visit";
    String REQUEST = "request";
    String VERSION_CODE = "version_code";
    String APP_DOWNLOAD_URL = "app_download_url";
    String REMARK = "remark";
    String PRODUCT = "product";
    String DEFAULT = "default";
    /**
     * Has the same value as FARM, so FARM and FARM_ID name one key. Changing only one of them
     * would split code that now reads the same attribute.
     */
    String FARM_ID = "farm";
    /**
     * Resolves to training_module_name, not module_name.
     */
    String MODULE_NAME = "training_module_name";
    String NUM_OF_POINTS = "num_of_points";
    String TRANSACTION = "transaction";
    String IS_REQUIRED = "is_required";
    String MINIMUM_IMAGE_NUMBER = "minimum_image_number";
    String IS_REQUEST_TO_COOP = "is_request_to_coop";
    /**
     * Has the same value as IS_REQUEST_TO_COOP, so the two constants are interchangeable.
     */
    String REQUEST_TO_COOP = "is_request_to_coop";
    String DELETE = "delete";
    String REFERENCE_NO = "reference_no";
    String WEIGHT = "weight";
    /**
     * The camelCase parentTsyncId is a different key from PARENT_TSYNC_ID's parent_tsync_id, even
     * though the constant names are nearly the same.
     */
    String PARENT_TSYNCID = "parentTsyncId";
    String SURVEY_GROUP = "survey_group";
    String INDEX = "index";
    String ORDER = "order";
    /**
     * Has the same value as LAB_MEASURES_TIME, so both constants name one key.
     */
    String MEASURE_TIME = "lab_measures_time";
    String IS_SEEN = "is_seen";
    String CLIENT_LEVEL = "client_level";
    String TRANSACTION_TIME = "transaction_time";
    String GENERATION_TIME = "generation_time";
    String IS_PUBLISHED = "is_published";
    String PUBLISH_DATE = "publish_date";
    String FILE = "file";
    String TSYNC_ID = "tsync_id";
    String RECEIVED_BY = "received_by";
    String RELATIVE_PATH = "relative_path";
    String DATE_PUBLISHED = "date_published";
    String PHOTOS = "photos";
    String HINT = "hint";
    String CONSTRAINT = "constraint";
    String COMMENT_REQUIRED = "comment_required";
    String IMAGE_TYPE = "image_type";
    String CREATION_TIME = "creation_time";
    String CREATOR_NAME = "creator_name";
    String VERSION_NAME = "version_name";
    String ANSWER_TYPE = "answer_type";
    String IS_DRAFT = "is_draft";
    String EDITABLE_STATUS = "editable_status";
    String DATE_CREATED = "date_created";
    String INFRASTRUCTURE_UNIT_LEVEL = "infrastructure_unit_level";
    /**
     * Has the same value as IS_DRAFT, so the save-as-draft choice and the draft flag are stored
     * under one key.
     */
    String SAVE_AS_DRAFT = "is_draft";
    String RESPONDENT_UNIT = "respondent_unit";
    String QUESTIONS = "questions";
    String IS_SECTION = "is_section";
    String DEPENDING_ON = "depending_on";
    String COMMENT = "comment";
    String FILTER_VALUE = "filter_value";
    String FILTER_ATTRIBUTE = "filter_attribute";
    String REGISTRATION_TIME = "registration_time";
    String TRAINING_TIME = "training_time";
    String CODE = "code";
    String ASSIGNED_LEVEL = "assigned_level";
    String COMPLETE = "complete";
    String STATUS = "status";
    String CONSTRAINT_MESSAGE = "constraint_message";
    String END_TIME = "end_time";
    String START_TIME = "start_time";
    String REFERENCE_CODE = "reference_code";
    String BRAND = "brand";
    /**
     * Matches the RealmList field name in FarmRegistrationConfigRealm.
     */
    String REGISTRATION_FIELDS = "registration_fields";
    String PLOT_ID = "plot_id";
    String ACTIVE = "active";
    String ACCURACY = "accuracy";
    String DARTBOARD_TEXT = "dartboard_text";
    String HOPPER_NO = "hopper_no";
    /**
     * A camelCase value, unlike QUESTION and the other question_ keys next to it.
     */
    String QUESTION_ID = "questionId";
    String QUESTION = "question";
    String QUESTION_PREFIX = "question_prefix";
    String QUESTION_SUFFIX = "question_suffix";
    String QUESTION_TITLE = "question_title";
    String ANSWER = "answer";
    String PHOTO = "photo";
    String BIN_NO = "bin_no";
    String RELATIVE_URL = "relative_url";
    /**
     * This value and LOCALFILEPATH's value are camelCase, so their case must be kept exactly.
     */
    String THUMBNAIL_LOCALPATH = "thumbnailLocalPath";
    String LOCALFILEPATH = "localFilePath";
    String EXTENSION = "extension";
    String DELIVERY_DATE = "delivery_date";
    /**
     * The constant name drops the _ID, but the value is delivery_tsync_id.
     */
    String DELIVERY_TSYNC = "delivery_tsync_id";
    String ADDRESS = "address";
    String LAST_UPDATED = "last_updated";
    String PHOTO_DESCRIPTION = "photo_description";
    String WEB_LINK = "web_link";
    String COLOR = "color";
    String GRADE = "grade";
    String RELATED_TSYNC_ID = "related_tsync_id";
    String MEASURE_TSYNC_ID = "measure_tsync_id";
    String MAPPING_TSYNC_ID = "mapping_tsync_id";
    /**
     * The value keeps the releted spelling, so a key spelled related_question_tsync_id would be a
     * different name.
     */
    String RELETED_QUESTION_TSYNC_ID = "releted_question_tsync_id";
    String TRAINING_REALM_TSYNC_ID = "training_realm_tsync_id";
    String PHONE_NUMBER = "phone_number";
    String MAP_STATUS = "map_status";
    String SYNC = "sync";
    String FARMER = "farmer";
    String REPLY_TSYNC_ID = "reply_tsync_id";
    String REPLY_TIME = "reply_time";
    String ALERT_TEXT = "alert_text";
    String ANALYSIS_TYPE = "analyses_type";
    String CREATED_BY = "created_by";
    String CREATED_BY_NAME = "created_by_name";
    String REPLIED_BY = "replied_by";
    String REPLIED_BY_NAME = "replied_by_name";
    String PRODUCTIVE_AREA = "productive_area";
    String TRANSACTION_TSYNC_ID = "transaction_tsync_id";
    String SUSTAINABILITY_TSYNC_ID = "sustainability_tsync_id";
    String OBJECT_ID = "object_id";
    String RELATED_MODEL = "related_model";
    String RELATED_MODEL_PK = "related_model_pk";
    String RELATED_ATTRIBUTE = "related_attribute";
    String UPDATE_TYPE = "update_type";
    String ACCEPTED = "accepted";
    /**
     * The value farmerTSyncId, with a capital S, is a different key from FARMER_TSYNC_ID's
     * farmer_tsync_id.
     */
    String FARMER_TSYNC = "farmerTSyncId";
    String FARM_TSYNC_ID = "farm_tsync_id";
    String DRYING_TABLE_NO = "drying_table_no";
    String SKINING = "skining";
    /**
     * The value is skin_table_no, not skining_table_no.
     */
    String SKINING_TABLE_NO = "skin_table_no";
    String STORAGE = "storage";
    String VERSION = "version";
    String TOTAL_VERSIONS = "total_versions";
    String FROM_CLIENT = "from_client";
    String FROM_CLIENT_TSYNC = "from_client_tsync_id";
    String SIGN = "sign";
    String DRYING = "drying";
    String WASHING = "washing";
    String SOAK_TANK = "soak_tank";
    String FERMENTATION_TANK = "fermentation_tank";
    String PERIOD_IN_SOAK = "period_in_soak";
    String LOCATIONS = "locations";
    String PLOT = "plot";
    String IMPROVEMENT = "improvement";
    String TOTAL_WEIGHT = "total_weight";
    String TO_INFRASTRUCTURE_UNIT = "to_infrastructure_unit";
    String FROM_INFRASTRUCTURE_UNIT = "from_infrastructure_unit";
    String SUB_TOTAL = "sub_total";
    /**
     * FARMERNAME's farmerName and FARMNAME's farmName are different keys from FARMER_NAME's
     * farmer_name and FARM_NAME's farm_name.
     */
    String FARMERNAME = "farmerName";
    String FARMNAME = "farmName";
    String FARMERS = "farmers";
    String FIELD_GROUP = "field_group";
    String FARM_PLOT = "farm_plot";
    String HOPPER = "hopper";
    String STOP_TIME = "stop_time";
    String REPEAT_TIME = "repeat_time";
    String PUBLISH_FLAG = "publish_flag";
    String PHOTO_REQUIRED = "photo_required";
    String DEPENDING_PROPERTY = "depending_property";
    String DEPENDING_ATTRIBUTE = "depending_attribute";
    String BATTERY_STATUS = "battery_status";
    String PHOTO_FIELD_LIST = "photo_field_list";
    String FIELD_LIST = "field_list";
    String SURVEY_TIME = "survey_time";
    String LOCATION = "location";
    String QUESTION_TEXT = "question_text";
    String RESPONSES = "responses";
    String QUESTION_TYPE = "question_type";
    String ANSWER_TEXT = "answer_text";
    //question of questionaire
    String QUESTION_ATTRIBUTE = "question_attribute";
    //field of registration
    String REGISTRATION_FIELD = "registration_field";
    /**
     * Different from REGISTRATION_CONFIG, which is registration_config, and from
     * REGISTRATION_TSYNC_ID, which is registrationTsyncId.
     */
    String REGISTRATION_CONFIG_TSYNC_ID = "registration_config_tsync_id";
    String FARMER_ACTIVATION = "farmer_activation";
    String SECTION = "section";
    String VISIT_TIME = "visit_time";
    String FARMER_REQUEST = "farmer_request";
    String REJECTED_QUANTITY = "rejected_quantity";
    String QR_CODE = "qr_code";
    String RESPONDENT_CLIENT = "respondent_client";
    String RESPONDENT_CLIENT_TSYNC_ID = "respondent_client_tsync_id";
    String TOTAL_NO_QUESTION = "total_no_question";

    String GEOGRAPHY_LEVEL = "geography_level";
    String GEOGRAPHY_TYPE = "geography_type";
    String REGIONS = "regions";
    String ACTION_TIME="action_time";
    String SIGNATURE="signature";
    String INPUT_QUANTITY_UNIT="input_quantity_unit";
    String INPUT_TYPE_TITLE="input_type_title";
    String RECOMMENDATIONS="recommendations";
    String SALES_CREDIT_LIMIT="sales_credit_limit";
    String CASH_PRICE="cash_price";
    String CREDIT_PRICE="credit_price";

    /**
     * From here to the end, the constants are sorted by name in character order, with FARMER_NAME
     * before FARM_ADDRESS because E sorts before an underscore. Add new entries in that order.
     */
    String AGRONOMIST_NAME = "agronomist_name";
    String ANALYSIS_TSYNC_ID = "analysis_tsync_id";
    String ASSIGNED_USER = "assigned_user";
    String DEPENDENCY_STRING = "dependency_string";
    String FARMER_NAME = "farmer_name";
    String FARMER_TSYNC_ID = "farmer_tsync_id";
    String FARM_ADDRESS = "farm_address";
    String FARM_NAME = "farm_name";
    String GROUP_NAME = "group_name";
    /**
     * A camelCase value under a snake_case constant name.
     */
    String GROUP_TSYNC_ID = "groupTsyncId";
    /**
     * parent_tsync_id is a different key from PARENT_TSYNCID's parentTsyncId.
     */
    String PARENT_TSYNC_ID = "parent_tsync_id";
    String PARTICIPANTS = "participants";
    String PRE_SAVE = "preSave";
    String PRODUCT_REALM = "productRealm";
    String PULPING = "pulping";
    String QUESTION_CODE = "question_code";
    String RECORD_TIME = "record_time";
    String REGISTRATION_CONFIG = "registration_config";
    String REGISTRATION_TSYNC_ID = "registrationTsyncId";
    String REQUEST_TYPE = "request_type";
    String SAMPLE_DATE = "sample_date";
    String TRANSLATED_MESSAGE = "translated_message";
    String TRANSLATED_NAME = "translated_name";
    String TRANSLATED_OPTIONS = "translated_options";
    /**
     * Resolves to translated_hint, with no question part.
     */
    String TRANSLATED_QUESTION_HINT = "translated_hint";
    String TRANSLATED_QUESTION_TEXT = "translated_question_text";
    String TRANSLATED_TITLE = "translated_title";
    String UNIT_PRICE = "unit_price";
    String VALUE = "value";
}
