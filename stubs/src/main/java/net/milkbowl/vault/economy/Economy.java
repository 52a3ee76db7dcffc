// Stand-in for Vault's economy API (net.milkbowl.vault.economy.Economy): only the members 002 calls and the server's in-memory economy needs.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {

  String currencyNamePlural();

  String format(double amount);

  double getBalance(OfflinePlayer player);

  boolean has(OfflinePlayer player, double amount);

  EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
