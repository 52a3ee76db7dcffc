// Stand-in for the Bukkit API (org.bukkit.inventory.RecipeChoice): what may fill one ingredient slot.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import org.bukkit.Material;
import org.bukkit.Tag;

public interface RecipeChoice extends Predicate<ItemStack>, Cloneable {
  /** A representative item of this choice. */
  ItemStack getItemStack();

  RecipeChoice clone();

  @Override
  boolean test(ItemStack itemStack);

  /** Any item of one of the listed materials. */
  class MaterialChoice implements RecipeChoice {
    private List<Material> choices;

    public MaterialChoice(Material choice) {
      this(Arrays.asList(choice));
    }

    public MaterialChoice(Material... choices) {
      this(Arrays.asList(choices));
    }

    public MaterialChoice(Tag<Material> choices) {
      this(new ArrayList<>(choices.getValues()));
    }

    /**
     * An empty list is accepted here, so getItemStack then throws; Bukkit rejects it with
     * IllegalArgumentException.
     */
    public MaterialChoice(List<Material> choices) {
      this.choices = new ArrayList<>(choices);
    }

    @Override
    public boolean test(ItemStack t) {
      return t != null && choices.contains(t.getType());
    }

    @Override
    public ItemStack getItemStack() {
      return new ItemStack(choices.get(0));
    }

    public List<Material> getChoices() {
      return new ArrayList<>(choices);
    }

    @Override
    public MaterialChoice clone() {
      try {
        MaterialChoice clone = (MaterialChoice) super.clone();
        clone.choices = new ArrayList<>(choices);
        return clone;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof MaterialChoice && choices.equals(((MaterialChoice) o).choices);
    }

    @Override
    public int hashCode() {
      return choices.hashCode();
    }
  }

  /** An item similar to one of the listed items (same type and meta). */
  class ExactChoice implements RecipeChoice {
    private List<ItemStack> choices;

    public ExactChoice(ItemStack stack) {
      this(Arrays.asList(stack));
    }

    public ExactChoice(ItemStack... stacks) {
      this(Arrays.asList(stacks));
    }

    /**
     * Same here: an empty list is accepted, while Bukkit rejects it.
     */
    public ExactChoice(List<ItemStack> choices) {
      this.choices = new ArrayList<>();
      for (ItemStack stack : choices) {
        this.choices.add(stack.clone());
      }
    }

    @Override
    public ItemStack getItemStack() {
      return choices.get(0).clone();
    }

    public List<ItemStack> getChoices() {
      List<ItemStack> copy = new ArrayList<>();
      for (ItemStack stack : choices) {
        copy.add(stack.clone());
      }
      return copy;
    }

    @Override
    public boolean test(ItemStack t) {
      for (ItemStack match : choices) {
        if (t != null && t.isSimilar(match)) {
          return true;
        }
      }
      return false;
    }

    @Override
    public ExactChoice clone() {
      try {
        ExactChoice clone = (ExactChoice) super.clone();
        clone.choices = getChoices();
        return clone;
      } catch (CloneNotSupportedException e) {
        throw new AssertionError(e);
      }
    }

    @Override
    public boolean equals(Object o) {
      return o instanceof ExactChoice && choices.equals(((ExactChoice) o).choices);
    }

    @Override
    public int hashCode() {
      return choices.hashCode();
    }
  }
}
