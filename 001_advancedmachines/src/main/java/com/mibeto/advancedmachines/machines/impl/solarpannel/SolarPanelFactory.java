/*
 * Builds SolarPanel instances under the solar_panel registry key. When loaded, it registers the
 * panel's crafting recipe and its GUI factory, and it names SolarPanelConfiguration as the type
 * its configuration is read into.
 */
package com.mibeto.advancedmachines.machines.impl.solarpannel;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.IMachineConfiguration;
import com.mibeto.advancedmachines.machines.impl.BaseMachineFactory;

import java.util.UUID;

import org.bukkit.block.TileState;
import org.bukkit.entity.Player;

public class SolarPanelFactory extends BaseMachineFactory<SolarPanel> {

  @Override
  public SolarPanel createInstance(final TileState block, final UUID machineID, final Player user) {
    // The placing player has no effect on the panel, so this simply delegates to the two-argument
    // form.
    return this.createInstance(block, machineID);
  }

  @Override
  public SolarPanel createInstance(final TileState block, final UUID machineID) {
    return new SolarPanel(block, machineID);
  }

  @Override
  public String getRegistryKey() {
    return "solar_panel";
  }

  @Override
  protected void onLoad(final AdvancedMachines plugin) {
    plugin.getRecipeManager().registerRecipe(new SolarPanelRecipe());
    // Registering this factory is what lets SolarPanel.openSettingsInterfaceFor find a GUI under
    // its registry key.
    plugin.getGuiManager().registerGUIFactory(new SolarPanelGUIFactory());
  }

  @Override
  protected <E extends IMachineConfiguration<SolarPanel>> Class<E> getConfigurationType() {
    // Unchecked cast; E can only be SolarPanelConfiguration here.
    return (Class<E>) SolarPanelConfiguration.class;
  }

}
