/*
 * Support request kinds, each holding an English label and a Portuguese label; DefaultType uses
 * "Default" for both.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum RequestType {
    Visit("Visit","Visita"), Training("Training","Treinamento"),PhoneAssistance("Phone Assistance","Assistência telefônica"),DefaultType("Default","Default");

    private String requestType;
    private String ptRequestType;

    private RequestType(String requestType,String ptRequestType ){
       this.requestType= requestType;
       this.ptRequestType=ptRequestType;
    }
    public String getRequestType(){
        return requestType;
    }
    /**
     * Returns the Portuguese label, for example "Treinamento" for Training.
     */
    public String getTranslatedRequestType(){
        return ptRequestType;
    }
}
