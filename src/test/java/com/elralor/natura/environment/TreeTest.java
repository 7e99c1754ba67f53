/*
 * Checks that each wood's tree grows correctly, whether the tree feature places it directly or a
 * sapling grows it by bone meal or a random tick. Each test starts from a fresh level from
 * Game.world and works at Game.SURFACE. planted puts a sapling there, and boneMeal first asserts
 * that the sapling accepts bone meal and then applies it. grown checks the result: a log of that
 * wood at SURFACE, dirt beneath it, and at least one leaves block, with every leaves block at a
 * distance below 7.
 */
package com.elralor.natura.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

class TreeTest {

  /**
   * The wood's trunk stands at SURFACE on dirt, and its leaves stand, each nearer than 7 to a log.
   */
  private static void grown(ServerLevel level, String wood) {
    assertTrue(level.getBlockState(Game.SURFACE).is(NaturaEnvironment.block(wood + "_log")), wood);
    assertTrue(level.getBlockState(Game.SURFACE.below()).is(Blocks.DIRT), wood);
    // This is checked first so that the loop below cannot pass when no leaves stand at all.
    assertFalse(Game.standing(level, wood + "_leaves").isEmpty(), wood);
    for (BlockState leaves : Game.standing(level, wood + "_leaves"))
      assertTrue(leaves.getValue(LeavesBlock.DISTANCE) < 7, wood);
  }

  @Test
  void everyWoodGrowsItsTreeOnGrass() {
    for (String wood : NaturaEnvironment.WOODS)
      for (boolean lush : new boolean[] { false, true }) {
        ServerLevel level = Game.world();
        // Each wood is grown twice in its own fresh level, once without lush and once with it. The
        // random is seeded from the wood's name, so every run repeats, and the feature's return
        // value must be positive.
        assertTrue(NaturaEnvironmentFeature.tree(wood, level, Game.SURFACE, RandomSource.create(wood.hashCode()), lush) > 0, wood);
        grown(level, wood);
      }
  }

  private static void boneMeal(ServerLevel level, String wood) {
    NaturaSapling sapling = (NaturaSapling) NaturaEnvironment.block(wood + "_sapling");
    // The bone meal target check must hold before growth, and growth then uses a fixed seed of 2.
    assertTrue(sapling.isValidBonemealTarget(level, Game.SURFACE, level.getBlockState(Game.SURFACE), BonemealSource.ITEM));
    sapling.performBonemeal(level, RandomSource.create(2), Game.SURFACE, level.getBlockState(Game.SURFACE), BonemealSource.ITEM);
  }

  private static ServerLevel planted(String wood) {
    ServerLevel level = Game.world();
    level.setBlock(Game.SURFACE, Game.state(wood + "_sapling"), 3);
    return level;
  }

  @Test
  void boneMealGrowsTheSaplingsTreeUnlessItsColumnIsBlocked() {
    // Hopseed grows from the block below the sapling.
    for (String wood : new String[] { "maple", "hopseed" }) {
      ServerLevel level = planted(wood);
      boneMeal(level, wood);
      grown(level, wood);
      // Growth must consume the sapling, so no sapling of that wood may be left standing anywhere
      // in the level.
      assertTrue(Game.standing(level, wood + "_sapling").isEmpty());
    }

    // Planks in the column block it, leaves do not.
    ServerLevel level = planted("maple");
    // Planks nine blocks above the sapling stand in the tree's column, so bone meal must leave the
    // sapling unchanged.
    level.setBlock(Game.SURFACE.above(9), Blocks.OAK_PLANKS.defaultBlockState(), 3);
    boneMeal(level, "maple");
    assertEquals(Game.state("maple_sapling"), level.getBlockState(Game.SURFACE));
    // Leaves of another wood at that same spot must not block the column, and the same sapling
    // then grows.
    level.setBlock(Game.SURFACE.above(9), Game.state("sakura_leaves"), 3);
    boneMeal(level, "maple");
    grown(level, "maple");
  }

  @Test
  void aSaplingGrowsOnARandomTickOnlyInTheLight() {
    ServerLevel level = planted("silverbell");
    // Planks above the tree's column shade the sapling without blocking the column.
    level.setBlock(Game.SURFACE.above(12), Blocks.OAK_PLANKS.defaultBlockState(), 3);
    // With planks twelve blocks above, the tick must leave the sapling as it is. Once they are
    // removed, the same tick grows the tree.
    Game.state("silverbell_sapling").randomTick(level, Game.SURFACE, Game.lucky());
    assertEquals(Game.state("silverbell_sapling"), level.getBlockState(Game.SURFACE));

    level.setBlock(Game.SURFACE.above(12), Blocks.AIR.defaultBlockState(), 3);
    Game.state("silverbell_sapling").randomTick(level, Game.SURFACE, Game.lucky());
    grown(level, "silverbell");
  }
}
