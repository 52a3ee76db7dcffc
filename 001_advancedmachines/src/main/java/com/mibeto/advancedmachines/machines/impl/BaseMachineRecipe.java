/*
 * Builds an exact shaped recipe from a machine type's name, registry key and item, then lets
 * subclasses define it.
 */
package com.mibeto.advancedmachines.machines.impl;

import com.mibeto.advancedmachines.recipes.CustomExactShapedRecipe;

public abstract class BaseMachineRecipe extends CustomExactShapedRecipe {

  public BaseMachineRecipe(BaseMachineType machineType) {
    super(machineType.getDisplayName(), machineType.getRegistryNamespacedKey(), machineType.getMachineItem());
    // Runs before subclass field initializers, so overriding init methods must not rely on
    // subclass fields.
    this.init();
  }

  protected abstract void init();

}
