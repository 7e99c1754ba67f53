/*
 * Eucalyptus: a tall bare trunk with a narrow crown, two blocks out and three up and down, around
 * its upper end. There is no lush variant.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import com.elralor.natura.world.worldgen.trees.BaseTreeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class EucalyptusTreeGenerator extends BaseTreeGenerator {

  private final int        baseHeight;
  private final int        randomHeight;
  private final BlockState log;
  private final BlockState leaves;

  public EucalyptusTreeGenerator(int baseHeight, int randomHeight, BlockState log,
                                 BlockState leaves, boolean unused) {
    this.baseHeight = baseHeight;
    this.randomHeight = randomHeight;
    this.log = log;
    this.leaves = leaves;
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = this.baseHeight + rand.nextInt(this.randomHeight);

    BlockPos ground = pos.below();
    prepareSoil(world, world.getBlockState(ground), ground);
    for (int y = 0; y < height; y++) {
      setBlockAndMetadata(world, pos.above(y), this.log);
    }

    // Centred one below the top log, so the crown ends two blocks above it.
    leafBlob(world, pos.above(height - 2), 2, 3, this.leaves);
  }
}
