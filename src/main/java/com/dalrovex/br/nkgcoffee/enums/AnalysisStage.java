/*
 * Numbered stages of an analysis, from 0 to 5, with a lookup from a stored numeric code back to
 * the constant's name.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum AnalysisStage {
    External(0),
    SampleTaking(1),
    Delivery(2),
    ResultSubmission(3),
    Measurement(4),
    Monitoring(5);

    private  int stageCode ;

    private AnalysisStage(int stageCode){
        this.stageCode = stageCode;
    }

    public long getStageCode() {
        return stageCode;
    }
    /**
     * Scans the constants in order, so code 4 gives "Measurement" and any code outside 0 to 5
     * gives "Not found".
     */
    public static String getStageName(long code){
        for(AnalysisStage stage:AnalysisStage.values()){
            if(stage.getStageCode() == code)
                return stage.name();
        }
        return "Not found";
    }

}
