// Stand-in for ProtocolLib (com.comphenix.protocol.events.PacketContainer): a packet as lists of fields by kind (integers, uuids, doubles, items, ...).
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedDataValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class PacketContainer {

  private final PacketType type;
  /** Field kind -> its values, in the order the packet declares them. */
  private final Map<String, Object[]> fields = new LinkedHashMap<>();

  public PacketContainer(PacketType type) {
    this.type = type;
    if (type == PacketType.Play.Server.SPAWN_ENTITY) {
      // entity id, data; uuid; entity type; x, y, z
      field("integers", 2).field("uuids", 1).field("entityTypes", 1).field("doubles", 3);
    } else if (type == PacketType.Play.Server.ENTITY_METADATA) {
      // entity id; the changed data values
      field("integers", 1).field("dataValueCollections", 1);
    } else if (type == PacketType.Play.Server.ATTACH_ENTITY) {
      // attached entity id, holding entity id
      field("integers", 2);
    } else if (type == PacketType.Play.Server.ENTITY_DESTROY) {
      // the entity ids
      field("intLists", 1);
    } else if (type == PacketType.Play.Server.SET_SLOT) {
      // window id, state id, slot; the item
      field("integers", 3).field("items", 1);
    }
  }

  private PacketContainer field(String kind, int count) {
    Object[] values = new Object[count];
    if (kind.equals("integers")) {
      Arrays.fill(values, 0);
    } else if (kind.equals("doubles")) {
      Arrays.fill(values, 0.0);
    }
    this.fields.put(kind, values);
    return this;
  }

  private <T> StructureModifier<T> modifier(String kind) {
    return new StructureModifier<>(this.fields.getOrDefault(kind, new Object[0]));
  }

  public PacketType getType() {
    return this.type;
  }

  public StructureModifier<Integer> getIntegers() {
    return modifier("integers");
  }

  public StructureModifier<Double> getDoubles() {
    return modifier("doubles");
  }

  public StructureModifier<UUID> getUUIDs() {
    return modifier("uuids");
  }

  public StructureModifier<EntityType> getEntityTypeModifier() {
    return modifier("entityTypes");
  }

  public StructureModifier<List<Integer>> getIntLists() {
    return modifier("intLists");
  }

  public StructureModifier<List<WrappedDataValue>> getDataValueCollectionModifier() {
    return modifier("dataValueCollections");
  }

  public StructureModifier<ItemStack> getItemModifier() {
    return modifier("items");
  }

  /** A copy whose items and lists are copies too. */
  public PacketContainer deepClone() {
    PacketContainer copy = new PacketContainer(this.type);
    this.fields.forEach((kind, values) -> {
      Object[] copied = new Object[values.length];
      for (int i = 0; i < values.length; i++) {
        copied[i] = copyOf(values[i]);
      }
      copy.fields.put(kind, copied);
    });
    return copy;
  }

  private static Object copyOf(Object value) {
    if (value instanceof ItemStack) {
      return ((ItemStack) value).clone();
    }
    if (value instanceof List) {
      List<Object> list = new ArrayList<>();
      for (Object element : (List<?>) value) {
        list.add(copyOf(element));
      }
      return list;
    }
    return value;
  }

  /** The type and each kind of field that holds anything, e.g. {@code ATTACH_ENTITY{integers=[5, 7]}}. */
  @Override
  public String toString() {
    StringBuilder text = new StringBuilder(this.type.name()).append('{');
    String separator = "";
    for (Map.Entry<String, Object[]> entry : this.fields.entrySet()) {
      if (Arrays.stream(entry.getValue()).anyMatch(Objects::nonNull)) {
        text.append(separator).append(entry.getKey()).append('=').append(Arrays.toString(entry.getValue()));
        separator = ", ";
      }
    }
    return text.append('}').toString();
  }
}
