// Stand-in for the server's human entity (CraftBukkit's CraftHumanEntity): inventory, open window, cursor and game mode.
package org.bukkit.craftbukkit.v1_14_R1.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_14_R1.CraftServer;
import org.bukkit.craftbukkit.v1_14_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_14_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftHumanEntity extends CraftLivingEntity implements HumanEntity {

  protected final CraftServer server;
  private final CraftInventoryPlayer inventory;
  private final CraftInventoryView craftingView;
  private CraftInventoryView openView;
  private ItemStack cursor;
  private GameMode gameMode = GameMode.SURVIVAL;

  public CraftHumanEntity(CraftServer server, CraftWorld world, Location loc) {
    super(world, EntityType.PLAYER, loc);
    this.server = server;
    this.inventory = new CraftInventoryPlayer(this);
    this.craftingView = new CraftInventoryView(this, new CraftInventory(this, InventoryType.CRAFTING, InventoryType.CRAFTING.getDefaultSize(), null));
    this.openView = craftingView;
  }

  @Override
  public PlayerInventory getInventory() {
    return inventory;
  }

  /** The open window; his own crafting view when nothing else is open. */
  @Override
  public CraftInventoryView getOpenInventory() {
    return openView;
  }

  /** True while a window other than his own crafting view is open. */
  public boolean hasWindowOpen() {
    return openView != craftingView;
  }

  @Override
  public InventoryView openInventory(Inventory inventory) {
    if (hasWindowOpen()) {
      closeInventory();
    }
    CraftInventoryView view = new CraftInventoryView(this, inventory);
    InventoryOpenEvent event = new InventoryOpenEvent(view);
    server.getPluginManager().callEvent(event);
    if (event.isCancelled()) {
      return null;
    }
    if (hasWindowOpen()) {
      closeInventory();
    }
    openView = view;
    inventory.getViewers().add(this);
    // Printing the opening to stdout happens only in this stub; CraftBukkit writes nothing to the
    // console here.
    System.out.println("[" + getName() + "] opens " + view.getTitle() + " (" + inventory.getType() + ", " + inventory.getSize() + " slots)");
    return view;
  }

  @Override
  public void closeInventory() {
    if (!hasWindowOpen()) {
      return;
    }
    CraftInventoryView view = openView;
    openView = craftingView;
    view.getTopInventory().getViewers().remove(this);
    System.out.println("[" + getName() + "] closes " + view.getTitle());
    server.getPluginManager().callEvent(new InventoryCloseEvent(view));
    // The cursor item goes back into his inventory, and only what does not fit is dropped, whereas
    // the vanilla server drops the whole cursor stack when a window closes.
    if (!hasWindowOpen() && cursor != null) {
      ItemStack held = cursor;
      cursor = null;
      for (ItemStack rest : inventory.addItem(held).values()) {
        getWorld().dropItem(getLocation(), rest);
      }
    }
  }

  @Override
  public ItemStack getItemOnCursor() {
    return cursor == null ? new ItemStack(Material.AIR, 0) : cursor;
  }

  @Override
  public void setItemOnCursor(ItemStack item) {
    cursor = item == null || item.getType() == Material.AIR || item.getAmount() <= 0 ? null : item.clone();
  }

  @Override
  public GameMode getGameMode() {
    return gameMode;
  }

  @Override
  public void setGameMode(GameMode mode) {
    // Any mode, null included, is stored with no event, unlike CraftBukkit, which rejects null
    // with IllegalArgumentException and fires PlayerGameModeChangeEvent for a player.
    this.gameMode = mode;
  }
}
