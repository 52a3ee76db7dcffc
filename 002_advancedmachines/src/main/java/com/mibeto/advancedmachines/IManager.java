/*
 * Lifecycle contract that the plugin calls on each of its managers when it is enabled and
 * disabled.
 */
package com.mibeto.advancedmachines;

public interface IManager {

  void onStartUp(AdvancedMachines plugin);

  void onShutDown(AdvancedMachines plugin);

}
