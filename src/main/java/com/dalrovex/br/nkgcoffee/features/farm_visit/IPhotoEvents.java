/*
 * Callbacks a photo list uses to ask for a new photo or a change to an existing one.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit;

public interface IPhotoEvents {
    void onClickNewPhoto();
    void onClickChangePhoto(String id, String localFilePath , String thumpNailPath, String description);

}
