/*
 * Checks the single worldgen feature the mod registers. It decorates an overworld chunk and counts
 * the call in NaturaEnvironmentFeature.COUNTS, but refuses a nether chunk without writing or
 * counting. It also checks each wood's leaf tint, both out of the world and in a forest.
 */
package com.elralor.natura.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.LongAdder;

import org.junit.jupiter.api.Test;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;

class DecorationTest {

  /**
   * COUNTS is static and shared by all tests, so tests compare a counter before and after; an
   * absent key sums to 0.
   */
  private static long count(String key) {
    return NaturaEnvironmentFeature.COUNTS.getOrDefault(key, new LongAdder()).sum();
  }

  @Test
  void theWorldgenDataDecoratesOverworldChunksOnly() throws Exception {
    List<Feature<?>> features = Main.features(Game.BUS, "natura");
    assertEquals(1, features.size());
    Feature<?> feature = features.get(0);

    long calls = count("feature_calls"), amaranth = count("attempted_amaranth");
    ServerLevel jungle = Game.world("jungle", Blocks.GRASS_BLOCK);
    // Seed 8 at origin (-8, 0, -8) gives one feature call with one amaranth attempt.
    assertTrue(feature.place(jungle, new ChunkGenerator(), RandomSource.create(8), new BlockPos(-8, 0, -8)));
    assertEquals(calls + 1, count("feature_calls"));
    assertEquals(amaranth + 1, count("attempted_amaranth"));

    // The biome and ground are the same jungle and grass as above, so only the dimension differs.
    // The feature returns false, writes nothing and counts no call.
    ServerLevel nether = new ServerLevel(Level.NETHER, pos -> Main.BIOMES.get("jungle"), 1);
    Main.ground(nether, -24, -24, 24, 24, Blocks.GRASS_BLOCK);
    Map<BlockPos, BlockState> before = Map.copyOf(nether.blocks);
    assertFalse(feature.place(nether, new ChunkGenerator(), RandomSource.create(8), new BlockPos(-8, 0, -8)));
    assertEquals(before, nether.blocks);
    assertEquals(calls + 1, count("feature_calls"));
  }

  @Test
  void leavesAreTintedByGroup() throws Exception {
    RegisterColorHandlersEvent.Block event = new RegisterColorHandlersEvent.Block();
    // Posting the event lets the mod register its tint sources, which the event keeps per block.
    Main.post(event);
    ServerLevel forest = Game.world("forest", Blocks.GRASS_BLOCK);
    // The forest's foliage colour is 0x59AE30.
    int[][] expected = { { 0xFFCC5718, 0xFFCC5718 }, { 0xFFFFFFFF, 0xFFFFFFFF }, { 0xFF99CD51, 0xFF7BD052 }, { 0xFFFFFFFF, 0xFFFFFFFF },
                         { 0xFFFFFFFF, 0xFFFFFFFF }, { 0xFF77AB2F, 0xFF59AE30 }, { 0xFF77AB2F, 0xFF59AE30 }, { 0xFFFFFFFF, 0xFFFFFFFF } };
    // Rows follow NaturaEnvironment.WOODS. The first column is the colour without a world, and the
    // second is the colour at SURFACE in the forest, where rows six and seven take the forest
    // foliage colour.
    for (int wood = 0; wood < NaturaEnvironment.WOODS.length; wood++) {
      BlockState leaves = Game.state(NaturaEnvironment.WOODS[wood] + "_leaves");
      BlockTintSource tint = event.sources.get(leaves.getBlock()).get(0);
      assertEquals(expected[wood][0], tint.color(leaves), NaturaEnvironment.WOODS[wood]);
      assertEquals(expected[wood][1], tint.colorInWorld(leaves, forest, Game.SURFACE), NaturaEnvironment.WOODS[wood]);
    }
  }
}
