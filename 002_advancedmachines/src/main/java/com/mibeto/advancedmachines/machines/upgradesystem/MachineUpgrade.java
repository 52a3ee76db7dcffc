/*
 * Base for a machine upgrade whose name, level cap, description and cost formulas come from the
 * Upgrades.<internalName> config section. Each upgrade draws itself as a clickable menu item with
 * a level bar and its costs. A click checks the subclass hook, the level cap and the player's
 * experience and money. It charges them unless the player is in creative, raises the level and
 * calls the subclass's apply on the machine. Costs are parsii expressions evaluated with
 * upgradelvl bound to the current level, and only the level is written to JSON.
 */
package com.mibeto.advancedmachines.machines.upgradesystem;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.util.Eco;
import com.mibeto.advancedmachines.util.JsonPersistance;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import java.util.List;

import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;
import parsii.eval.Expression;
import parsii.eval.Parser;
import parsii.eval.Scope;
import parsii.eval.Variable;
import parsii.tokenizer.ParseException;

import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;

public abstract class MachineUpgrade<T extends Machine> implements JsonPersistance {

    private final String internalName;
    protected final int maxLevel;
    protected int currentLevel = 0;
    private final UpgradeType type;
    protected final ConfigurationSection upgradeOptions;
    protected final boolean enabled;
    protected final String name;
    protected final List<String> description;

    /**
     * Holds the upgradelvl variable that both cost expressions read; it is set to currentLevel
     * just before each evaluation.
     */
    private final Scope scope;
    private final Variable upgradelvl;

    private Expression expCost = null;
    private Expression moneyCost = null;

    public MachineUpgrade(UpgradeType type, String internalName) {
        this.internalName = internalName;
        // The section must exist, otherwise the getters below are called on null.
        this.upgradeOptions = AdvancedMachines.getInstance().getFileManager().getConfig().getConfigurationSection("Upgrades." + this.getInternalName());
        this.type = type;
        this.enabled = this.upgradeOptions.getBoolean("Enabled");
        this.name = this.upgradeOptions.getString("Name");
        this.maxLevel = this.upgradeOptions.getInt("MaxLevel");
        this.description = upgradeOptions.getStringList("Description");
        this.scope = new Scope();
        this.upgradelvl = this.scope.create("upgradelvl");

        // If the Exp formula fails to parse, neither expression is assigned; if only the Money
        // formula fails, moneyCost stays null.
        try {
            this.expCost = Parser.parse(this.upgradeOptions.getString("UpgradeCost.Exp"), this.scope);
            this.moneyCost = Parser.parse(this.upgradeOptions.getString("UpgradeCost.Money"), this.scope);
        } catch(ParseException e) {
            e.printStackTrace();
        }

    }

    // Builds the level bar, wrapping to a new line every 10 icons
    private List<String> getBarString() {
        List<String> lines = Lists.newArrayList();
        StringBuilder builder = new StringBuilder();
        int length = 0;

        builder.append("§e");
        final String upIcon = Language.UPGRADE_LEVEL_ICON.get();
        while (length < currentLevel) {
            builder.append(upIcon);
            length++;

            // The colour prefix is two characters, so this counts characters rather than icons.
            // With one-character icons a line is flushed after every 10: maxLevel 12 and level 3
            // give a line of 3 filled and 7 empty icons, then a line of 2 empty ones.
            if ((builder.length() != 0) && ((builder.length() - 2) % 10) == 0) {
                lines.add(builder.toString());
                builder = new StringBuilder("§e");
            }
        }

        final String lowIcon = Language.UPGRADE_EMPTY_ICON.get();
        while (length < this.maxLevel) {
            builder.append(lowIcon);
            length++;

            if ((builder.length() != 0) && ((builder.length() - 2) % 10) == 0) {
                lines.add(builder.toString());
                builder = new StringBuilder("§e");
            }
        }

        // A length of 2 means only the prefix is left, so no empty trailing line is added when the
        // count is a multiple of 10.
        if (builder.length() != 2) {
            lines.add(builder.toString());
        }

        return lines;
    }
    
