// Stand-in for the Phoenix helper library (net.crytec.phoenix.api.nbt.NBTList): a list of strings stored under one key of a compound.
package net.crytec.phoenix.api.nbt;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NBTList<T> {

  private static final Gson GSON = new Gson();

  private final NBTCompound owner;
  private final String name;

  NBTList(NBTCompound owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  /**
   * The elements are stored as one string, a JSON array.
   */
  private List<String> values() {
    String stored = this.owner.getString(this.name);
    return stored == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(GSON.fromJson(stored, String[].class)));
  }

  /**
   * Writes through to the compound at once.
   */
  public boolean add(T value) {
    List<String> values = this.values();
    values.add(String.valueOf(value));
    this.owner.setString(this.name, GSON.toJson(values));
    return true;
  }

  @SuppressWarnings("unchecked")
  public T get(int index) {
    return (T) this.values().get(index);
  }

  public int size() {
    return this.values().size();
  }
}
