/*
 * Geography levels, each paired with a key string, lowercase or capitalised as written, returned
 * by getGeographyType.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum GeographyType {
    State("state"),
    Municipios("municipios"),
    Geography("Geography");
    private String geographyType;

    private GeographyType(String geographyType){
        this.geographyType= geographyType;
    }

    public String getGeographyType() {
        return geographyType;
    }
}
