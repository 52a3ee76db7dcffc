/*
 * Keeps an on/off flag per entity type for a machine, exposes it as an entity predicate, lets a
 * player edit it through paged chest menus, and stores it in JSON. The constructor fills an
 * insertion-ordered map with every living type except players and armor stands, all enabled. It
 * also builds a parallel list that gives those types a position for paging. openForEdit draws nine
 * types per page with a toggle pane below each, and a click flips the map entry that getFilter
 * then reads. saveData and loadData write and read the same map, keyed by each type's string form.
 */
package com.mibeto.advancedmachines.machines.machineblocks.mobSlayerMachine;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.machines.Machine;
import com.mibeto.advancedmachines.util.HeadProvider;
import com.mibeto.advancedmachines.util.JsonPersistance;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Predicate;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.inventory.ClickableItem;
import net.crytec.phoenix.api.inventory.SmartInventory;
import net.crytec.phoenix.api.inventory.content.InventoryContents;
import net.crytec.phoenix.api.inventory.content.InventoryProvider;
import net.crytec.phoenix.api.inventory.content.SlotPos;
import net.crytec.phoenix.api.io.language.Language;
import net.crytec.phoenix.api.item.ItemBuilder;
import net.crytec.phoenix.api.utils.UtilPlayer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Implements JsonPersistance through loadData and saveData below, so the filter state is written
 * into and read from a JsonObject handed in by the caller.
 */
public class MobFilter implements JsonPersistance {

	/**
	 * Every qualifying type starts enabled, so a new filter lets all eligible mobs through until a
	 * player click or loadData turns some off.
	 */
	public MobFilter(final Machine machine) {
		this.machine = machine;
		this.allowedTypes = Maps.newLinkedHashMap();
		this.typeIndices = Lists.newArrayList();
		// Iterates the enum in declaration order, so the map, the list, the page layout and the
		// save order all follow that order.
		for (final EntityType type : EntityType.values()) {
			// Skips types whose entities are not living, and the two living types that getFilter
			// rejects by class anyway, so the menu never offers a toggle that could have no
			// effect.
			if ((!type.isAlive()) || (type == EntityType.PLAYER) || (type == EntityType
					.ARMOR_STAND)) {
				continue;
			}
			this.allowedTypes.put(type, true);
			// The list holds the same types as the map keys, in the same order. openForEdit
			// indexes it by page * 9 + column because the map offers no positional access.
			this.typeIndices.add(type);
		}
	}

