/*
 * Calls NaturaEnvironmentFeature's saguaro, berry and crop generators directly on Game worlds and
 * checks what stands afterwards. It also checks that a baby saguaro grows on a tick.
 */
package com.elralor.natura.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class GeneratorTest {

  @Test
  void saguaroStandsOnSandOnlyWithItsTrunkJoined() {
    ServerLevel level = Game.world("desert", Blocks.SAND);
    // The returned count is above zero on sand, and the commit joins the base down to the sand and
    // up to the trunk block above it.
    assertTrue(NaturaEnvironmentFeature.saguaro(level, Game.SURFACE, RandomSource.create(4), false) > 0);
    BlockState base = level.getBlockState(Game.SURFACE);
    assertTrue(base.is(NaturaEnvironment.block("saguaro")));
    assertTrue(base.getValue(BlockStateProperties.DOWN) && base.getValue(BlockStateProperties.UP));
    assertTrue(level.getBlockState(Game.SURFACE.above()).getValue(BlockStateProperties.DOWN));

    ServerLevel grass = Game.world();
    // A baby cannot stand on grass, and the same call places nothing here.
    assertEquals(0, NaturaEnvironmentFeature.saguaro(grass, Game.SURFACE, RandomSource.create(4), false));
    assertTrue(Game.standing(grass, "saguaro").isEmpty());
  }

  @Test
  void aBabySaguaroOnSandGrowsIntoASaguaro() {
    ServerLevel level = Game.world("desert", Blocks.SAND);
    level.setBlock(Game.SURFACE, Game.state("saguaro_baby"), 3);
    // The lucky tick grows the baby into a saguaro of at least two blocks.
    level.getBlockState(Game.SURFACE).randomTick(level, Game.SURFACE, Game.lucky());
    assertTrue(level.getBlockState(Game.SURFACE).is(NaturaEnvironment.block("saguaro")));
    assertTrue(level.getBlockState(Game.SURFACE.above()).is(NaturaEnvironment.block("saguaro")));
  }

  @Test
  void berryAndCropPatchesStandOnGrass() {
    ServerLevel level = Game.world();
    // Each patch call returns a count above zero on grass, and the named block then stands in the
    // level.
    assertTrue(NaturaEnvironmentFeature.berry("blueberry", level, Game.SURFACE, RandomSource.create(5)) > 0);
    assertFalse(Game.standing(level, "overworld_berrybush_blueberry").isEmpty());

    assertTrue(NaturaEnvironmentFeature.crop("cotton_crop", level, Game.SURFACE, RandomSource.create(6)) > 0);
    assertFalse(Game.standing(level, "cotton_crop").isEmpty());
    // Worldgen cotton stands at age 4, the age that BlockTest harvests back to 2.
    for (BlockState cotton : Game.standing(level, "cotton_crop"))
      assertEquals(4, cotton.getValue(NaturaCrop.COTTON_AGE));
  }
}
