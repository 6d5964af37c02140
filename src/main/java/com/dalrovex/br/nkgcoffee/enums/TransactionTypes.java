/*
 * Transaction categories, each with an English display name and a Portuguese one, read through
 * getTypeName or getTranslatedTypeName.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum TransactionTypes {
    SustainabilityAudit("Sustainability Audit","Auditorias de Sustentabilidade"),
    Survey("Survey","Pesquisas"),
    SoilAnalysis("Soil Analysis","Análise do solo"),
    LeafAnalysis("Leaf Analysis","Análise foliar"),
    ExternalAnalysis("External Analysis","Relatório da Análise Externa"),
    RecordDelivery("Record Delivery","Entrega de registro"),
    Training("Training","Treinamento"),
    FarmMapping("Farm Mapping","Mapeamento da Fazenda"),
    AgronomistVisits("Agronomist visits", "Visitas de agrônomo");

    private String type;
    private String ptType;

    private TransactionTypes(String type,String ptType){
        this.type= type;
        this.ptType= ptType;
    }

    /**
     * Portuguese label, for example "Análise do solo" for SoilAnalysis.
     */
    public String getTranslatedTypeName(){
        return ptType;
    }

    /**
     * English label, for example "Farm Mapping" for FarmMapping.
     */
    public String getTypeName(){
        return type;
    }


}
