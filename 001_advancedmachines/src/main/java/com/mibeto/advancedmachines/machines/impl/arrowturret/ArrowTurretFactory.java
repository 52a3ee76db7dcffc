/*
 * Creates arrow turrets for the machine registry under the key "arrow_turret", and names
 * ArrowTurretConfiguration as their settings type. When loaded it registers the target-filter GUI,
 * the turret recipe and the turret GUI with the plugin. Of the two creation paths, only the one
 * given a player changes the block, turning it to face up before the turret is built.
 */
package com.mibeto.advancedmachines.machines.impl.arrowturret;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.BlockFace;
import org.bukkit.block.TileState;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;

public class ArrowTurretFactory extends BaseMachineFactory<ArrowTurret> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getGuiManager().registerGUIFactory(new MobTargetFilterGUIFactory());
    pluginInstance.getRecipeManager().registerRecipe(new ArrowTurretRecipe());
    pluginInstance.getGuiManager().registerGUIFactory(new ArrowTurretGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<ArrowTurret>> Class<E> getConfigurationType() {
    // The unchecked cast lets one concrete class satisfy the generic E the caller asks for.
    return (Class<E>) ArrowTurretConfiguration.class;
  }

  @Override
  public ArrowTurret createInstance(TileState block, UUID machineID, Player user) {
    // The block data must be Directional, otherwise this cast throws before any turret is built.
    Directional directional = (Directional) block.getBlockData();
    directional.setFacing(BlockFace.UP);
    block.setBlockData(directional);
    return new ArrowTurret(block, machineID, AdvancedMachines.get());
  }

  @Override
  public ArrowTurret createInstance(TileState block, UUID machineID) {
    // Builds the turret without touching the block's facing.
    return new ArrowTurret(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    return "arrow_turret";
  }
}
