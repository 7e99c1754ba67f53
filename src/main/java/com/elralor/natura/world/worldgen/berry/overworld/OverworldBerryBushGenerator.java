/*
 * Scatters a small patch of one berry bush state: sixteen tries up to three blocks to each side of
 * pos and one block above or below the given height, each kept only where the spot is replaceable
 * and the bush can survive there.
 */
package com.elralor.natura.world.worldgen.berry.overworld;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class OverworldBerryBushGenerator {

  private final int        y;
  private final BlockState bush;

  public OverworldBerryBushGenerator(int y, BlockState bush) {
    this.y = y;
    this.bush = bush;
  }

  public void generateBush(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    for (int t = 0; t < 16; t++) {
      BlockPos spot = new BlockPos(pos.getX() + rand.nextInt(4) - rand.nextInt(4),
                                   this.y + rand.nextInt(3) - 1,
                                   pos.getZ() + rand.nextInt(4) - rand.nextInt(4));
      if (world.getBlockState(spot).canBeReplaced() && this.bush.canSurvive(world, spot)) {
        world.setBlock(spot, this.bush, Block.UPDATE_CLIENTS);
      }
    }
  }
}
