/*
 * Runs a machine block with a dropper-sized buffer inventory that moves items between itself and
 * containers found along its six faces, each face having its own BlockLink. On clock ticks allowed
 * by the delay, produceWorkload hands out a workload that calls distribute. That pass first
 * searches unlinked faces for a container within range, then handles pulling links before the
 * rest, so items pulled in can leave in the same pass. Links whose target fails its material check
 * or yields no inventory are dropped and disabled. The buffer and link settings are stored as JSON
 * through saveData and loadData, and upgrades change delay and range through the setters.
 */
package com.mibeto.advancedmachines.machines.machineblocks.inventoryDistributor;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.MultiInventoryHolder;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilChunk;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class InventoryDistributor extends Machine implements MultiInventoryHolder {

  protected final MachineManager machineManager;

  private final int baseDelay;
  private final Inventory baseInventory;
  private final UpgradeGUI<InventoryDistributor> upgradeGUI;
  /**
   * Ticks between transfer passes. It starts at the configured base and is replaced by the speed
   * upgrade; it is used as a modulus in produceWorkload, so it must not be zero.
   */
  private int delay;

  private final int baseRange;
  /**
   * Farthest block distance checkLink scans. It starts at the configured base and is replaced by
   * the range upgrade.
   */
  private int range;

  /**
   * Workload returned on active ticks, and running it performs one distribute pass; emptyLoad is
   * handed back on every other tick.
   */
  private final MachineWorkload load = MachineWorkload.of(this, () -> distribute());
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);

  /**
   * One link per face, six in all, kept in the insertion order UP, DOWN, EAST, WEST, NORTH, SOUTH,
   * which is also the order links are scanned and saved.
   */
  private final ImmutableMap<BlockFace, BlockLink> blockLinks;

  /**
   * Kept so the GUI's anonymous InventoryProvider can pass this machine to DistributionGUI, where
   * a plain this would mean the provider.
   */
  private final InventoryDistributor instance;

  public InventoryDistributor(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.INVENTORY_DISTRIBUTOR);
    // Created with no holder; the GUI, item transfers and the MultiInventoryHolder methods all
    // work on this one inventory.
    this.baseInventory = Bukkit.createInventory(null, InventoryType.DROPPER, Language.NAME_INVENTORY_DISTRIBUTOR.get());
    this.baseDelay = this.machineOptions.getInt("BaseTransportDelay");
    this.delay = this.baseDelay;
    this.upgradeGUI = new UpgradeGUI<>(this);
    this.machineManager = AdvancedMachines.getInstance().getMachineManager();
    this.baseRange = this.machineOptions.getInt("BaseRange");
    this.range = this.baseRange;
    this.blockLinks = ImmutableMap.<BlockFace, BlockLink>builder()
        .put(BlockFace.UP, new BlockLink(this, BlockFace.UP))
        .put(BlockFace.DOWN, new BlockLink(this, BlockFace.DOWN))
        .put(BlockFace.EAST, new BlockLink(this, BlockFace.EAST))
        .put(BlockFace.WEST, new BlockLink(this, BlockFace.WEST))
        .put(BlockFace.NORTH, new BlockLink(this, BlockFace.NORTH))
        .put(BlockFace.SOUTH, new BlockLink(this, BlockFace.SOUTH))
        .build();
    this.instance = this;
  }

  /**
   * Scans outward along one face, from 1 to range blocks, and links the first machine that holds
   * inventories or block whose state holds an inventory. Disabled or already linked faces are left
   * alone.
   */
  private void checkLink(final BlockFace face) {
    int checks = 1;
    final BlockLink link = this.blockLinks.get(face);
    if (!link.isEnabled() || link.isLinked()) {
      return;
    }
    while (checks <= this.range && !link.isLinked()) {
      // checks is incremented while building the location, so the continue for an unloaded chunk
      // still moves on to the next block. Example: face EAST with range 3 tests the blocks 1, 2
      // and 3 east of the base, stopping early once linked.
      final Location checkLoc = this.baseLocation.clone().add(face.getDirection().clone().multiply(checks++));
      if (!UtilChunk.isChunkLoaded(checkLoc)) {
        continue;
      }
      final Block cBlock = checkLoc.getBlock();
      final Optional<Machine> optMachine = this.machineManager.getMachine(cBlock);

      if (optMachine.isPresent()) {
        final Machine machine = optMachine.get();
        // A machine block is linked only if it holds inventories; either way the scan moves past
        // it without checking its block state.
        if (machine instanceof MultiInventoryHolder) {
          link.link(checkLoc);
        }
        continue;
      }

      if (cBlock.getState() instanceof InventoryHolder) {
        link.link(checkLoc);
      }
    }
  }

  /**
   * Moves at most one item from each non-empty slot per call. PUSH walks the buffer and copies
   * single items into the target when they fit; PULL walks the target and copies single items into
   * the buffer when isInputFull allows. The source slot is cleared if it held one item, else
   * reduced by one, and each move draws a coloured line between the two block centres. Example: a
   * buffer with 5 stone and 3 dirt pushing into free space ends with 4 and 2. Any other option
   * does nothing.
   */
  private void action(final DistributionOption option, final Inventory inv, final Location location) {
    switch (option) {
      case PUSH: {
        for (int index = 0; index < this.baseInventory.getSize(); index++) {
          final ItemStack item = this.baseInventory.getItem(index);
          if (item != null) {
            final ItemStack one = item.clone();
            one.setAmount(1);
            if (!hasNoSpace(one, inv)) {
              inv.addItem(one);
              if (item.getAmount() == 1) {
                this.baseInventory.setItem(index, null);
              } else {
                item.setAmount(item.getAmount() - 1);
              }
              ColorLine.build(this.baseLocation.clone().add(0.5, 0.5, 0.5),
                  location.clone().add(0.5, 0.5, 0.5), Color.AQUA);
            }
          }
        }
      }
      break;
      case PULL: {
        if (!UtilInv.isEmpty(inv)) {
          for (int index = 0; index < inv.getSize(); index++) {
            final ItemStack item = inv.getItem(index);
            if (item != null) {
              final ItemStack one = item.clone();
              one.setAmount(1);
              if (!this.isInputFull(one, InventoryType.DROPPER)) {
                this.baseInventory.addItem(one);
                if (item.getAmount() == 1) {
                  inv.setItem(index, null);
                } else {
                  item.setAmount(item.getAmount() - 1);
                }
                ColorLine.build(this.baseLocation.clone().add(0.5, 0.5, 0.5),
                    location.clone().add(0.5, 0.5, 0.5), Color.LIME);
              }
            }
          }
        }
      }
      break;
      default: {
      }
    }
  }

  // Returns true when the item would not fit into the inventory.
  private boolean hasNoSpace(final ItemStack in, final Inventory inv) {
    // Tests against a throwaway copy so the real inventory is untouched. Chests are rebuilt by
    // size so a large chest keeps all its slots, other types by their type. addItem returns the
    // leftovers, so any leftover means there is no room.
    final Inventory cloneInv = inv.getType() == InventoryType.CHEST ? Bukkit.createInventory(null, inv.getSize()) : Bukkit.createInventory(null, inv.getType());
    cloneInv.setContents(inv.getContents());
    return !cloneInv.addItem(in).isEmpty();
  }

  private void distribute() {
    // Faces are scanned before sorting so a newly found target is served in this same pass.
    for (final BlockFace face : this.blockLinks.keySet()) {
      this.checkLink(face);
    }
    // Puts PULL links first; the stream sort is stable, so the others keep map order. This lets
    // items pulled in be pushed out during the same pass.
    final List<BlockLink> sortedValues = this.blockLinks.values().stream()
        .sorted((link1, link2) -> {
          final DistributionOption op1 = link1.getOption();
          final DistributionOption op2 = link2.getOption();
          if (op1 == op2) {
            return 0;
          }
          if (op1 == DistributionOption.PULL) {
            return -1;
          }
          return 1;
        }).collect(Collectors.toList());
    for (final BlockLink link : sortedValues) {
      if (!link.isEnabled()) {
        continue;
      }
      // A link still unlinked after the first scan is scanned again and skipped for this pass.
      if (!link.isLinked()) {
        this.checkLink(link.getFace());
        continue;
      }
      // Links in unloaded chunks are left as they are. A loaded target that fails the material
      // check or yields no inventory is unlinked and disabled, so it stays off until re-enabled.
      if (link.isLinkLoaded()) {
        if (link.isMaterialConform()) {
          final Optional<Inventory> optInv = link.getLinkInventory();
          if (optInv.isPresent()) {
            this.action(link.getOption(), optInv.get(), link.getLinkLocation());
          } else {
            link.unLink();
            link.setEnabled(false);
          }
        } else {
          link.unLink();
          link.setEnabled(false);
        }
      }
    }
  }

  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    // Example: with delay 20, transfers run on clock counts 0, 20, 40 and so on, and only while
    // the machine is enabled.
    if (this.enabled && clockCount % this.delay == 0) {
      return this.load;
    }
    return this.emptyLoad;
  }

  @Override
  public void loadData(final JsonObject json) {
    // A buffer string that cannot be decoded is reported and the buffer keeps its current
    // contents, but loading of the links continues.
    try {
      this.baseInventory.setContents(UtilInv.itemStackArrayFromBase64(json.get("Inventory").getAsString()));
    } catch (final IllegalArgumentException e) {
      e.printStackTrace();
    }

    // Expects an object under every face name, as saveData writes them; for a missing face Gson's
    // get returns null and the call fails here.
    final JsonObject blockLinkJson = json.get("BlockLinks").getAsJsonObject();
    for (final BlockFace face : this.blockLinks.keySet()) {
      final JsonObject linkJson = blockLinkJson.get(face.toString()).getAsJsonObject();
      this.blockLinks.get(face).loadData(linkJson);
    }
  }

  @Override
  public void saveData(final JsonObject json) {
    json.addProperty("Inventory", UtilInv.itemStackArrayToBase64(this.baseInventory.getContents()));

    final JsonObject blockLinkJson = new JsonObject();
    for (final BlockLink link : this.blockLinks.values()) {
      final JsonObject linkJson = new JsonObject();
      link.saveData(linkJson);
      // Keys are face names such as UP, matching what loadData reads back.
      blockLinkJson.add(link.getFace().toString(), linkJson);
    }
    json.add("BlockLinks", blockLinkJson);
  }

  @Override
  protected SmartInventory buildGUI() {

    final SmartInventory.Builder builder = SmartInventory.builder();
    final InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(final Player player, final InventoryContents contents) {

        contents.set(SlotPos.of(1, 3), ClickableItem.of(new ItemBuilder(Material.CHEST)
            .name("§6" + Language.INTERFACE_INVENTORY.get())
            .build(), event -> {
          // Opens the buffer itself, so edits made by the player go straight into it.
          player.openInventory(baseInventory);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(Material.CHEST)
            .name("§6" + Language.DISTRIBUTOR_GUI.get())
            .build(), event -> {
          DistributionGUI.open(player, instance);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1.0F, 1.5F);
        }));
        contents.set(SlotPos.of(2, 8), getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), getSignalButton(player, contents, this));
      }
    };
    return builder.size(3).title(Language.NAME_INVENTORY_DISTRIBUTOR.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(final BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(final PlayerInteractEvent event) {
    this.openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(final BlockDispenseEvent event) {
    // A redstone pulse flips enabled only when signal sensitivity is on.
    if (this.signalSensitive) {
      this.enabled = !this.enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList(UpgradeType.INVENTORY_DISTRIBUTOR_SPEED_UPGRADE,
        UpgradeType.INVENTORY_DISTRIBUTOR_RANGE_UPGRADE);
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return this.upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_INVENTORY_DISTRIBUTOR.get());
  }

  @Override
  public ArrayList<Inventory> getInventories() {
    return Lists.<Inventory>newArrayList(this.baseInventory);
  }

  @Override
  public Map<Integer, ItemStack> addItem(final ItemStack item) {
    return this.baseInventory.addItem(item);
  }

  @Override
  public ItemStack getItem(final int inventoryIndex, final int contentIndex) {
    // Only one inventory exists, so inventoryIndex is not used.
    return this.baseInventory.getItem(contentIndex);
  }

  @Override
  public Inventory getInputInventory() {
    return this.baseInventory;
  }

  /**
   * Input and output are the same buffer.
   */
  @Override
  public Inventory getOutputInventory() {
    return this.baseInventory;
  }

  public int getBaseDelay() {
    return this.baseDelay;
  }

  public void setDelay(final int delay) {
    this.delay = delay;
  }

  public int getBaseRange() {
    return this.baseRange;
  }

  public void setRange(final int range) {
    this.range = range;
  }

  public ImmutableMap<BlockFace, BlockLink> getBlockLinks() {
    return this.blockLinks;
  }
}
