// Stand-in for the Bukkit API (org.bukkit.entity.EntityType): the entity types the plug-ins and the stand-in server use.
// Mobs without their own interface here report Animals, Ageable or LivingEntity as their entity class.
package org.bukkit.entity;

public enum EntityType {
  ARMOR_STAND(ArmorStand.class, true),
  ARROW(Arrow.class, true),
  BAT(LivingEntity.class, true),
  BLAZE(LivingEntity.class, true),
  CAT(Animals.class, true),
  CAVE_SPIDER(LivingEntity.class, true),
  CHICKEN(Animals.class, true),
  COD(LivingEntity.class, true),
  COW(Animals.class, true),
  CREEPER(LivingEntity.class, true),
  DOLPHIN(LivingEntity.class, true),
  DONKEY(Animals.class, true),
  DROPPED_ITEM(Item.class, false),
  DROWNED(LivingEntity.class, true),
  ELDER_GUARDIAN(LivingEntity.class, true),
  ENDERMAN(LivingEntity.class, true),
  ENDERMITE(LivingEntity.class, true),
  ENDER_DRAGON(LivingEntity.class, true),
  EVOKER(LivingEntity.class, true),
  /**
   * The entity class is null here, where the real constant gives FallingBlock, so getEntityClass
   * returns null for it.
   */
  FALLING_BLOCK(null, false),
  FOX(Animals.class, true),
  GHAST(LivingEntity.class, true),
  GIANT(LivingEntity.class, true),
  GUARDIAN(LivingEntity.class, true),
  HORSE(Animals.class, true),
  HUSK(LivingEntity.class, true),
  ILLUSIONER(LivingEntity.class, true),
  IRON_GOLEM(LivingEntity.class, true),
  LIGHTNING(LightningStrike.class, false),
  LLAMA(Animals.class, true),
  MAGMA_CUBE(LivingEntity.class, true),
  MULE(Animals.class, true),
  MUSHROOM_COW(Animals.class, true),
  OCELOT(Animals.class, true),
  PANDA(Animals.class, true),
  PARROT(Animals.class, true),
  PHANTOM(LivingEntity.class, true),
  PIG(Animals.class, true),
  PIG_ZOMBIE(LivingEntity.class, true),
  PILLAGER(LivingEntity.class, true),
  PLAYER(Player.class, false),
  POLAR_BEAR(Animals.class, true),
  PRIMED_TNT(TNTPrimed.class, true),
  PUFFERFISH(LivingEntity.class, true),
  RABBIT(Animals.class, true),
  RAVAGER(LivingEntity.class, true),
  SALMON(LivingEntity.class, true),
  SHEEP(Animals.class, true),
  SHULKER(LivingEntity.class, true),
  SILVERFISH(LivingEntity.class, true),
  SKELETON(LivingEntity.class, true),
  SKELETON_HORSE(Animals.class, true),
  SLIME(LivingEntity.class, true),
  SNOWMAN(LivingEntity.class, true),
  SPIDER(LivingEntity.class, true),
  SQUID(LivingEntity.class, true),
  STRAY(LivingEntity.class, true),
  TRADER_LLAMA(Animals.class, true),
  TROPICAL_FISH(LivingEntity.class, true),
  TURTLE(Animals.class, true),
  VEX(LivingEntity.class, true),
  VILLAGER(Ageable.class, true),
  VINDICATOR(LivingEntity.class, true),
  WANDERING_TRADER(Ageable.class, true),
  WITCH(LivingEntity.class, true),
  WITHER(LivingEntity.class, true),
  WITHER_SKELETON(LivingEntity.class, true),
  WOLF(Animals.class, true),
  ZOMBIE(LivingEntity.class, true),
  ZOMBIE_HORSE(Animals.class, true),
  ZOMBIE_VILLAGER(LivingEntity.class, true);

  private final Class<? extends Entity> clazz;
  private final boolean spawnable;

  EntityType(Class<? extends Entity> clazz, boolean spawnable) {
    this.clazz = clazz;
    this.spawnable = spawnable;
  }

  public Class<? extends Entity> getEntityClass() {
    return clazz;
  }

  public boolean isSpawnable() {
    return spawnable;
  }

  public boolean isAlive() {
    return clazz != null && LivingEntity.class.isAssignableFrom(clazz);
  }
}
