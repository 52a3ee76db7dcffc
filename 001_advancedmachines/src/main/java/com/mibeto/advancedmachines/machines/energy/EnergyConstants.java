/*
 * Holds two energy symbol strings for use in displayed text.
 */
package com.mibeto.advancedmachines.machines.energy;

public class EnergyConstants {

  public static final String ENERGY_SYMBOL_L = "⌁";
  public static final String ENERGY_SYMBOL = "⚡";

}
