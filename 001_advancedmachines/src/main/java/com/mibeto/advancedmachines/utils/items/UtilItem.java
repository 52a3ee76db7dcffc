package com.mibeto.advancedmachines.utils.items;

import com.mibeto.advancedmachines.AdvancedMachines;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures.SkinModel;

public class UtilItem {

  public static boolean isTool(ItemStack itemStack) {
    return ToolData.getInstance().isTool(itemStack);
  }

  /**
   * Non-head blocks become a single plain item of the block type. A player head, on the floor or
   * on a wall, becomes a head item that also copies its owner's profile when it has one.
   */
  public static ItemStack itemFromBlock(Block block) {
    var material = block.getType();
    if (material != Material.PLAYER_HEAD && material != Material.PLAYER_WALL_HEAD) {
      return new ItemStack(material);
    }

    var head = new ItemStack(Material.PLAYER_HEAD);
    // The cast holds because only player heads reach this line.
    var skull = (Skull) block.getState();
    var skinPlayer = skull.getOwningPlayer();

    if (skinPlayer == null) {
      return head;
    }

    var meta = (SkullMeta) head.getItemMeta();
    assert meta != null;

    var profile = skinPlayer.getPlayerProfile();
    // If the profile is rejected, a warning is logged and the head is still returned without an
    // owner.
    try {
      meta.setOwnerProfile(profile);
    } catch (IllegalArgumentException exception) {
      AdvancedMachines.log(logger -> logger.warning("Could not load block to ItemStack..."));
    }
    head.setItemMeta(meta);

    return head;
  }

  public static ItemStack getHeadFromTexture(String texture, SkinModel model) {
    var head = new ItemStack(Material.PLAYER_HEAD);
    var meta = (SkullMeta) head.getItemMeta();
    meta.setOwnerProfile(createTexturedProfile(texture, model));
    head.setItemMeta(meta);
    return head;
  }

  public static void applyTextureOn(Skull skull, String texture, SkinModel model) {
    skull.setOwnerProfile(createTexturedProfile(texture, model));
    skull.update();
  }

  /**
   * The texture is the hash part of the skin URL. The profile id is derived from it, so every head
   * of one texture carries an equal profile and stays similar to the others.
   */
  private static PlayerProfile createTexturedProfile(String texture, SkinModel model) {
    var profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(texture.getBytes(StandardCharsets.UTF_8)), "AdvancedMachines");
    try {
      profile.getTextures().setSkin(new URL("http://textures.minecraft.net/texture/" + texture), model);
    } catch (MalformedURLException exception) {
      throw new IllegalArgumentException(exception);
    }
    return profile;
  }

  public static void damage(ItemStack item) {
    if (item == null) {
      return;
    }
    var meta = item.getItemMeta();
    if (!(meta instanceof Damageable)) {
      return;
    }
    // A roll decides whether this use costs durability at all.
    var durabilityLevel = meta.getEnchantLevel(Enchantment.DURABILITY);
    if (!shouldDamageWithDurability(durabilityLevel)) {
      return;
    }
    var damageable = (Damageable) meta;
    damageable.setDamage(damageable.getDamage() + 1);
    // getItemMeta returns a copy, so the change only sticks once the meta is written back.
    item.setItemMeta(meta);

    // Reaching the material's maximum durability sets the amount to 0, which removes the item.
    if (damageable.getDamage() >= item.getType().getMaxDurability()) {
      item.setAmount(0);
    }
  }

  private static boolean shouldDamageWithDurability(int level) {
    double roll = ThreadLocalRandom.current().nextDouble();
    // Damage chance is 1/(1+level). Example: level 3 gives 0.25, so about one use in four wears
    // the tool.
    double chanceForDamage = 1D / (1 + level);
    return roll < chanceForDamage;
  }

}
