/*
 * Provides the shared tick, energy-display, persistence and lore logic for machines; subclasses
 * supply the actual work, the feature toggles and any extra saved data. Each tick always runs
 * displayTick first. When the energy display is enabled, the tick also refreshes an energy
 * hologram on a fixed interval and either blinks a shortage symbol and skips work, or clears the
 * symbol and runs workTick. Both holograms are created lazily on first use and removed in cleanUp.
 * saveTo and loadFrom must stay in step, because they use the same minecraft-namespaced keys,
 * gated by the same has* checks, before calling the subclass hooks.
 */
package com.mibeto.advancedmachines.machines.impl;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.guis.GUIManager;
import com.mibeto.advancedmachines.io.Translation;
import com.mibeto.advancedmachines.machines.AbstractMachine;
import com.mibeto.advancedmachines.machines.energy.EnergyDisplayType;
import com.mibeto.advancedmachines.utils.pdc.ComplexPersistentDataType;
import com.mibeto.smilecore.holograms.Hologram;
import com.mibeto.smilecore.holograms.HologramAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.NamespacedKey;
import org.bukkit.block.TileState;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.Vector;

public abstract class BaseMachine extends AbstractMachine {

  /**
   * Shared constant; getEnergyDisplayOffset hands out a clone so the constant itself is never
   * given to callers.
   */
  private static final Vector ZERO_VEC = new Vector(0, 0, 0);
  /**
   * Counts consecutive ticks on which hasEnoughEnergy returned false; tick resets it to 0 once
   * energy is available, and it paces the blink.
   */
  protected int ticksWithoutEnergy = 0;
  private final BaseMachineType type;
  /**
   * Machine name; null means unnamed, and in that case saveTo writes no machine_id key.
   */
  protected String id;
  protected UUID ownerID;

  /**
   * Null whenever no shortage symbol exists; it is created on the first shortage tick and removed
   * once energy returns.
   */
  private Hologram energySymbolStand;
  private Hologram energyDisplayHologram;
  /**
   * Tracks whether the blinking symbol currently shows its text, so each toggle knows which state
   * to switch to.
   */
  private boolean energySymbolOn = false;
  private EnergyDisplayType energyDisplayType = EnergyDisplayType.NUMERIC;
  /**
   * Must be positive, because tick computes ticksAlive % this value and a zero would throw
   * ArithmeticException.
   */
  private int energyDisplayUpdateInterval = 10;
  protected int ticksAlive = 0;
  private int energyDisplayBarSize = 8;
  private String energyDisplayElement = "⏹";

  protected abstract boolean hasEnoughEnergy();
  protected abstract void workTick();
  protected abstract void displayTick();

  protected abstract void addLorePostBase(List<String> loreInfo);
  protected abstract void saveToPostBase(PersistentDataContainer container);
  protected abstract void loadFromPostBase(PersistentDataContainer container);

  public abstract boolean hasParticles();
  public abstract boolean areParticlesVisible();
  public abstract void setParticlesVisible(boolean state);

  public abstract boolean hasBoundingBox();
  public abstract boolean isBoundingBoxVisible();
  public abstract void setBoundingBoxVisible(boolean state);

  public abstract boolean hasStaticHolograms();
  public abstract boolean areStaticHologramsVisible();
  public abstract void setStaticHologramsVisible(boolean state);

  public abstract boolean hasDynamicHolograms();
  public abstract boolean areDynamicHologramsVisible();
  public abstract void setDynamicHologramsVisible(boolean state);

  public abstract boolean hasRange();
  public abstract int getRange();
  public abstract void increaseRange();
  public abstract void decreaseRange();
  public abstract void setRange(int range);

  public abstract void onCleanup();
  public abstract boolean energyDisplayEnabled();

  protected final transient GUIManager guiManager;

  /**
   * Added to both hologram positions, so a subclass can override it to shift them; the default
   * adds nothing.
   */
  protected Vector getEnergyDisplayOffset() {
    return ZERO_VEC.clone();
  }

  /**
   * With no shortage, removes any symbol and resets the blink state. With a shortage, it creates
   * the symbol 3 blocks above the block's centre and toggles it when ticksWithoutEnergy is a
   * multiple of 10. tick calls this before incrementing, so the first call sees 0: text shows for
   * counts 0–9, blank for 10–19, and so on.
   */
  private void updateEnergySymbolStand(boolean energyShortage) {
    if(!energyShortage) {
      if(energySymbolStand != null) {
        HologramAPI.removeHologram(energySymbolStand);
        this.energySymbolStand = null;
        // Resetting to false means the next shortage starts by writing the text rather than
        // blanking it.
        this.energySymbolOn = false;
      }
      return;
    }

    if(energySymbolStand == null) {
      this.energySymbolStand = HologramAPI.createHologram(machineState.getLocation().add(0.5, 3, 0.5).add(getEnergyDisplayOffset()));
      this.energySymbolStand.appendTextLine("§c⚡");
    }

    // Blink the shortage symbol every 10 ticks without energy
    if(ticksWithoutEnergy % 10 == 0) {
      if(energySymbolOn) {
        this.energySymbolStand.getLineAt(0).setElement("");
      } else {
        this.energySymbolStand.getLineAt(0).setElement("§c⚡");
      }
      energySymbolOn = !energySymbolOn;
    }
  }

