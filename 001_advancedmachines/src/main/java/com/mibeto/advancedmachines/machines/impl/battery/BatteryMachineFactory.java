/*
 * Creates battery machines from placed tile blocks, turning each block to face up before wrapping
 * it. On load it registers the battery crafting recipe and the battery GUI factory, and it names
 * BatteryConfiguration as the settings type.
 */
package com.mibeto.advancedmachines.machines.impl.battery;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;

public class BatteryMachineFactory extends BaseMachineFactory<BatteryMachine> {

  @Override
  public BatteryMachine createInstance(final TileState block, final UUID machineID, final Player user) {
    // The placing player is ignored, so both overloads produce the same battery.
    return this.createInstance(block, machineID);
  }

  @Override
  public BatteryMachine createInstance(final TileState block, final UUID machineID) {
    // The block data must be Directional or this cast fails. The changed facing is written back
    // through setBlockData.
    Directional directional = (Directional) block.getBlockData();
    directional.setFacing(BlockFace.UP);
    block.setBlockData(directional);
    return new BatteryMachine(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "battery";
  }

  @Override
  protected void onLoad(final AdvancedMachines plugin) {
    plugin.getRecipeManager().registerRecipe(new BatteryRecipe());
    plugin.getGuiManager().registerGUIFactory(new BatteryGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<BatteryMachine>> Class<E> getConfigurationType() {
    // Unchecked cast that presents the battery configuration class as the caller's generic type.
    return (Class<E>) BatteryConfiguration.class;
  }
}
