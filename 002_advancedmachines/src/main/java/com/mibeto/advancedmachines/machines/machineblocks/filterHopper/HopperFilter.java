/*
 * Builds the editor for one filtered hopper's material filter. The top rows show each filter
 * material in set order; the bottom row holds buttons to add an entry, switch between whitelist
 * and blacklist, and go back to the hopper menu. Every change writes straight into the hopper's
 * own set or mode, and the editor then reopens so it redraws from the new state.
 */
package com.mibeto.advancedmachines.machines.machineblocks.filterHopper;

import com.mibeto.advancedmachines.io.Language;
import com.mibeto.advancedmachines.util.HeadProvider;

import java.util.LinkedHashSet;

import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilInv;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class HopperFilter {

	private final LinkedHashSet<Material> filterValues;
	private final HeadProvider heads;
	private final FilteredHopper hopper;
	private final int rows;

	public HopperFilter(FilteredHopper hopper) {
		this.hopper = hopper;
		// Captured once, so an upgrade applied while the editor is open shows only after it is
		// opened again from the hopper menu.
		this.rows = this.hopper.getFilterSize();
		this.heads = hopper.getHeads();
		this.filterValues = hopper.getFilterValues();
	}

	public void openFor(Player player) {

		// One extra row below the filter rows holds the control buttons; with rows = 1 the
		// inventory has two rows.
		SmartInventory.builder().size(this.rows + 1).title(Language.INTERFACE_FILTER.get()).provider(new InventoryProvider() {

			@Override
			public void init(Player player, InventoryContents contents) {

				for (Material material : filterValues) {
					// add fills the next free slot, so entries line up in set order from the
					// top-left slot.
					contents.add(
						ClickableItem.of(new ItemBuilder(material).lore("")
								.lore("§e" + Language.INTERFACE_LEFT_CLICK.get() + ": §f" + Language.FILTER_EDIT.get())
								.lore("§e" + Language.INTERFACE_RIGHT_CLICK.get() + ": §f" + Language.FILTER_REMOVE_FILTER.get()).build(),
								(click) -> {
							if (click.isRightClick()) {
								filterValues.remove(material);
								UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
								reOpen(player, contents);
							} else {
								ItemStack cursor = click.getCursor();
								if (cursor != null && cursor.getType() != Material.AIR) {
									// Clears the cursor before handing the item back to the
									// player, so the item used as a pattern stays in the player's
									// inventory.
									click.getView().setCursor(null);
									UtilInv.insert(player, cursor, true);
									filterValues.remove(material);
									// The new material goes to the end of the set, so the edited
									// entry moves to the last position; if that material is
									// already listed, the old entry simply disappears.
									filterValues.add(cursor.getType());
									UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
									reOpen(player, contents);
								}
							}
						}));
				}

				contents.set(
					SlotPos.of(rows,0),
					ClickableItem.of(new ItemBuilder(Material.PAPER).name("§6" + Language.FILTER_ADD_FILTER.get()).build(),
							(click) -> {
						// Capacity is nine slots per filter row, so one row allows at most 9
						// materials.
						if (filterValues.size() >= rows * 9) {
							player.sendMessage(Language.PREFIX.get()+" §f"+Language.FILTER_FULL.get());
							return;
						}
						// PAPER acts as a placeholder to edit with left-click; when PAPER is
						// already listed the set is unchanged, but the sound still plays and the
						// editor still reopens.
						filterValues.add(Material.PAPER);
						UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
						reOpen(player, contents);
					}));

				ItemStack whiteListIcon = new ItemBuilder(hopper.isWhitelist() ? Material.WHITE_WOOL : Material.BLACK_WOOL)
						.name("§6" + Language.FILTER_TYPE.get()).lore("§f" + (hopper.isWhitelist() ? Language.FILTER_WHITELIST.get() : Language.FILTER_BLACKLIST.get()))
						.build();

				contents.set(SlotPos.of(rows,4), ClickableItem.of(whiteListIcon, (click) -> {
					UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
					hopper.toggleWhitelist();
					reOpen(player, contents);
				}));

				// Returns to the hopper's main menu rather than just closing this one.
				contents.set(SlotPos.of(rows ,8), ClickableItem.of(new ItemBuilder(heads.get("Back")).name("§6" + Language.INTERFACE_BACK.get()).build(),
						(click) -> {
					UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1F, 1.5F);
					hopper.openGUI(player);
				}));

			}

		}).build().open(player);

	}

}
