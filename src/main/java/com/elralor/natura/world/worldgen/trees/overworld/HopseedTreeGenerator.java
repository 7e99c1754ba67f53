/*
 * Hopseed: a short trunk wrapped in a wide bush of leaves that reaches from the ground to as far
 * above the top log as the trunk is tall. pos is the ground block, so the trunk starts at
 * pos.above(). A lush hopseed has a bush one block wider.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import com.elralor.natura.world.worldgen.trees.BaseTreeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class HopseedTreeGenerator extends BaseTreeGenerator {

  private final int        baseHeight;
  private final int        randomHeight;
  private final BlockState log;
  private final BlockState leaves;
  private final boolean    lush;

  public HopseedTreeGenerator(int baseHeight, int randomHeight, BlockState log, BlockState leaves,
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

    prepareSoil(world, world.getBlockState(pos), pos);
    for (int y = 1; y <= height; y++) {
      setBlockAndMetadata(world, pos.above(y), this.log);
    }

    leafBlob(world, pos.above(height), 3 + (this.lush ? 1 : 0), height, this.leaves);
  }
}
