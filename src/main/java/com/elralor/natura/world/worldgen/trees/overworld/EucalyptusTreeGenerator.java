/*
 * Eucalyptus: a tall bare trunk with a narrow crown, two blocks out and three up and down, around
 * its upper end. There is no lush variant.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class EucalyptusTreeGenerator extends OverworldTreeGenerator {

  public EucalyptusTreeGenerator(int baseHeight, int randomHeight, BlockState log,
                                 BlockState leaves, boolean unused) {
    super(baseHeight, randomHeight, log, leaves, unused, false);
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = height(rand);

    trunk(world, pos.below(), height, this.log);

    // Centred one below the top log, so the crown ends two blocks above it.
    leafBlob(world, pos.above(height - 2), 2, 3, this.leaves);
  }
}
