// Stand-in for the Bukkit API (org.bukkit.inventory.CookingRecipe): a one-input smelting recipe.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public abstract class CookingRecipe<T extends CookingRecipe<?>> implements Recipe, Keyed {
  private final NamespacedKey key;
  private final ItemStack output;
  private RecipeChoice ingredient;
  private float experience;
  private int cookingTime;
  private String group = "";

  public CookingRecipe(NamespacedKey key, ItemStack result, Material source, float experience, int cookingTime) {
    this(key, result, new RecipeChoice.MaterialChoice(source), experience, cookingTime);
  }

  public CookingRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
    this.key = key;
    this.output = new ItemStack(result);
    this.ingredient = input;
    this.experience = experience;
    this.cookingTime = cookingTime;
  }

  @SuppressWarnings("unchecked")
  public T setInput(Material input) {
    this.ingredient = new RecipeChoice.MaterialChoice(input);
    return (T) this;
  }

  public ItemStack getInput() {
    return ingredient.getItemStack();
  }

  @SuppressWarnings("unchecked")
  public T setInputChoice(RecipeChoice input) {
    this.ingredient = input;
    return (T) this;
  }

  public RecipeChoice getInputChoice() {
    return ingredient.clone();
  }

  @Override
  public ItemStack getResult() {
    return output.clone();
  }

  public void setExperience(float experience) {
    this.experience = experience;
  }

  public float getExperience() {
    return experience;
  }

  public void setCookingTime(int cookingTime) {
    this.cookingTime = cookingTime;
  }

  public int getCookingTime() {
    return cookingTime;
  }

  @Override
  public NamespacedKey getKey() {
    return key;
  }

  public String getGroup() {
    return group;
  }

  public void setGroup(String group) {
    this.group = group;
  }
}