  private void updateEnergyDisplay() {
    if(energyDisplayHologram == null) {
      this.energyDisplayHologram = HologramAPI.createHologram(machineState.getLocation().add(0.5, 2.4, 0.5).add(getEnergyDisplayOffset()));
      this.energyDisplayHologram.appendTextLine("§eInit");
    }

    String display = energyDisplayType.evaluateDisplay(this);
    this.energyDisplayHologram.getLineAt(0).setElement("§e⚡ §f" + display);
  }

  @Override
  public void tick() {
    displayTick();
    // Incremented before the interval check, so with an interval of 10 the first refresh happens
    // on the machine's 10th tick.
    ticksAlive++;

    // With the display disabled, work runs every tick with no energy check, and ticksWithoutEnergy
    // is left unchanged.
    if(!energyDisplayEnabled()) {
      workTick();
      return;
    }

    if(ticksAlive % energyDisplayUpdateInterval == 0) {
      updateEnergyDisplay();
    }

    if(!hasEnoughEnergy()) {
      // Called before the increment, so the first shortage tick blinks with a count of 0.
      updateEnergySymbolStand(true);
      ticksWithoutEnergy++;
      return;
    }

    ticksWithoutEnergy = 0;
    updateEnergySymbolStand(false);
    workTick();

  }

  /**
   * The energy node type comes from the machine type, and the GUI manager is taken once from the
   * plugin.
   */
  public BaseMachine(TileState machineState, UUID machineID, BaseMachineType machineType, AdvancedMachines plugin) {
    super(machineState, machineID, machineType.getEnergyNodeType());
    this.type = machineType;
    this.guiManager = plugin.getGuiManager();
  }

  @Override
  public UUID getOwnerID() {
    return ownerID;
  }

  @Override
  public void setOwnerID(UUID ownerID) {
    this.ownerID = ownerID;
  }

  @Override
  public String getMachineName() {
    // Returns the translated "none" text for unnamed machines, so use hasMachineName to tell the
    // two cases apart.
    if(id == null) {
      return Translation.NONE.getValue();
    }
    return id;
  }

  @Override
  public void setMachineName(String name) {
    this.id = name;
  }

  @Override
  public boolean hasMachineName() {
    return id != null;
  }

  @Override
  public String getDisplayName() {
    return type.getDisplayName();
  }

  @Override
  public void saveTo(PersistentDataContainer container) {
    // Each toggle is stored as byte 1 or 0, and only for features this machine has. Stored energy
    // and connections are always written, and subclass data goes last.
    if(hasBoundingBox()) {
      container.set(NamespacedKey.minecraft("box"), PersistentDataType.BYTE, (byte) (isBoundingBoxVisible() ? 1 : 0));
    }
    if(hasDynamicHolograms()) {
      container.set(NamespacedKey.minecraft("dynamic_holograms"), PersistentDataType.BYTE, (byte) (areDynamicHologramsVisible() ? 1 : 0));
    }
    if(hasStaticHolograms()) {
      container.set(NamespacedKey.minecraft("static_holograms"), PersistentDataType.BYTE, (byte) (areStaticHologramsVisible() ? 1 : 0));
    }
    if(hasParticles()) {
      container.set(NamespacedKey.minecraft("particles"), PersistentDataType.BYTE, (byte) (areParticlesVisible() ? 1 : 0));
    }
    if(hasRange()) {
      container.set(NamespacedKey.minecraft("range"), PersistentDataType.INTEGER, getRange());
    }
    if(hasMachineName()) {
      container.set(NamespacedKey.minecraft("machine_id"), PersistentDataType.STRING, id);
    }
    container.set(NamespacedKey.minecraft("stored_energy"), PersistentDataType.DOUBLE, getCurrentEnergy());
    container.set(NamespacedKey.minecraft("connected_nodes"), ComplexPersistentDataType.UUID_ARRAY, nodeConnections.toArray(new UUID[0]));
    saveToPostBase(container);
  }

