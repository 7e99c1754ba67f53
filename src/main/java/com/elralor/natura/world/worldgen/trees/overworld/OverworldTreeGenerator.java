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

  protected final int        baseHeight;
  protected final int        randomHeight;
  protected final BlockState log;
  protected final BlockState leaves;
  protected final boolean    lush;

  public OverworldTreeGenerator(int baseHeight, int randomHeight, BlockState log, BlockState leaves,
                                boolean unused, boolean lush) {
    this.baseHeight = baseHeight;
    this.randomHeight = randomHeight;
    this.log = log;
    this.leaves = leaves;
    this.lush = lush;
  }

  /**
   * The base height plus a random extra below randomHeight.
   */
  protected int height(RandomSource rand) {
    return this.baseHeight + rand.nextInt(this.randomHeight);
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = height(rand);
    int radius = (this.baseHeight > 5 ? 3 : 2) + (this.lush ? 1 : 0);

    trunk(world, pos.below(), height, this.log);

    // The centre sits radius - 2 below the top log, so the trunk runs through the crown.
    leafBlob(world, pos.above(height + 1 - radius), radius, radius, this.leaves);
  }
}
