/*
 * Stores a NamespacedKey as a JSON object with separate "Namespace" and "Key" properties, and
 * rebuilds it by joining them with a colon.
 */
package com.mibeto.advancedmachines.utils.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.bukkit.NamespacedKey;

public class NamespacedKeyGsonAdapter implements JsonSerializer<NamespacedKey>, JsonDeserializer<NamespacedKey> {

  @Override
  public NamespacedKey deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
    var jsonObject = jsonElement.getAsJsonObject();
    // The joined "namespace:key" text is parsed by fromString, so both parts must still be valid,
    // and the property names must match the ones serialize writes.
    return NamespacedKey.fromString(jsonObject.get("Namespace").getAsString() + ":" + jsonObject.get("Key").getAsString());
  }

  @Override
  public JsonElement serialize(NamespacedKey key, Type type, JsonSerializationContext jsonSerializationContext) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("Namespace", key.getNamespace());
    jsonObject.addProperty("Key", key.getKey());
    return jsonObject;
  }
}
