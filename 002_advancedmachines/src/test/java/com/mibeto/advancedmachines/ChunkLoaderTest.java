package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The chunk loader keeps its chunk force-loaded while on (by its button or a redstone pulse), and
 * releases it when off or broken.
 */
class ChunkLoaderTest extends PluginTest {

  @Test
  void forceLoadsItsChunkWhileOn() {
    final String stays = "Chunk 2 2 stays loaded (force-loaded)\n";
    final String unloaded = "Chunk 2 2 unloaded\n";
    // The tick puts the stick in that lets the dropper fire on a redstone pulse.
    run("set 40 64 40 DROPPER", "tp 40 64 40", "/machines create CHUNK_LOADER", "tick");
    assertEquals(stays, run("chunk unload 2 2"));
    run("use 40 64 40", "click 6");
    assertEquals(unloaded, run("chunk unload 2 2"));
    // switched on again by a redstone pulse
    run("chunk load 2 2", "set 41 64 40 REDSTONE_TORCH");
    assertEquals(stays, run("chunk unload 2 2"));
    run("close", "break 40 64 40");
    assertEquals(unloaded, run("chunk unload 2 2"));
  }

}