    public ClickableItem getIcon(InventoryProvider provider, Player player, InventoryContents contents, T machine) {
        return ClickableItem.of(this.getIcon(player),
            (event) -> {
                final boolean creative = player.getGameMode() == GameMode.CREATIVE;
                // When the subclass hook or the level cap blocks the click, it only plays a low
                // note and sends a message, without reopening the menu.
                if (this.checkUpgrade(machine) && this.checkLevel()) {

                    if ((this.checkExp(player) && this.checkMoney(player)) || creative) {
                        UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7f, 1.25f);
                        player.sendMessage(Language.PREFIX.get() + "§f " + Language.UPGRADE_SUCCESS.get());
                        this.upgrade(player, machine, creative);
                    } else {
                        UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7f, 0.75f);
                        player.sendMessage(Language.PREFIX.get() + "§f " + Language.UPGRADE_FAIL.get());
                    }

                    // Reopening rebuilds the icons so the new level and costs show; it also runs
                    // after a failed payment.
                    provider.reOpen(player, contents);
                    return;
                }
                UtilPlayer.playSound(player, Sound.BLOCK_NOTE_BLOCK_BELL, 0.7f, 0.75f);
                player.sendMessage(Language.PREFIX.get() + "§f " + Language.UPGRADE_MACHINE_FAIL.get());
            });
    }

    private ItemStack getIcon(Player player) {
        return new ItemBuilder(this.type.getMaterial())
            .name("§6" + this.name + " §e[§f" + this.currentLevel + "§e/§f" + this.maxLevel + "§e]")
            .lore(this.getBarString())
            .lore(this.description)
            .lore(this.getCostDesc(player))
            .setItemFlag(ItemFlag.HIDE_ATTRIBUTES)
            .build();
    }

    private List<String> getCostDesc(Player player) {
        List<String> list = Lists.newArrayList();

        // Green when the player can pay and red when not; creative turns both gray because nothing
        // is charged.
        String expColor = this.checkExp(player) ? "§a" : "§c";
        String moneyColor = this.checkMoney(player) ? "§a" : "§c";

        boolean creative = player.getGameMode() == GameMode.CREATIVE;
        if(creative) {
            expColor = "§7";
            moneyColor = "§7";
        }

        list.add("");
        list.add("§e" + Language.INTERFACE_COST.get());
        list.add("§f" + Language.INTERFACE_EXP.get() +": " + expColor + this.getExpCost() + (creative ? " §e[§fCreative§e]" : ""));
        list.add("§f" + Language.INTERFACE_MONEY.get() +": " + moneyColor + this.getMoneyCost() + " " + Eco.getCurrency() +  (creative ? " §e[§fCreative§e]" : ""));

        return list;
    }

    public void saveBasicData(JsonObject json) {
        json.addProperty("CurrentLevel", this.currentLevel);
    }


    public void loadBasicData(JsonObject json) {
        // Only sets the level and does not call apply; the key must be present.
        this.currentLevel = json.get("CurrentLevel").getAsInt();
    }

    private int getExpCost() {
        this.upgradelvl.setValue(this.currentLevel);
        // The cast truncates toward zero, so a formula result of 12.9 yields 12.
        return (int) this.expCost.evaluate();
    }

    private double getMoneyCost() {
        this.upgradelvl.setValue(this.currentLevel);
        // The cast binds to evaluate() alone, so the multiply and divide run on an int and change
        // nothing: 12.7 becomes 12.0.
        return (int) this.moneyCost.evaluate() * 10 / 10;
    }

    private boolean checkMoney(Player player) {
        return Eco.has(player, getMoneyCost());
    }

    private boolean checkExp(Player player) {
        // Compares against the player's total experience points, not levels.
        if(player.getTotalExperience() >= this.getExpCost()) {
            return true;
        }

        return false;
    }

    private void upgrade(Player player, T machine, boolean creative) {
        // Costs are taken before the increment, so they are priced at the level being left: going
        // from 2 to 3 charges the formulas at upgradelvl 2.
        if(!creative) {
            applyCosts(player);
        }

        currentLevel++;
        this.apply(machine);
    }

    private void applyCosts(Player player) {
        Eco.withdraw(player, getMoneyCost());
        // giveExp with a negative amount removes experience points.
        player.giveExp(-getExpCost());
    }

    public void applyUnchecked(Machine machine) {
        // The cast is unchecked, so a machine of the wrong type fails with ClassCastException once
        // the subclass's apply runs.
        this.apply((T) machine);
    }


    private boolean checkLevel() {
        if(this.currentLevel < this.maxLevel) {
            return true;
        }

        return false;
    }

    /**
     * Hook for subclasses to refuse an upgrade based on the machine's state; by default every
     * machine passes.
     */
    protected boolean checkUpgrade(T machine) {
        return true;
    }

    public abstract void apply(T machine);

    @Override
    public void saveData(JsonObject json) {
    }

    @Override
    public void loadData(JsonObject json) {
    }



    public String getInternalName() {
        return this.internalName;
    }

    public UpgradeType getType() {
        return this.type;
    }

}
