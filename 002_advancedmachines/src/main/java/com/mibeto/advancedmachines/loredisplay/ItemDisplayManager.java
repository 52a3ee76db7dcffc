/*
 * Keeps a registry from string keys to converters that the packet listener consults when rewriting
 * item text, and registers that listener with ProtocolLib at start-up. Each new manager stores
 * itself in a static field, so converters registered statically go to the most recently
 * constructed manager.
 */
package com.mibeto.advancedmachines.loredisplay;

import com.comphenix.protocol.ProtocolLibrary;
import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.IManager;
import com.mibeto.advancedmachines.items.MachineMetaConverter;
import com.google.common.collect.Maps;

import java.util.Map;

import net.crytec.phoenix.api.nbt.NBTItem;

import org.bukkit.entity.Player;

public class ItemDisplayManager implements IManager {

  /**
   * Keyed by each converter's getKey(); registering a second converter with the same key replaces
   * the first.
   */
  private final Map<String, NBTInfoConverter> componentCompiler;
  private static ItemDisplayManager instance;

  public ItemDisplayManager(AdvancedMachines plugin) {
    this.componentCompiler = Maps.newHashMap();
    instance = this;
  }

  protected void compileInfo(String key, Player holder, NBTItem nbt, ItemInfo info) {
    // Keys stored on an item with no registered converter are skipped without error.
    if(!this.componentCompiler.containsKey(key)) return;
    this.componentCompiler.get(key).compileInfo(holder, nbt, info);
  }

  /**
   * Needs a manager to have been constructed first, or the static instance is null and this throws
   * a NullPointerException.
   */
  public static void registerCompiler(NBTInfoConverter compiler) {
    instance.componentCompiler.put(compiler.getKey(), compiler);
  }

  @Override
  public void onStartUp(AdvancedMachines plugin) {
    ProtocolLibrary.getProtocolManager().addPacketListener(new ItemMetaPacketListener(this));
    registerCompiler(new MachineMetaConverter());
  }

  @Override
  public void onShutDown(AdvancedMachines plugin) {

  }
}
