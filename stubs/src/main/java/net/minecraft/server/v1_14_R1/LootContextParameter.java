// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.LootContextParameter): a typed key of a loot roll.
package net.minecraft.server.v1_14_R1;

public class LootContextParameter<T> {

  public LootContextParameter(String name) {
  }
}
