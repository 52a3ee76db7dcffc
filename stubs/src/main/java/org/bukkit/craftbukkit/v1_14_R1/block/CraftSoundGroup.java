// Stand-in for CraftBukkit's sound groups (org.bukkit.SoundGroup): crops sound like crops, every other block like stone.
package org.bukkit.craftbukkit.v1_14_R1.block;

import org.bukkit.Sound;
import org.bukkit.SoundGroup;
import org.bukkit.block.data.Ageable;
import org.bukkit.block.data.BlockData;

public final class CraftSoundGroup implements SoundGroup {
  private static final CraftSoundGroup CROP = new CraftSoundGroup(Sound.BLOCK_CROP_BREAK, Sound.ITEM_CROP_PLANT);
  private static final CraftSoundGroup STONE = new CraftSoundGroup(Sound.BLOCK_STONE_BREAK, Sound.BLOCK_STONE_PLACE);

  private final Sound breakSound;
  private final Sound placeSound;

  private CraftSoundGroup(Sound breakSound, Sound placeSound) {
    this.breakSound = breakSound;
    this.placeSound = placeSound;
  }

  public static CraftSoundGroup of(BlockData data) {
    // Ageable data gets crop sounds and everything else stone ones, unlike the server, where
    // planks, for example, sound like wood.
    return data instanceof Ageable ? CROP : STONE;
  }

  @Override
  public Sound getBreakSound() {
    return breakSound;
  }

  @Override
  public Sound getPlaceSound() {
    return placeSound;
  }
}
