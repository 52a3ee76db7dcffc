/*
 * Runs a machine that, on each clock count divisible by its delay while enabled, damages up to a
 * set number of filtered entities inside a box around its block. Damage, delay, mob count and
 * range start from config base values, and the four upgrade classes overwrite them by computing
 * from those bases. The range setter rebuilds the box, and slayMobs and showBounds read only that
 * box for the area. The mob filter is edited through the GUI and stored under a single JSON key by
 * loadData and saveData.
 */
package com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine;

import com.mibeto.advancedmachines.clock.MachineWorkload;
import com.mibeto.advancedmachines.clock.WorkLoad;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeGUI;
import com.mibeto.advancedmachines.machines.upgradesystem.UpgradeType;
import com.mibeto.advancedmachines.rangeSystem.BoxedRegion;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import net.crytec.phoenix.api.holograms.PhoenixHologram;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class MobSlayerMachine extends Machine {

  /**
   * Base values are read once from machineOptions and kept so upgrades can recompute the current
   * values from them instead of stacking.
   */
  @Getter
  private final double baseDamage;
  @Getter
  private final int baseDelay;
  @Getter
  private final int baseMobsPerCycle;
  @Getter
  private final int baseRange;
  private final UpgradeGUI<MobSlayerMachine> upgradeGUI;
  private final MobFilter mobFilter;
  /**
   * Both workloads are built once and reused on every clock tick; produceWorkload only picks
   * between them.
   */
  private final MachineWorkload load = MachineWorkload.of(this, this::slayMobs);
  private final MachineWorkload emptyLoad = MachineWorkload.empty(this);
  /**
   * Kept so slayMobs and showBounds need not rebuild the box each cycle; it has to be replaced
   * whenever range changes.
   */
  private BoxedRegion region;
  @Setter
  private double damage;
  @Setter
  private int delay;
  @Setter
  private int mobsPerCycle;
  private int range;

  public MobSlayerMachine(final UUID machineID, final UUID ownerID, final Location baseLocation) {
    super(machineID, ownerID, baseLocation, MachineType.MOB_SLAYER_MACHINE);
    upgradeGUI = new UpgradeGUI<>(this);
    mobFilter = new MobFilter(this);

    baseDamage = machineOptions.getDouble("BaseDamage");
    baseRange = machineOptions.getInt("BaseRange");
    baseMobsPerCycle = machineOptions.getInt("BaseMobsPerCycle");
    baseDelay = machineOptions.getInt("BaseDelay");

    range = baseRange;
    damage = baseDamage;
    delay = baseDelay;
    mobsPerCycle = baseMobsPerCycle;
    region = new BoxedRegion(this.baseLocation.getBlock(), range);
  }

  /**
   * Rebuilding the region is what makes a new range take effect, since slayMobs reads the region,
   * not this field.
   */
  public void setRange(final int range) {
    this.range = range;
    region = new BoxedRegion(baseLocation.getBlock(), this.range);
  }

  private void showBounds() {
    region.createCornerParticles(Particle.END_ROD, 1, baseLocation.getWorld(), 6);
  }

  /**
   * Walks the filtered entities in the region in the collection's order. It hits each live one
   * once with the current damage and stops when the number of hits reaches mobsPerCycle. Dead
   * entities are skipped and not counted. With mobsPerCycle 2 and three live mobs found, the first
   * two are hit and the third waits for a later cycle.
   */
  private void slayMobs() {
    final World world = baseLocation.getWorld();
    final Collection<Entity> mobs = region.getEntities(world, mobFilter.getFilter());
    int attacks = 0;
    for (final Entity entity : mobs) {
      // The cast relies on the filter yielding only living entities.
      final LivingEntity mob = (LivingEntity) entity;
      if (mob.isDead()) {
        continue;
      }
      mob.damage(damage);
      // The sweep particle is raised half a block so it shows at body height rather than at the
      // feet.
      world.spawnParticle(Particle.SWEEP_ATTACK, mob.getLocation().clone().add(0, 0.5, 0), 1);
      world.playSound(mob.getLocation(), Sound.ENTITY_PLAYER_ATTACK_SWEEP, 0.75F, 1.25F);

      if (++attacks == mobsPerCycle) {
        break;
      }
    }
  }

  @Override
  public WorkLoad produceWorkload(final long clockCount) {
    // Example: with delay 20 the load runs at clock counts 0, 20, 40 and so on, and count 41 gets
    // the empty load; a delay of zero would throw ArithmeticException from the modulo.
    if (enabled && clockCount % delay == 0) {
      return load;
    }
    return emptyLoad;
  }

  @Override
  public void loadData(final JsonObject json) {
    // Expects the object saveData writes under the MobFilter key; if the key is missing, get
    // returns null and the chained call fails.
    final JsonObject filterObject = json.get("MobFilter").getAsJsonObject();
    mobFilter.loadData(filterObject);
  }

  @Override
  public void saveData(final JsonObject json) {
    final JsonObject filterObject = new JsonObject();
    mobFilter.saveData(filterObject);
    json.add("MobFilter", filterObject);
  }

  @Override
  protected SmartInventory buildGUI() {
    final SmartInventory.Builder builder = SmartInventory.builder();
    final InventoryProvider provider = new InventoryProvider() {
      @Override
      public void init(final Player player, final InventoryContents contents) {
        // Slot positions are row then column in the three-row menu: the filter and area buttons
        // sit in the middle row and the shared buttons along the bottom.
        contents.set(SlotPos.of(1, 3), ClickableItem.of(new ItemBuilder(Material.ZOMBIE_HEAD).name("§6" + Language.MOB_SLAYER_EDIT_FILTER.get()).build(), event -> {
          mobFilter.openForEdit(player, 0);
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5F);
        }));

        contents.set(SlotPos.of(1, 5), ClickableItem.of(new ItemBuilder(heads.get("Frame")).name("§6" + Language.INTERFACE_SHOW_AREA.get()).build(), event -> {
          // Draws the corners of the current region, so after a range upgrade it shows the rebuilt
          // box.
          showBounds();
          UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5F);
        }));

        contents.set(SlotPos.of(2, 8), getEnablerButton(player, contents, this));
        contents.set(SlotPos.of(2, 4), getUpgradeButton(player, contents, this));
        contents.set(SlotPos.of(2, 0), getSignalButton(player, contents, this));
      }
    };
    return builder.size(3).title(Language.NAME_MOB_SLAYER_MACHINE.get()).provider(provider).build();
  }

  @Override
  protected boolean onBreak(final BlockBreakEvent event) {
    return true;
  }

  @Override
  protected void onInteract(final PlayerInteractEvent event) {
    openGUI(event.getPlayer());
  }

  @Override
  protected void onRedstoneSignal(final BlockDispenseEvent event) {
    // Each signal flips the state, so two signals in a row leave the machine as it was; a machine
    // that is not signal-sensitive ignores signals.
    if (signalSensitive) {
      enabled = !enabled;
    }
  }

  @Override
  protected List<UpgradeType> getApplicableUpgrades() {
    return Lists.newArrayList(
        UpgradeType.MOB_SLAYER_SPEED_UPGRADE,
        UpgradeType.MOB_SLAYER_AMOUNT_UPGRADE,
        UpgradeType.MOB_SLAYER_RANGE_UPGRADE,
        UpgradeType.MOB_SLAYER_DAMAGE_UPGRADE
    );
  }

  @Override
  protected UpgradeGUI<?> getUpgradeGUI() {
    return upgradeGUI;
  }

  @Override
  protected void initHologram(final PhoenixHologram hologram) {
    hologram.appendTextLine("§e" + Language.NAME_MOB_SLAYER_MACHINE.get());
  }

}
