/*
 * Converts Bukkit inventories to and from JSON objects that hold the inventory type, its size, its
 * items as Base64 text and its title. Items go through Bukkit's object streams as a count followed
 * by each item, and the bytes are then Base64-encoded. deserialize reverses this and creates an
 * inventory with no holder. The title is read by reflection, and a sentinel string stands in when
 * no title can be read.
 */
package com.mibeto.advancedmachines.utils.json;

import com.mibeto.advancedmachines.utils.reflections.ReflectionHelper;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;
import org.yaml.snakeyaml.external.biz.base64Coder.Base64Coder;

public class InventoryGsonAdapter implements JsonSerializer<Inventory>, JsonDeserializer<Inventory> {

  /**
   * Stored in place of a title when none can be read; on load it signals that the inventory should
   * be created without a title.
   */
  private static final String NO_TITLE = "__#null#__";

  @Override
  public Inventory deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
    var jsonObject = (JsonObject) jsonElement;
    // Expects all four properties written by serialize; the type is stored by its enum name, so
    // valueOf reads it back.
    var invType = InventoryType.valueOf(jsonObject.get("type").getAsString());
    int size = jsonObject.get("size").getAsInt();
    var content = itemStackArrayFromBase64(jsonObject.get("content").getAsString());
    var title = jsonObject.get("title").getAsString();

    Inventory inventory;

    if (title.equals(NO_TITLE)) {
      // Only chests use the stored size; every other type takes the size that its type defines.
      if (invType != InventoryType.CHEST) {
        inventory = Bukkit.createInventory(null, invType);
      } else {
        inventory = Bukkit.createInventory(null, size);
      }
    } else {
      if (invType != InventoryType.CHEST) {
        inventory = Bukkit.createInventory(null, invType, title);
      } else {
        inventory = Bukkit.createInventory(null, size, title);
      }
    }

    inventory.setContents(content);
    return inventory;
  }

  @Override
  public JsonElement serialize(Inventory inventory, Type type, JsonSerializationContext jsonSerializationContext) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("type", inventory.getType().toString());
    jsonObject.addProperty("size", inventory.getSize());
    jsonObject.addProperty("content", itemStackArrayToBase64(inventory.getContents()));
    jsonObject.addProperty("title", fetchTitle(inventory));
    return jsonObject;
  }

  public static String fetchTitle(Inventory inventory) {
    var invAccess = ReflectionHelper.getAccessFor(inventory.getClass());
    // Reads the field named "inventory" from the inventory's runtime class, then calls getTitle on
    // that object only if the method exists.
    var iinv = invAccess.getFieldValue(inventory, "inventory");
    var iinvAccess = ReflectionHelper.getAccessFor(iinv.getClass());

    return iinvAccess.hasMethod("getTitle") ? (String) iinvAccess.invokeMethod(iinv, "getTitle") : NO_TITLE;
  }

  /**
   * A method to serialize an {@link ItemStack} array to Base64 String.
   * <p>
   *
   * @param items to turn into a Base64 String.
   * @return Base64 string of the items array.
   */
  public static String itemStackArrayToBase64(ItemStack[] items) {
    try {
      try (var outputStream = new ByteArrayOutputStream()) {
        var dataOutput = new BukkitObjectOutputStream(outputStream);
        // Write the size of the inventory
        dataOutput.writeInt(items.length);
        // Save every element in the list
        for (var item : items) {
          // Empty slots are written as null too, so slot positions survive the round trip.
          dataOutput.writeObject(item);
        }
        // Serialize that array
        dataOutput.close();
        // encodeLines may break the text into lines, and decodeLines accepts that form.
        return Base64Coder.encodeLines(outputStream.toByteArray());
      }
    } catch (IOException e) {
      throw new IllegalStateException("Unable to save item stacks.", e);
    }
  }


  /**
   * A method to get an {@link ItemStack} array from a Base64 string.
   * <p>
   *
   * @param data Base64 string to convert to an {@link ItemStack} array.
   * @return {@link ItemStack} array created from the Base64 string.
   */
  public static ItemStack[] itemStackArrayFromBase64(String data) {
    try {
      try (ByteArrayInputStream inputStream = new ByteArrayInputStream(Base64Coder.decodeLines(data))) {
        var dataInput = new BukkitObjectInputStream(inputStream);
        // The leading count sizes the array, and the items are then read in the order they were
        // written.
        var items = new ItemStack[dataInput.readInt()];

        for (int i = 0; i < items.length; i++) {
          items[i] = (ItemStack) dataInput.readObject();
        }
        dataInput.close();
        return items;
      }
    } catch (ClassNotFoundException | IOException e) {
      // On failure this prints the stack trace and returns null instead of throwing, so callers
      // must handle null.
      e.printStackTrace();
      return null;
    }
  }

}
