/*
 * Fixed attribute keys whose name() strings are lowercase snake case, for example productive_area
 * or id_card_front.
 */
package com.dalrovex.br.nkgcoffee.enums;

public enum StaticAttributes {
    name,
    phone,
    qr_code,
    photo,
    assigned_to,
    id_card_front,
    id_card_back,
    letter_of_commitmen,
    training_module,
    training_provider,
    comment,
    date,
    productive_area,
    total_area,
    rl_area,
    coffee_area,
    structure,
    others,
    agrochemicals_consent,
    list_of_agrochecmicals,
    uf_state,
    municipio

}
