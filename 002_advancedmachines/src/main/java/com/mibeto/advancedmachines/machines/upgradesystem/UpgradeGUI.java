/*
 * Shows a three-row menu with one clickable icon per upgrade of a machine and a back button that
 * returns to the machine's own menu. Each upgrade icon receives this provider so it can reopen the
 * menu after a click.
 */
package com.mibeto.advancedmachines.machines.upgradesystem;

import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.machines.Machine;

import java.util.Map;

import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class UpgradeGUI<T extends Machine> implements InventoryProvider {

    private final T machine;
    private final Map<UpgradeType, MachineUpgrade<?>> upgrades;

    public UpgradeGUI(T machine) {
        this.machine = machine;
        // Holds the map the machine returns, and the icons follow its iteration order.
        this.upgrades = machine.getUpgrades();
    }

    public void open(Player player) {
        SmartInventory.builder()
                .size(3)
                .title(Language.INTERFACE_UPGRADE.get())
                .provider(this)
                .build()
                .open(player);
    }

    @Override
    public void init(Player player, InventoryContents contents) {

        for(MachineUpgrade<?> upgrade : this.upgrades.values()) {
            // The raw cast lets the wildcard-typed upgrade take this machine; add puts each icon
            // in the next free slot.
            contents.add(((MachineUpgrade) upgrade).getIcon(this, player, contents, this.machine));
        }

        // Row 2, column 8 is the bottom-right slot of the three-row menu.
        contents.set(SlotPos.of(2, 8), ClickableItem.of(
                new ItemBuilder(machine.getHeads().get("Back"))
                        .name("§6" + Language.INTERFACE_BACK.get())
                        .build(), event -> {
                    UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1f, 1.5f);
                    this.machine.openGUI(player);
                }));

    }
}
