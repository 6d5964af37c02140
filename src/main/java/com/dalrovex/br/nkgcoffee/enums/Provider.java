/*
 * Analysis providers numbered 1 and 2, with a reverse lookup from a numeric code to the constant's
 * name.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum Provider {

    Stockler(1),
    External(2);

    private int provider;

    private Provider(int provider){
        this.provider = provider;
    }

    public long getProvider() {
        return provider;
    }
    /**
     * Code 2 yields "External", while 0 or any other unmatched code yields "Not found".
     */
    public static String getProviderName(long code){
        for(Provider stage:Provider.values()){
            if(stage.getProvider() == code)
                return stage.name();
        }
        return "Not found";
    }
}