	private final net.crytec.phoenix.api.io.language.Language lang = PhoenixAPI.get()
			.getLanguageHelper();
	/**
	 * The owning machine, used here only by the back button to return to its menu.
	 */
	private final Machine machine;
	private final HeadProvider heads = AdvancedMachines.getInstance().getHeadProvider();
	/**
	 * Flag per eligible type; true lets that type pass getFilter. Its keys are fixed by the
	 * constructor, and the later writes in the click handler and loadData only replace values of
	 * existing keys.
	 */
	private final Map<EntityType, Boolean> allowedTypes;
	private final ArrayList<EntityType> typeIndices;
	/**
	 * Built during field initialization, which runs in textual order before the constructor body,
	 * so heads and lang declared above are already set. Most types use a named custom head. Some
	 * reuse another type's head (MULE uses the donkey, OCELOT the cat, TRADER_LLAMA the llama,
	 * WANDERING_TRADER the villager), and the fish and a few others use a vanilla item instead.
	 * Each name puts the §f white colour code before the localized entity name.
	 */
	private final ImmutableMap<EntityType, ItemStack> typeHeads = ImmutableMap
			.<EntityType, ItemStack>builder()
			.put(EntityType.BAT, new ItemBuilder(this.heads.get("Bat")).name("§f" + this.lang.getEntityName(EntityType.BAT)).build())
			.put(EntityType.BLAZE, new ItemBuilder(this.heads.get("Blaze")).name("§f" + this.lang.getEntityName(EntityType.BLAZE)).build())
			.put(EntityType.CAT, new ItemBuilder(this.heads.get("Cat")).name("§f" + this.lang.getEntityName(EntityType.CAT)).build())
			.put(EntityType.CAVE_SPIDER, new ItemBuilder(this.heads.get("CaveSpider")).name("§f" + this.lang.getEntityName(EntityType.CAVE_SPIDER)).build())
			.put(EntityType.CHICKEN, new ItemBuilder(this.heads.get("Chicken")).name("§f" + this.lang.getEntityName(EntityType.CHICKEN)).build())
			.put(EntityType.COD, new ItemBuilder(Material.COD_BUCKET).name("§f" + this.lang.getEntityName(EntityType.COD)).build())
			.put(EntityType.COW, new ItemBuilder(this.heads.get("Cow")).name("§f" + this.lang.getEntityName(EntityType.COW)).build())
			.put(EntityType.CREEPER, new ItemBuilder(Material.CREEPER_HEAD).name("§f" + this.lang.getEntityName(EntityType.CREEPER)).build())
			.put(EntityType.DOLPHIN, new ItemBuilder(this.heads.get("Dolphin")).name("§f" + this.lang.getEntityName(EntityType.DOLPHIN)).build())
			.put(EntityType.DONKEY, new ItemBuilder(this.heads.get("Donkey")).name("§f" + this.lang.getEntityName(EntityType.DONKEY)).build())
			.put(EntityType.DROWNED, new ItemBuilder(this.heads.get("Drowned")).name("§f" + this.lang.getEntityName(EntityType.DROWNED)).build())
			.put(EntityType.ELDER_GUARDIAN, new ItemBuilder(this.heads.get("ElderGuardian")).name("§f" + this.lang.getEntityName(EntityType.ELDER_GUARDIAN)).build())
			.put(EntityType.ENDER_DRAGON, new ItemBuilder(Material.DRAGON_HEAD).name("§f" + this.lang.getEntityName(EntityType.ENDER_DRAGON)).build())
			.put(EntityType.ENDERMAN, new ItemBuilder(this.heads.get("Enderman")).name("§f" + this.lang.getEntityName(EntityType.ENDERMAN)).build())
			.put(EntityType.ENDERMITE, new ItemBuilder(this.heads.get("Endermite")).name("§f" + this.lang.getEntityName(EntityType.ENDERMITE)).build())
			.put(EntityType.EVOKER, new ItemBuilder(this.heads.get("Evoker")).name("§f" + this.lang.getEntityName(EntityType.EVOKER)).build())
			.put(EntityType.FOX, new ItemBuilder(this.heads.get("Fox")).name("§f" + this.lang.getEntityName(EntityType.FOX)).build())
			.put(EntityType.GHAST, new ItemBuilder(this.heads.get("Ghast")).name("§f" + this.lang.getEntityName(EntityType.GHAST)).build())
			.put(EntityType.GIANT, new ItemBuilder(Material.ZOMBIE_HEAD).name("§f" + this.lang.getEntityName(EntityType.GIANT)).build())
			.put(EntityType.GUARDIAN, new ItemBuilder(this.heads.get("Guardian")).name("§f" + this.lang.getEntityName(EntityType.GUARDIAN)).build())
			.put(EntityType.HORSE, new ItemBuilder(this.heads.get("Horse")).name("§f" + this.lang.getEntityName(EntityType.HORSE)).build())
			.put(EntityType.HUSK, new ItemBuilder(this.heads.get("Husk")).name("§f" + this.lang.getEntityName(EntityType.HUSK)).build())
			.put(EntityType.ILLUSIONER, new ItemBuilder(this.heads.get("Illusioner")).name("§f" + this.lang.getEntityName(EntityType.ILLUSIONER)).build())
			.put(EntityType.IRON_GOLEM, new ItemBuilder(this.heads.get("IronGolem")).name("§f" + this.lang.getEntityName(EntityType.IRON_GOLEM)).build())
			.put(EntityType.LLAMA, new ItemBuilder(this.heads.get("Llama")).name("§f" + this.lang.getEntityName(EntityType.LLAMA)).build())
			.put(EntityType.MAGMA_CUBE, new ItemBuilder(this.heads.get("MagmaCube")).name("§f" + this.lang.getEntityName(EntityType.MAGMA_CUBE)).build())
			.put(EntityType.MULE, new ItemBuilder(this.heads.get("Donkey")).name("§f" + this.lang.getEntityName(EntityType.MULE)).build())
			.put(EntityType.MUSHROOM_COW, new ItemBuilder(this.heads.get("MushroomCow")).name("§f" + this.lang.getEntityName(EntityType.MUSHROOM_COW)).build())
			.put(EntityType.OCELOT, new ItemBuilder(this.heads.get("Cat")).name("§f" + this.lang.getEntityName(EntityType.OCELOT)).build())
			.put(EntityType.PANDA, new ItemBuilder(this.heads.get("PandaBear")).name("§f" + this.lang.getEntityName(EntityType.PANDA)).build())
			.put(EntityType.PARROT, new ItemBuilder(this.heads.get("Parrot")).name("§f" + this.lang.getEntityName(EntityType.PARROT)).build())
			.put(EntityType.PHANTOM, new ItemBuilder(this.heads.get("Phantom")).name("§f" + this.lang.getEntityName(EntityType.PHANTOM)).build())
			.put(EntityType.PIG, new ItemBuilder(this.heads.get("Pig")).name("§f" + this.lang.getEntityName(EntityType.PIG)).build())
			.put(EntityType.PIG_ZOMBIE, new ItemBuilder(this.heads.get("ZombiePigman")).name("§f" + this.lang.getEntityName(EntityType.PIG_ZOMBIE)).build())
			.put(EntityType.PILLAGER, new ItemBuilder(this.heads.get("Pillager")).name("§f" + this.lang.getEntityName(EntityType.PILLAGER)).build())
			.put(EntityType.POLAR_BEAR, new ItemBuilder(this.heads.get("PolarBear")).name("§f" + this.lang.getEntityName(EntityType.POLAR_BEAR)).build())
			.put(EntityType.PUFFERFISH, new ItemBuilder(Material.PUFFERFISH_BUCKET).name("§f" + this.lang.getEntityName(EntityType.PUFFERFISH)).build())
			.put(EntityType.RABBIT, new ItemBuilder(this.heads.get("Rabbit")).name("§f" + this.lang.getEntityName(EntityType.RABBIT)).build())
			.put(EntityType.RAVAGER, new ItemBuilder(this.heads.get("Ravager")).name("§f" + this.lang.getEntityName(EntityType.RAVAGER)).build())
			.put(EntityType.SALMON, new ItemBuilder(Material.SALMON_BUCKET).name("§f" + this.lang.getEntityName(EntityType.SALMON)).build())
			.put(EntityType.SHEEP, new ItemBuilder(this.heads.get("Sheep")).name("§f" + this.lang.getEntityName(EntityType.SHEEP)).build())
			.put(EntityType.SHULKER, new ItemBuilder(Material.SHULKER_BOX).name("§f" + this.lang.getEntityName(EntityType.SHULKER)).build())
			.put(EntityType.SILVERFISH, new ItemBuilder(this.heads.get("Silverfish")).name("§f" + this.lang.getEntityName(EntityType.SILVERFISH)).build())
			.put(EntityType.SKELETON, new ItemBuilder(Material.SKELETON_SKULL).name("§f" + this.lang.getEntityName(EntityType.SKELETON)).build())
			.put(EntityType.SKELETON_HORSE, new ItemBuilder(this.heads.get("SkeletonHorse")).name("§f" + this.lang.getEntityName(EntityType.SKELETON_HORSE)).build())
			.put(EntityType.SLIME, new ItemBuilder(this.heads.get("Slime")).name("§f" + this.lang.getEntityName(EntityType.SLIME)).build())
			.put(EntityType.SNOWMAN, new ItemBuilder(this.heads.get("SnowMan")).name("§f" + this.lang.getEntityName(EntityType.SNOWMAN)).build())
			.put(EntityType.SPIDER, new ItemBuilder(this.heads.get("Spider")).name("§f" + this.lang.getEntityName(EntityType.SPIDER)).build())
			.put(EntityType.SQUID, new ItemBuilder(this.heads.get("Squid")).name("§f" + this.lang.getEntityName(EntityType.SQUID)).build())
			.put(EntityType.STRAY, new ItemBuilder(Material.SKELETON_SKULL).name("§f" + this.lang.getEntityName(EntityType.STRAY)).build())
			.put(EntityType.TRADER_LLAMA, new ItemBuilder(this.heads.get("Llama")).name("§f" + this.lang.getEntityName(EntityType.TRADER_LLAMA)).build())
			.put(EntityType.TROPICAL_FISH, new ItemBuilder(Material.TROPICAL_FISH_BUCKET).name("§f" + this.lang.getEntityName(EntityType.TROPICAL_FISH)).build())
			.put(EntityType.TURTLE, new ItemBuilder(this.heads.get("Turtle")).name("§f" + this.lang.getEntityName(EntityType.TURTLE)).build())
			.put(EntityType.VEX, new ItemBuilder(this.heads.get("Vex")).name("§f" + this.lang.getEntityName(EntityType.VEX)).build())
			.put(EntityType.VILLAGER, new ItemBuilder(this.heads.get("Villager")).name("§f" + this.lang.getEntityName(EntityType.VILLAGER)).build())
			.put(EntityType.VINDICATOR, new ItemBuilder(this.heads.get("Vindicator")).name("§f" + this.lang.getEntityName(EntityType.VINDICATOR)).build())
			.put(EntityType.WANDERING_TRADER, new ItemBuilder(this.heads.get("Villager")).name("§f" + this.lang.getEntityName(EntityType.WANDERING_TRADER)).build())
			.put(EntityType.WITCH, new ItemBuilder(this.heads.get("Witch")).name("§f" + this.lang.getEntityName(EntityType.WITCH)).build())
			.put(EntityType.WITHER, new ItemBuilder(this.heads.get("Wither")).name("§f" + this.lang.getEntityName(EntityType.WITHER)).build())
			.put(EntityType.WITHER_SKELETON, new ItemBuilder(Material.WITHER_SKELETON_SKULL).name("§f" + this.lang.getEntityName(EntityType.WITHER_SKELETON)).build())
			.put(EntityType.WOLF, new ItemBuilder(this.heads.get("Wolf")).name("§f" + this.lang.getEntityName(EntityType.WOLF)).build())
			.put(EntityType.ZOMBIE, new ItemBuilder(Material.ZOMBIE_HEAD).name("§f" + this.lang.getEntityName(EntityType.ZOMBIE)).build())
			.put(EntityType.ZOMBIE_HORSE, new ItemBuilder(this.heads.get("ZombieHorse")).name("§f" + this.lang.getEntityName(EntityType.ZOMBIE_HORSE)).build())
			.put(EntityType.ZOMBIE_VILLAGER, new ItemBuilder(this.heads.get("ZombieVillager")).name("§f" + this.lang.getEntityName(EntityType.ZOMBIE_VILLAGER)).build())
			.build();


