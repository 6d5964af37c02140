/*
 * Reports whether a key in a JSON object is missing or holds null.
 */
package com.dalrovex.br.nkgcoffee.sync;

import org.json.JSONObject;

public class JsonUtility {

  public static boolean checkIfNull(String key, JSONObject jsonObject) {
    return jsonObject.isNull(key);
  }
}
