/*
 * Builds and registers auto farmers. onLoad registers the GUI factory and the crafting recipe, and
 * getConfigurationType names AutoFarmerConfiguration as the configuration class. Both
 * createInstance variants build the same machine with the plugin instance and ignore the player.
 */
package com.mibeto.advancedmachines.machines.impl.autofarmer;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class AutoFarmerFactory extends BaseMachineFactory<AutoFarmer> {

  @Override
  protected void onLoad(AdvancedMachines pluginInstance) {
    pluginInstance.getGuiManager().registerGUIFactory(new AutoFarmerGUIFactory());
    pluginInstance.getRecipeManager().registerRecipe(new AutoFarmerRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<AutoFarmer>> Class<E> getConfigurationType() {
    // Unchecked cast: callers receive AutoFarmerConfiguration whatever E they ask for.
    return (Class<E>) AutoFarmerConfiguration.class;
  }

  @Override
  public AutoFarmer createInstance(TileState block, UUID machineID, Player user) {
    return new AutoFarmer(block, machineID, AdvancedMachines.get());
  }

  @Override
  public AutoFarmer createInstance(TileState block, UUID machineID) {
    return new AutoFarmer(block, machineID, AdvancedMachines.get());
  }

  @Override
  public String getRegistryKey() {
    // Key this factory reports for the machine type; the settings GUI in AutoFarmer looks itself
    // up by BaseMachineType.AUTO_FARMER's key.
    return "auto_farmer";
  }

}