	/**
	 * The class checks match the constructor's exclusions, and the map lookup decides the rest.
	 * For example, a zombie passes only while allowedTypes holds true for ZOMBIE.
	 */
	public Predicate<Entity> getFilter() {
		// Short-circuit && means the map is consulted only for living entities that are neither
		// armor stands nor players.
		return entity -> (entity instanceof LivingEntity) && !(entity instanceof ArmorStand) && !(entity instanceof Player) && this.allowedTypes
				.get(entity.getType());
	}

	/**
	 * pageIndex is zero-based and is passed to the inventory as its "Page" property, which init
	 * reads back. The title shows it one-based, so pageIndex 0 opens a menu titled with page 1.
	 */
	public void openForEdit(final Player player, final int pageIndex) {
		// Three rows: entity icons in the first, toggle panes in the second, navigation in the
		// third.
		SmartInventory.builder().size(3)
				.title(com.mibeto.advancedmachines.io.Language.MOB_SLAYER_MOB_FILTER.get() + " " + (pageIndex + 1))
				.provider(new InventoryProvider() {

					@Override
					public void init(final Player player, final InventoryContents contents) {
						// Equals the pageIndex given to open at the end of this method.
						final int page = contents.property("Page");
						int slotIndex = 0;
						// Walks the nine list positions of this page and stops early at the end of
						// the list. Example: page 2 covers indices 18 to 26, placed in slots 0 to
						// 8, with each toggle nine slots lower.
						for (int i = page * 9; (i < ((page + 1) * 9))
								&& (MobFilter.this.typeIndices.size() > i); i++, slotIndex++) {
							final EntityType type = MobFilter.this.typeIndices.get(i);
							// getOrDefault builds its fallback, a plain player head named after
							// the entity, on every pass, even when the type has its own icon in
							// typeHeads.
							contents.set(slotIndex,
									ClickableItem.empty(MobFilter.this.typeHeads
											.getOrDefault(type,
													new ItemBuilder(Material.PLAYER_HEAD)
															.name("§f" + MobFilter.this.lang.getEntityName(type))
															.build())));
							// The toggle plate is labelled with the action a click performs
							final ItemStack plate = new ItemBuilder(
									MobFilter.this.allowedTypes.get(type) ? Material.GREEN_STAINED_GLASS_PANE
											: Material.RED_STAINED_GLASS_PANE)
											.name(
													MobFilter.this.allowedTypes.get(type) ? "§a" + com.mibeto.advancedmachines.io.Language.INTERFACE_DISABLE.get()
															: "§c" + com.mibeto.advancedmachines.io.Language.INTERFACE_ENABLE.get())
											.build();
							// Slot slotIndex + 9 sits directly under the matching icon in the
							// second row.
							contents.set(slotIndex + 9, ClickableItem.of(plate, event -> {
								// type is captured per iteration, so each pane flips only its own
								// entry. The flip comes before reOpen, so the map already holds
								// the new value when reOpen runs.
								MobFilter.this.allowedTypes.put(type, !MobFilter.this.allowedTypes.get(type));
								reOpen(player, contents);
								UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
							}));
						}
						// The left arrow is labelled with page, which is the one-based number of
						// the previous page. On the third page (index 2) it reads 2 and opens
						// index 1.
						if (page > 0) {
							contents.set(SlotPos.of(2, 0), ClickableItem.of(new ItemBuilder(MobFilter.this.heads.get("ArrowLeft"))
									.name("§e" + com.mibeto.advancedmachines.io.Language.INTERFACE_PAGE.get() + " §f§l" + page).build(), event -> {
								// Opens a new menu rather than changing this one, so the title's
								// page number follows as well.
								MobFilter.this.openForEdit(player, page - 1);
								UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
							}));
						}
						// The upper bound is a fixed 7, so at most eight pages (indices 0 to 7, 72
						// types) can be reached, whatever the list size. Pages past the end of the
						// list show only navigation. The label page + 2 is the next page's
						// one-based number.
						if (page < 7) {
							contents.set(SlotPos.of(2, 8),
									ClickableItem.of(new ItemBuilder(MobFilter.this.heads.get("ArrowRight"))
											.name("§e" + com.mibeto.advancedmachines.io.Language.INTERFACE_PAGE.get() + " §f§l" + (page + 2)).build(), event -> {
										MobFilter.this.openForEdit(player, page + 1);
										UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
									}));
						}
						// The back button in the middle of the bottom row leaves the filter and
						// opens the owning machine's menu.
						contents.set(SlotPos.of(2, 4), ClickableItem.of(new ItemBuilder(MobFilter.this.heads.get("Back"))
								.name("§6" + com.mibeto.advancedmachines.io.Language.INTERFACE_BACK.get()).build(), event -> {
									MobFilter.this.machine.openGUI(player);
									UtilPlayer.playSound(player, Sound.UI_BUTTON_CLICK, 1, 1.5f);
								}));
					}
				}).build().open(player, new String[] {"Page"}, new Object[] {pageIndex});
	}

	@Override
	public void loadData(final JsonObject json) {
		// Only types already known to the map are read. Extra JSON keys are ignored, and a known
		// type without a key, such as one added since the save, keeps its current value. Putting an
		// existing key does not change the structure of the insertion-ordered map, so iterating
		// keySet while writing is allowed.
		for (final EntityType type : this.allowedTypes.keySet()) {
			if (json.has(type.toString())) {
				this.allowedTypes.put(type, json.get(type.toString()).getAsBoolean());
			}
		}
	}

	/**
	 * Writes an entry for every type, enabled or not, under the same type.toString() key that
	 * loadData looks up. A save followed by a load therefore restores each flag, and the map's
	 * insertion order makes the properties follow the enum order.
	 */
	@Override
	public void saveData(final JsonObject json) {
		for (final EntityType type : this.allowedTypes.keySet()) {
			json.addProperty(type.toString(), this.allowedTypes.get(type));
		}
	}

}
