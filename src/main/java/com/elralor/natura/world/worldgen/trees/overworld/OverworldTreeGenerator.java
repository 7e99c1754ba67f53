/*
 * Default overworld tree, used for maple, silverbell, tiger and amaranth: a straight trunk of
 * baseHeight plus up to randomHeight - 1 logs under a round crown. Taller kinds get a wider crown,
 * and a lush tree one block more; the crown always ends two blocks above the top log.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import com.elralor.natura.world.worldgen.trees.BaseTreeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class OverworldTreeGenerator extends BaseTreeGenerator {

  private final int        baseHeight;
  private final int        randomHeight;
  private final BlockState log;
  private final BlockState leaves;
  private final boolean    lush;

  public OverworldTreeGenerator(int baseHeight, int randomHeight, BlockState log, BlockState leaves,
                                boolean unused, boolean lush) {
    this.baseHeight = baseHeight;
    this.randomHeight = randomHeight;
    this.log = log;
    this.leaves = leaves;
    this.lush = lush;
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = this.baseHeight + rand.nextInt(this.randomHeight);
    int radius = (this.baseHeight > 5 ? 3 : 2) + (this.lush ? 1 : 0);

    BlockPos ground = pos.below();
    prepareSoil(world, world.getBlockState(ground), ground);
    for (int y = 0; y < height; y++) {
      setBlockAndMetadata(world, pos.above(y), this.log);
    }

    // The centre sits radius - 2 below the top log, so the trunk runs through the crown.
    leafBlob(world, pos.above(height + 1 - radius), radius, radius, this.leaves);
  }
}