  @Override
  public void loadFrom(PersistentDataContainer container) {
    // A null container loads nothing, so every field keeps its current value.
    if(container == null) {
      return;
    }
    if(hasBoundingBox()) {
      // Each feature key read here must be present, as saveTo writes it for the same feature set;
      // a missing key gives null from get before equals is called.
      setBoundingBoxVisible(container.get(NamespacedKey.minecraft("box"), PersistentDataType.BYTE).equals((byte) 1));
    }
    if(hasDynamicHolograms()) {
      setDynamicHologramsVisible(container.get(NamespacedKey.minecraft("dynamic_holograms"), PersistentDataType.BYTE).equals((byte) 1));
    }
    if(hasStaticHolograms()) {
      setStaticHologramsVisible(container.get(NamespacedKey.minecraft("static_holograms"), PersistentDataType.BYTE).equals((byte) 1));
    }
    if(hasParticles()) {
      setParticlesVisible(container.get(NamespacedKey.minecraft("particles"), PersistentDataType.BYTE).equals((byte) 1));
    }
    if(hasRange()) {
      setRange(container.get(NamespacedKey.minecraft("range"), PersistentDataType.INTEGER));
    }
    String loadedId = container.get(NamespacedKey.minecraft("machine_id"), PersistentDataType.STRING);
    // The name is only replaced when one was saved, so a name already set survives a container
    // that has none.
    if(loadedId != null) {
      this.id = loadedId;
    }
    Double storedEnergy = container.get(NamespacedKey.minecraft("stored_energy"), PersistentDataType.DOUBLE);
    if(storedEnergy == null) {
      AdvancedMachines.get().getLogger().warning("Machine did not load its stored energy.");
    } else {
      // Replaces the current energy with the saved value, ignoring what it was.
      applyToEnergy(current -> storedEnergy);
    }
    UUID[] connectedNodes = container.get(NamespacedKey.minecraft("connected_nodes"), ComplexPersistentDataType.UUID_ARRAY);
    if(connectedNodes == null) {
      AdvancedMachines.get().getLogger().warning("Machine did not load its connections.");
    } else {
      // Appends to the existing connection set rather than replacing it.
      this.nodeConnections.addAll(Arrays.asList(connectedNodes));
    }
    loadFromPostBase(container);
  }

  @Override
  public List<String> getCurrentLoreInfo() {
    List<String> lines = new ArrayList<>();
    // The lore always starts with a blank line; subclass lines are appended after the base feature
    // lines.
    lines.add("");
    String yn;
    if(hasRange()){
      lines.add("§7" + Translation.BLOCK_PLACER_RANGE.getValue() + ": §f" + getRange());
    }
    if(hasParticles()) {
      yn = Translation.enabledDisabled(areParticlesVisible()).getValue();
      lines.add("§7" + Translation.PARTICLES.getValue() + ": §f" + yn);
    }
    if(hasStaticHolograms()) {
      yn = Translation.enabledDisabled(areStaticHologramsVisible()).getValue();
      lines.add("§7" + Translation.HOLOGRAMS.getValue() + ": §f" + yn);
    }
    if(hasDynamicHolograms()) {
      yn = Translation.enabledDisabled(areDynamicHologramsVisible()).getValue();
      lines.add("§7" + Translation.DYNAMIC_HOLOGRAMS.getValue() + ": §f" + yn);
    }
    addLorePostBase(lines);
    return lines;
  }

  @Override
  public void cleanUp() {
    // Removes whichever holograms exist, then hands off to the subclass cleanup.
    if(energySymbolStand != null) {
      HologramAPI.removeHologram(energySymbolStand);
    }
    if(energyDisplayHologram != null) {
      HologramAPI.removeHologram(energyDisplayHologram);
    }
    onCleanup();
  }

  public BaseMachineType getType() {
    return type;
  }

  public void setEnergyDisplayType(EnergyDisplayType energyDisplayType) {
    this.energyDisplayType = energyDisplayType;
  }

  public int getEnergyDisplayUpdateInterval() {
    return energyDisplayUpdateInterval;
  }

  public void setEnergyDisplayUpdateInterval(int energyDisplayUpdateInterval) {
    this.energyDisplayUpdateInterval = energyDisplayUpdateInterval;
  }

  public int getEnergyDisplayBarSize() {
    return energyDisplayBarSize;
  }

  public void setEnergyDisplayBarSize(int energyDisplayBarSize) {
    this.energyDisplayBarSize = energyDisplayBarSize;
  }

  public String getEnergyDisplayElement() {
    return energyDisplayElement;
  }

  public void setEnergyDisplayElement(String energyDisplayElement) {
    this.energyDisplayElement = energyDisplayElement;
  }
}
