/*
 * Lets an object restore state from, and store it into, a Gson JsonObject.
 */
package com.mibeto.advancedmachines.util;

import com.google.gson.JsonObject;

public interface JsonPersistance {

  void loadData(JsonObject from);

  void saveData(JsonObject into);

}
