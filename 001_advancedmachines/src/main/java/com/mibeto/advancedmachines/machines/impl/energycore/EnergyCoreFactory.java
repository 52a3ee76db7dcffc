/*
 * Creates energy cores under the key energy_core, with EnergyCoreConfiguration as their
 * configuration class, and registers the core recipe when the factory loads. Both createInstance
 * forms build a core from the block state and ID alone. The player form ignores the user.
 */
package com.mibeto.advancedmachines.machines.impl.energycore;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class EnergyCoreFactory extends BaseMachineFactory<EnergyCore> {

  @Override
  public EnergyCore createInstance(TileState block, UUID machineID, Player user) {
    return this.createInstance(block, machineID);
  }

  @Override
  public EnergyCore createInstance(TileState block, UUID machineID) {
    return new EnergyCore(block, machineID);
  }

  @Override
  public String getRegistryKey() {
    return "energy_core";
  }

  @Override
  protected void onLoad(AdvancedMachines plugin) {
    // Runs when the factory loads, so the recipe becomes craftable once the factory is loaded.
    plugin.getRecipeManager().registerRecipe(new EnergyCoreRecipe());
  }

  @Override
  protected <E extends IMachineConfiguration<EnergyCore>> Class<E> getConfigurationType() {
    // E is chosen by the caller, so this cast is unchecked.
    return (Class<E>) EnergyCoreConfiguration.class;
  }

  @Override
  public boolean canBePlaced() {
    // False marks the core as not placeable through this factory.
    return false;
  }
}
