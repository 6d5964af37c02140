/*
 * Two analysis kinds, each carrying a human-readable label returned by getAnalysisType.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum AnalysisType {
    Leaf_Analysis("Leaf Analysis") ,
    Soil_Analysis("Soil analysis");

    private String analysisType= null;

    private AnalysisType(String analysisType){
        this.analysisType = analysisType;
    }

    public String  getAnalysisType(){
        return analysisType;
    }
}
