// Stand-in for CraftBukkit's block entities: the live tile data of one block (persistent data, inventory, sign lines, head owner).
package org.bukkit.craftbukkit.v1_14_R1.block;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.persistence.CraftPersistentDataContainer;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.profile.PlayerProfile;

public final class CraftTileData implements Serializable {
  private static final long serialVersionUID = 1L;

  /** The material the tile was made for; a block changed to another material gets a new tile. */
  final Material material;
  CraftPersistentDataContainer container = new CraftPersistentDataContainer();
  String[] lines;
  PlayerProfile profile;
  /** Inventory contents as saved; the live inventory is made from them on first use. */
  private ItemStack[] contents;
  private transient CraftInventory inventory;
  private transient CraftBlock block;

  private CraftTileData(Material material) {
    this.material = material;
    if (isSign(material)) {
      lines = new String[] {"", "", "", ""};
    }
  }

  /** A new tile for a block of this material, or null when the material has no block entity. */
  public static CraftTileData create(Material material) {
    return isTile(material) ? new CraftTileData(material) : null;
  }

  public static boolean isTile(Material material) {
    return inventoryType(material) != null || isSkull(material) || isSign(material)
        || material == Material.DAYLIGHT_DETECTOR;
  }

  static boolean isSign(Material material) {
    return material.name().endsWith("_SIGN");
  }

  static boolean isSkull(Material material) {
    String name = material.name();
    return name.endsWith("_HEAD") || name.endsWith("_SKULL");
  }

  /** The inventory kind of a container block, null for others. */
  public static InventoryType inventoryType(Material material) {
    switch (material.name()) {
      case "DROPPER":
        return InventoryType.DROPPER;
      case "DISPENSER":
        return InventoryType.DISPENSER;
      case "HOPPER":
        return InventoryType.HOPPER;
      case "FURNACE":
        return InventoryType.FURNACE;
      case "BLAST_FURNACE":
        return InventoryType.BLAST_FURNACE;
      case "SMOKER":
        return InventoryType.SMOKER;
      case "CHEST":
        return InventoryType.CHEST;
      case "SHULKER_BOX":
        return InventoryType.SHULKER_BOX;
      default:
        return null;
    }
  }

  /** Ties the tile to its block (when made, and after loading). */
  public void attach(CraftBlock block) {
    this.block = block;
  }

  public Material getMaterial() {
    return material;
  }

  public CraftPersistentDataContainer getPersistentDataContainer() {
    return container;
  }

  public String[] getLines() {
    return lines;
  }

  public PlayerProfile getProfile() {
    return profile;
  }

  /** The block's live inventory: one object per block, so identity comparisons hold. Null for non-containers. */
  public CraftInventory getInventory() {
    InventoryType type = inventoryType(material);
    if (type == null) {
      return null;
    }
    if (inventory == null) {
      inventory = new CraftInventory(new CraftBlockInventoryHolder(block), type, type.getDefaultSize(),
          type.getDefaultTitle());
      if (contents != null) {
        inventory.setContents(contents);
        contents = null;
      }
    }
    return inventory;
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    if (inventory != null) {
      contents = inventory.getContents();
    }
    PlayerProfile kept = profile;
    if (!(profile instanceof Serializable)) {
      profile = null;
    }
    try {
      out.defaultWriteObject();
    } finally {
      profile = kept;
      if (inventory != null) {
        contents = null;
      }
    }
  }
}
