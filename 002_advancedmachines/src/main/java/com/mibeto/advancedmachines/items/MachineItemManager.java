/*
 * Keeps at most one crafting recipe per machine type: it loads them from recipes.json at start-up,
 * lets a player edit one through a nine-slot matrix chooser, and writes them back at shut-down.
 * The recipe map is the shared state. loadRecipes and editRecipe register recipes with the Phoenix
 * recipe manager and store them in it, and saveRecipes writes each stored matrix as Base64.
 * onStartUp must run before editRecipe because it creates the chooser, and it also registers the
 * place action that turns a tagged item into a machine.
 */
package com.mibeto.advancedmachines.items;

import com.mibeto.advancedmachines.AdvancedMachines;
import com.mibeto.advancedmachines.IManager;
import com.mibeto.advancedmachines.machines.MachineManager;
import com.mibeto.advancedmachines.machines.MachineType;
import com.mibeto.advancedmachines.machines.TileStateCreator;
import com.mibeto.advancedmachines.util.DirectionFetcher;
import com.mibeto.advancedmachines.util.MatrixChooser;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Map;

import net.crytec.phoenix.api.PhoenixAPI;
import net.crytec.phoenix.api.itemactions.ItemActions;
import net.crytec.phoenix.api.nbt.NBTItem;
import net.crytec.phoenix.api.recipes.RecipeManager;
import net.crytec.phoenix.api.recipes.types.CustomShapedRecipe;
import net.crytec.phoenix.api.utils.UtilInv;

