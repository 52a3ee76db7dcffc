package com.mibeto.advancedmachines.util;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Static access to Vault's economy. Without one, every amount counts as affordable, nothing is
 * withdrawn and the currency name is empty.
 */
public class Eco {

  private static Economy economy;

  public static boolean setupEconomy(final JavaPlugin plugin) {
    final RegisteredServiceProvider<Economy> provider = Bukkit.getServicesManager().getRegistration(Economy.class);
    economy = provider == null ? null : provider.getProvider();
    return economy != null;
  }

  public static String getCurrency() {
    return economy == null ? "" : economy.currencyNamePlural();
  }

  public static boolean has(final Player player, final double amount) {
    return economy == null || economy.has(player, amount);
  }

  public static void withdraw(final Player player, final double amount) {
    if (economy != null) {
      economy.withdrawPlayer(player, amount);
    }
  }

}
