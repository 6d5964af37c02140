/*
 * Plain named constants for related model kinds, with no extra data.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum RelatedModel {
    STKProject,
    Certification,
    PlantedVariety,
    ListOfAgrochemical,
    HarvestMethod,
    Geography,
    MillingProcess,
    DryingMethod

}