import org.bukkit.NamespacedKey;
import org.bukkit.block.TileState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class MachineItemManager implements IManager {

	private final Gson gson;
	/**
	 * Every MachineType is a key from construction on; a null value means that type has no
	 * registered recipe.
	 */
	private final Map<MachineType, CustomShapedRecipe> recipeMap;
	private final MachineManager machineManager;
	/**
	 * Set only in onStartUp; a call to editRecipe before that fails with a NullPointerException.
	 */
	private MatrixChooser matrixChooser;
	private final RecipeManager recipeManager;
	
	public MachineItemManager(final MachineManager machineManager) {
		this.machineManager = machineManager;
		this.recipeManager = PhoenixAPI.get().getRecipeManager();
		this.gson = new Gson();
		this.recipeMap = Maps.newHashMap();
		for(final MachineType type : MachineType.values()) {
			recipeMap.put(type, null);
		}
	}
	
	/**
	 * Maps each type name to its Base64-encoded matrix and skips null entries. The file is
	 * overwritten rather than appended, so a deleted recipe also disappears from disk. I/O errors
	 * are only printed.
	 */
	private void saveRecipes(final File file, final JavaPlugin plugin) {
		final JsonObject json = new JsonObject();
		for(final MachineType type : MachineType.values()) {
			if(recipeMap.get(type) == null) {
				continue;
			}
			
			json.addProperty(type.toString(), UtilInv.itemStackArrayToBase64(recipeMap.get(type).getMatrix()));
			
		}
		try (OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(file, false))) {
			osw.write(gson.toJson(json));
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A read error, or JSON that parses to null, returns early and leaves the map as it was. Types
	 * whose names are missing from the file keep no recipe.
	 */
	private void loadRecipes(final File file, final JavaPlugin plugin) {
		JsonObject json = null;
		
		try(InputStreamReader isr = new InputStreamReader(new FileInputStream(file))) {
			final StringBuilder builder = new StringBuilder();
			int read;
			while((read = isr.read()) != -1) {
				builder.append((char) read);
			}
			json = gson.fromJson(builder.toString(), JsonObject.class);
		} catch (final IOException e) {
			e.printStackTrace();
			return;
		}
		
		if(json == null) return;
		
		for(final MachineType type : MachineType.values()) {
			final String key = type.toString();
			if(!json.has(key)) continue;
			
			final ItemStack[] matrix = UtilInv.itemStackArrayFromBase64(json.get(key).getAsString());
			
			// The key is the lower-cased type name under the plugin namespace, the same key
			// editRecipe builds, so updateRecipe can replace a recipe that was loaded here.
			final CustomShapedRecipe recipe = recipeManager.createShapedRecipe(new NamespacedKey(plugin, key.toLowerCase()));
			recipe.setMatrix(matrix);
			recipe.setResult(type.getBaseItem());
			recipe.setGroup("Machines");
			
			recipeManager.registerRecipe(recipe);
			recipeMap.put(type, recipe);
			
		}
		
	}
	
	/**
	 * Opens the chooser with the current matrix, or with nine empty slots when the type has none,
	 * and applies the player's result in the callback; oldRecipe is the one captured when the
	 * chooser opened.
	 */
	public void editRecipe(final Player player, final MachineType type) {
		final CustomShapedRecipe oldRecipe = recipeMap.get(type);
		
		final ItemStack[] matrix = oldRecipe == null ? new ItemStack[9] : oldRecipe.getMatrix();
		
	    final NamespacedKey recipeKey = new NamespacedKey(AdvancedMachines.getInstance(), type.toString().toLowerCase());
	    
		matrixChooser.choose(player, matrix, result -> {
			boolean isEmpty = true;
			
			for(int i = 0; i < result.length; i++) {
				if(result[i] != null) {
					isEmpty = false;
					break;
				}
			}
			
			// An all-null result deletes the recipe by unregistering it and resetting its entry to
			// null. When no recipe existed, nothing changes.
			if(isEmpty) {
				if(oldRecipe != null) {
					recipeManager.unregisterRecipe(oldRecipe);
					recipeMap.put(type, null);
				}
				return;
			}
			
			final CustomShapedRecipe recipe = recipeManager.createShapedRecipe(recipeKey);
			recipe.setMatrix(result);
			recipe.setResult(type.getBaseItem());
			recipe.setGroup("Machines");
			
			// A type without a recipe is registered fresh; an existing one is replaced under the
			// same key.
			if(oldRecipe == null) {
				recipeManager.registerRecipe(recipe);
			} else {
				recipeManager.updateRecipe(recipeKey, recipe);
			}
			
			recipeMap.put(type, recipe);
			
		});
	}
	
	@Override
	public void onStartUp(final AdvancedMachines plugin) {
		matrixChooser = new MatrixChooser(plugin);
		
		final File recipeFile = new File(plugin.getDataFolder(), "recipes.json");
		// On first run the bundled default recipes.json is copied into the data folder so that
		// loadRecipes has a file to read.
		if(!recipeFile.exists()) {
			plugin.saveResource("recipes.json", false);
		}
		
		loadRecipes(recipeFile, plugin);
		
		// The action key is the type name that ItemLib stored. The block becomes a tile state
		// whose direction comes from the player, and it is registered as a machine owned by that
		// player. If the item carries _MachineData, that data is written into the state and the
		// machine is reloaded.
		ItemActions.registerBlockPlaceAction("MachineBlockPlace", (event, key) -> {
			
			// valueOf throws IllegalArgumentException if the tag names no current type.
			final MachineType type = MachineType.valueOf(key);
			final Player player = event.getPlayer();
			final TileState state = TileStateCreator.setBlock(event.getBlock(), type.getBaseMaterial(), DirectionFetcher.of(player));
			
			machineManager.createMachine(state, type, player.getUniqueId());
			
			final ItemStack item = event.getItemInHand();
			if(item != null) {
				final NBTItem nbt = new NBTItem(item);
				if(nbt.hasKey("_MachineData")) {
					machineManager.flushData(state, nbt.getString("_MachineData"));
					machineManager.reloadMachine(state);
				}
			}
		});
	}

	@Override
	public void onShutDown(final AdvancedMachines plugin) {
		// Saves to the same file that onStartUp loads, creating it first if it no longer exists.
		final File recipeFile = new File(plugin.getDataFolder(), "recipes.json");
		if(!recipeFile.exists()) {
			try {
				recipeFile.createNewFile();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		
		saveRecipes(recipeFile, plugin);
	}
	
}
