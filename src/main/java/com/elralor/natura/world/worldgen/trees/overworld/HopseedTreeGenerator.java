/*
 * Hopseed: a short trunk wrapped in a wide bush of leaves that reaches from the ground to as far
 * above the top log as the trunk is tall. pos is the ground block, so the trunk starts at
 * pos.above(). A lush hopseed has a bush one block wider.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class HopseedTreeGenerator extends OverworldTreeGenerator {

  public HopseedTreeGenerator(int baseHeight, int randomHeight, BlockState log, BlockState leaves,
                              boolean unused, boolean lush) {
    super(baseHeight, randomHeight, log, leaves, unused, lush);
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = height(rand);

    trunk(world, pos, height, this.log);

    leafBlob(world, pos.above(height), 3 + (this.lush ? 1 : 0), height, this.leaves);
  }
}
