// Stand-in for the economy plug-in a server runs behind Vault: an in-memory balance per player, registered as the Economy service.
package org.bukkit.craftbukkit.v1_14_R1;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.OfflinePlayer;

/**
 * Balances live in a map by player UUID and are never saved; an unknown player has 0.0, and a
 * withdrawal above the balance fails.
 */
public class CraftEconomy implements Economy {

  private final Map<UUID, Double> balances = new HashMap<>();

  public String currencyNamePlural() {
    return "Dollars";
  }

  public String format(double amount) {
    return String.format(java.util.Locale.ROOT, "%.2f %s", amount, currencyNamePlural());
  }

  public double getBalance(OfflinePlayer player) {
    return balances.getOrDefault(player.getUniqueId(), 0.0);
  }

  public void setBalance(OfflinePlayer player, double amount) {
    balances.put(player.getUniqueId(), amount);
  }

  public boolean has(OfflinePlayer player, double amount) {
    return getBalance(player) >= amount;
  }

  public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
    double balance = getBalance(player);
    if (balance < amount) {
      return new EconomyResponse(0, balance, ResponseType.FAILURE, "balance too low");
    }
    setBalance(player, balance - amount);
    return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
  }
}
