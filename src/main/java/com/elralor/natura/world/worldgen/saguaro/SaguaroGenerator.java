/*
 * Grows a saguaro cactus where a saguaro_baby could stand: a trunk of three to five blocks and
 * one or two arms, each one block out from the trunk and then one or two up. Only the origin is
 * written unconditionally; every further block needs a replaceable spot, so trunk and arms stop
 * short where there is no room. NaturaPlan.commit joins the parts' sides.
 */
package com.elralor.natura.world.worldgen.saguaro;

import com.elralor.natura.environment.NaturaEnvironment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SaguaroGenerator {

  private final BlockState saguaro;

  public SaguaroGenerator(BlockState saguaro, boolean unused, boolean unusedToo) {
    this.saguaro = saguaro;
  }

  public void generateSaguaro(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    if (!NaturaEnvironment.block("saguaro_baby").defaultBlockState().canSurvive(world, pos)) {
      return;
    }

    // The origin may hold the growing baby, so it is written without a check.
    world.setBlock(pos, this.saguaro, Block.UPDATE_CLIENTS);
    int wanted = 3 + rand.nextInt(3), height = 1;
    while (height < wanted && world.getBlockState(pos.above(height)).canBeReplaced()) {
      world.setBlock(pos.above(height), this.saguaro, Block.UPDATE_CLIENTS);
      height++;
    }

    // Arms start beside a trunk block below the top one and end no higher than the top, so a
    // trunk under three blocks has none.
    for (int arm = 1 + rand.nextInt(2); arm > 0 && height > 2; arm--) {
      Direction side = Direction.from2DDataValue(rand.nextInt(4));
      int start = 1 + rand.nextInt(height - 2);
      int end = Math.min(start + 1 + rand.nextInt(2), height - 1);
      for (int y = start; y <= end; y++) {
        BlockPos part = pos.above(y).relative(side);
        if (!world.getBlockState(part).canBeReplaced()) {
          break;
        }
        world.setBlock(part, this.saguaro, Block.UPDATE_CLIENTS);
      }
    }
  }
}
