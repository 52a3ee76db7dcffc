package com.mibeto.advancedmachines;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * The chunk loader keeps its chunk force-loaded while on, and releases it when off or broken.
 */
class ChunkLoaderTest extends PluginTest {

  @Test
  void forceLoadsItsChunkWhileOn() {
    final String stays = "Chunk 2 2 stays loaded (force-loaded)\n";
    final String unloaded = "Chunk 2 2 unloaded\n";
    run("set 40 64 40 DROPPER", "tp 40 64 40", "/machines create CHUNK_LOADER");
    assertEquals(stays, run("chunk unload 2 2"));
    run("use 40 64 40", "click 6");
    assertEquals(unloaded, run("chunk unload 2 2"));
    run("chunk load 2 2", "use 40 64 40", "click 6");
    assertEquals(stays, run("chunk unload 2 2"));
    run("close", "break 40 64 40");
    assertEquals(unloaded, run("chunk unload 2 2"));
  }

}
