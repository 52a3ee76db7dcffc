// Stand-in for the Minecraft server internals (net.minecraft.server.v1_14_R1.LootContextParameter): a typed key of a loot roll.
package net.minecraft.server.v1_14_R1;

public class LootContextParameter<T> {
  private final String name;

  public LootContextParameter(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return "<parameter " + name + ">";
  }
}
