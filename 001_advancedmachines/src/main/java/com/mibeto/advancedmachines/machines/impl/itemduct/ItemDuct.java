/*
 * Machine that periodically moves items from the inventory block directly behind it to the first
 * inventory block within range in front of it, or the other way when pulling. On each activation
 * tick, workTick builds a BlockInventoryPair from the block's facing and passes it the current
 * rate, delay, direction and filter. Rates, range bounds, interval and delay come from an
 * ItemDuctConfiguration that must be set through setConfig before workTick or any rate or range
 * change runs. The transfer index, direction and filter are written to and read from the block's
 * persistent data.
 */
package com.mibeto.advancedmachines.machines.impl.itemduct;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.impl.BaseMachine;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;
import com.mibeto.advancedmachines.utils.json.GsonProvider;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.TileState;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.inventory.BlockInventoryHolder;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public class ItemDuct extends BaseMachine {

  /**
   * Final, so transfers and GUIs always use the same filter object; loading copies data into it
   * instead of replacing it.
   */
  private final ItemFilter itemFilter;
  /**
   * increaseRange and decreaseRange keep this within the configured bounds; setRange stores any
   * value unchecked.
   */
  private int range;
  /**
   * An index into the configured transferRates array, not a rate; the starting index 4 gives 32
   * with the default rates.
   */
  private int transferIndex;
  /**
   * true moves items from the back inventory to the front one, false the other way.
   */
  private boolean pushing;
  private ItemDuctConfiguration config;

  public ItemDuct(TileState machineState, UUID machineID, AdvancedMachines plugin) {
    super(machineState, machineID, BaseMachineType.ITEM_DUCT, plugin);
    this.range = 5;
    this.transferIndex = 4;
    this.pushing = true;
    this.itemFilter = new ItemFilter();
  }

  @Override
  protected Vector getEnergyDisplayOffset() {
    return new Vector(0, -1, 0);
  }

  /**
   * Requires config to be set and the index to lie within the rates array.
   */
  public int getTransferRate() {
    return config.getTransferRates()[transferIndex];
  }

  public void increaseTransferRate() {
    // Clamped to the last index: with the six default rates, repeated increases stop at index 5,
    // rate 64.
    this.transferIndex = Math.min(config.getTransferRates().length - 1, transferIndex + 1);
  }

  public void decreaseTransferRate() {
    // Stops at index 0, the lowest rate (1 by default).
    this.transferIndex = Math.max(0, transferIndex - 1);
  }

  public void openFilterForEdit(Player player) {
    itemFilter.openForEdit(player, guiManager);
  }

  @Override
  protected void addLorePostBase(List<String> lore) {
    lore.add("§7" + Translation.ITEM_DUCT_TRANSFER.getValue() + " §f" + getTransferRate());
  }

  @Override
  protected void saveToPostBase(PersistentDataContainer container) {
    // The filter is stored as a JSON string and the direction as byte 1 or 0.
    container.set(NamespacedKey.minecraft("transfer_index"), PersistentDataType.INTEGER, this.transferIndex);
    container.set(NamespacedKey.minecraft("pushing"), PersistentDataType.BYTE, (byte) (this.pushing ? 1 : 0));
    container.set(NamespacedKey.minecraft("filter"), PersistentDataType.STRING, GsonProvider.toJson(this.itemFilter));
  }

  @Override
  protected void loadFromPostBase(PersistentDataContainer container) {
    // Reads the three keys written by saveToPostBase; the direction byte is compared with 1, so
    // any other value means pulling.
    this.transferIndex = container.get(NamespacedKey.minecraft("transfer_index"), PersistentDataType.INTEGER);
    this.pushing = container.get(NamespacedKey.minecraft("pushing"), PersistentDataType.BYTE).equals((byte)1);
    ItemFilter filter = GsonProvider.fromJson(container.get(NamespacedKey.minecraft("filter"), PersistentDataType.STRING), ItemFilter.class);
    // Copies the decoded filter into the existing one, so references held elsewhere see the loaded
    // settings.
    this.itemFilter.load(filter);
  }

  // Deactivated features ------------

  @Override
  public boolean hasParticles() {return false;}

  @Override
  public boolean areParticlesVisible() {return false;}

  @Override
  public void setParticlesVisible(boolean value) {}

  @Override
  public boolean hasBoundingBox() {return false;}

  @Override
  public boolean isBoundingBoxVisible() {return false;}

  @Override
  public void setBoundingBoxVisible(boolean value) {}

  @Override
  public boolean hasStaticHolograms() {return false;}

  @Override
  public boolean areStaticHologramsVisible() {return false;}

  @Override
  public void setStaticHologramsVisible(boolean value) {}

  @Override
  public boolean hasDynamicHolograms() {return false;}

  @Override
  public boolean areDynamicHologramsVisible() {return false;}

  @Override
  public void setDynamicHologramsVisible(boolean value) {}

  /**
   * Range is the one optional feature this machine reports as present.
   */
  @Override
  public boolean hasRange() {return true;}


  // Implementations ------------

  @Override
  public int getRange() {
    return this.range;
  }

  @Override
  public void increaseRange() {
    // Grows by one up to the configured maximum; with the default max, 10 stays 10.
    this.range = Math.min(config.getMaxRange(), this.range + 1);
  }

  @Override
  public void decreaseRange() {
    // Shrinks by one down to the configured minimum, 1 by default.
    this.range = Math.max(config.getMinRange(), this.range - 1);
  }

  @Override
  public void setRange(int range) {
    this.range = range;
  }

  @Override
  public boolean canMountEnergyCable() {
    return false;
  }

  /**
   * Has no mount point, matching canMountEnergyCable returning false.
   */
  @Override
  public Location getEnergyCableMountLocation() {
    throw new UnsupportedOperationException();
  }

  @Override
  protected boolean hasEnoughEnergy() {
    // The duct runs without energy, so this check always passes.
    return true;
  }

  @Override
  public void workTick() {
    // With an interval of 40, a transfer is attempted on every tick count divisible by 40.
    // Participants are looked up fresh each time, so blocks placed or removed near the duct take
    // effect at the next activation.
    if(ticksAlive % config.getActivationIntervalTicks() == 0) {
      this.getTransferParticipants().triggerTransferIfFound(this.getTransferRate(), config.getItemTransferDelayTicks(), this.pushing, this.itemFilter);
    }
  }

  @Override
  protected void displayTick() {

  }

  /**
   * Blocks without Directional data count as facing up, so their source is the block below. The
   * source must be the adjacent block behind the facing. The target is the first inventory holder
   * among the next range blocks ahead, so range 5 checks distances 1 to 5 and stops at the first
   * hit. Returns the empty pair when the source is missing, and a pair with a null destination
   * when no target is found.
   */
  private BlockInventoryPair getTransferParticipants() {
    BlockInventoryHolder origin;
    BlockInventoryHolder destination = null;

    Block base = machineState.getBlock();
    BlockData data = base.getBlockData();
    BlockFace face = BlockFace.UP;
    if(data instanceof Directional) {
      face = ((Directional) data).getFacing();
    }
    BlockFace opposite = face.getOppositeFace();
    BlockState originBlock = base.getRelative(opposite).getState();
    if(!(originBlock instanceof BlockInventoryHolder)) {
      return BlockInventoryPair.empty();
    }
    origin = (BlockInventoryHolder) originBlock;

    for (int i = 0; i < this.range; i++) {
      Block rel = base.getRelative(face, i + 1);
      BlockState relState = rel.getState();
      if(relState instanceof BlockInventoryHolder) {
        destination = (BlockInventoryHolder) relState;
        break;
      }
    }

    return new BlockInventoryPair(origin, destination);
  }

  @Override
  public void init() {
    // unused since we have no particles or display stuff.
  }


  @Override
  public void openSettingsInterfaceFor(Player player) {
    // Opens the contextual GUI registered under this machine type's key, with this duct as its
    // context.
    this.guiManager.openContextualGUI(player, getType().getRegistryKey(), this, ItemDuct.class);
  }

  @Override
  public void onCleanup() {
    // unused stuff
  }

  @Override
  public boolean energyDisplayEnabled() {
    return false;
  }

  /**
   * Protected, so classes in this package such as the GUI can read the filter.
   */
  protected ItemFilter getItemFilter() {
    return this.itemFilter;
  }

  public int getTransferIndex() {
    return transferIndex;
  }

  public boolean isPushing() {
    return pushing;
  }

  public void setPushing(boolean pushing) {
    this.pushing = pushing;
  }

  public ItemDuctConfiguration getConfig() {
    return config;
  }

  public void setConfig(ItemDuctConfiguration config) {
    this.config = config;
  }
}
