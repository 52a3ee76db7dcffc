// Stand-in for the smilecore helper library (com.mibeto.smilecore.json.ItemStackSerializer): a Gson adapter for ItemStack.
package com.mibeto.smilecore.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Base64;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/** Writes an item as a Base64 string of its Bukkit object stream bytes. */
public class ItemStackSerializer implements JsonSerializer<ItemStack>, JsonDeserializer<ItemStack> {

  @Override
  public JsonElement serialize(ItemStack item, Type type, JsonSerializationContext context) {
    if (item == null) {
      return JsonNull.INSTANCE;
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (BukkitObjectOutputStream out = new BukkitObjectOutputStream(bytes)) {
      out.writeObject(item);
    } catch (IOException e) {
      throw new JsonParseException("Could not write item " + item, e);
    }
    return new JsonPrimitive(Base64.getEncoder().encodeToString(bytes.toByteArray()));
  }

  @Override
  public ItemStack deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
    if (json == null || json.isJsonNull()) {
      return null;
    }
    byte[] bytes = Base64.getDecoder().decode(json.getAsString());
    try (BukkitObjectInputStream in = new BukkitObjectInputStream(new ByteArrayInputStream(bytes))) {
      return (ItemStack) in.readObject();
    } catch (IOException | ClassNotFoundException e) {
      throw new JsonParseException("Could not read item " + json, e);
    }
  }
}
