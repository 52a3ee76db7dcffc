// Stand-in for the economy plug-in a server runs behind Vault: an in-memory balance per player, registered as the Economy service.
package org.bukkit.craftbukkit.v1_14_R1;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;
import org.bukkit.OfflinePlayer;

public class CraftEconomy implements Economy {

  private final Map<UUID, Double> balances = new HashMap<>();

  public boolean isEnabled() {
    return true;
  }

  public String getName() {
    return "StandInEconomy";
  }

  public String currencyNamePlural() {
    return "Dollars";
  }

  public String currencyNameSingular() {
    return "Dollar";
  }

  public String format(double amount) {
    return String.format(java.util.Locale.ROOT, "%.2f %s", amount, amount == 1 ? currencyNameSingular() : currencyNamePlural());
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
    if (amount < 0) {
      return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot withdraw negative funds");
    }
    if (balance < amount) {
      return new EconomyResponse(0, balance, ResponseType.FAILURE, "Insufficient funds");
    }
    setBalance(player, balance - amount);
    return new EconomyResponse(amount, balance - amount, ResponseType.SUCCESS, null);
  }

  public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
    double balance = getBalance(player);
    if (amount < 0) {
      return new EconomyResponse(0, balance, ResponseType.FAILURE, "Cannot deposit negative funds");
    }
    setBalance(player, balance + amount);
    return new EconomyResponse(amount, balance + amount, ResponseType.SUCCESS, null);
  }
}
