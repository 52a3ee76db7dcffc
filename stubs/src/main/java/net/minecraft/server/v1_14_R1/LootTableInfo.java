// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.LootTableInfo): the context of a loot roll.
package net.minecraft.server.v1_14_R1;

import java.util.HashMap;
import java.util.Map;

public class LootTableInfo {

  public static class Builder {
    private final Map<LootContextParameter<?>, Object> values = new HashMap<>();

    public Builder(WorldServer world) {
    }

    public <T> Builder set(LootContextParameter<T> parameter, T value) {
      values.put(parameter, value);
      return this;
    }

    public <T> Builder setOptional(LootContextParameter<T> parameter, T value) {
      if (value == null) {
        values.remove(parameter);
      } else {
        values.put(parameter, value);
      }
      return this;
    }

    /** Stand-in: what the roll reads back. */
    @SuppressWarnings("unchecked")
    public <T> T get(LootContextParameter<T> parameter) {
      return (T) values.get(parameter);
    }
  }
}
