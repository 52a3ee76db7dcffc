/*
 * Defines the shaped crafting recipe for the solar panel machine item.
 */
package com.mibeto.advancedmachines.machines.impl.solarpannel;

import com.mibeto.advancedmachines.machines.impl.BaseMachineRecipe;
import com.mibeto.advancedmachines.machines.impl.BaseMachineType;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class SolarPanelRecipe extends BaseMachineRecipe {

  public SolarPanelRecipe() {
    super(BaseMachineType.SOLAR_PANEL);
  }

  @Override
  protected void init() {
    // A daylight detector sits top centre and an energy core item in the middle, ringed by
    // redstone and quartz.
    this.setShape(new String[]{"rdr", "qbq", "qrq"});
    this.setChoice(new ItemStack(Material.REDSTONE), 'r');
    this.setChoice(new ItemStack(Material.QUARTZ), 'q');
    this.setChoice(new ItemStack(Material.DAYLIGHT_DETECTOR), 'd');
    this.setChoice(BaseMachineType.ENERGY_CORE.getMachineItem(), 'b');
  }
}
