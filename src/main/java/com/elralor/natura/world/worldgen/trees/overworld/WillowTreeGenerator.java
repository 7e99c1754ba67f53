/*
 * Willow: a trunk under a flat dome of leaves, with strands hanging from the rim of the dome. A
 * strand under a rim leaf m blocks from the trunk is at most 6 - m long, so every hanging leaf
 * stays within leaf range of the trunk. A lush willow has a dome one block wider.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class WillowTreeGenerator extends OverworldTreeGenerator {

  public WillowTreeGenerator(int baseHeight, int randomHeight, BlockState log, BlockState leaves,
                             boolean unused, boolean lush) {
    super(baseHeight, randomHeight, log, leaves, unused, lush);
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = height(rand);
    int radius = 3 + (this.lush ? 1 : 0);

    trunk(world, pos.below(), height, this.log);

    BlockPos top = pos.above(height - 1);
    leafBlob(world, top, radius, 2, this.leaves);

    // Strands hang from the outer ring of the dome's middle layer, below leaves actually placed.
    for (int x = -radius; x <= radius; x++) {
      for (int z = -radius; z <= radius; z++) {
        int ring = x * x + z * z;
        if (ring > (radius - 1) * (radius - 1) && ring <= radius * radius
            && world.getBlockState(top.offset(x, 0, z)).is(this.leaves.getBlock())) {
          int length = 1 + rand.nextInt(6 - Math.abs(x) - Math.abs(z));
          for (int y = 1; y <= length; y++) {
            BlockPos strand = top.offset(x, -y, z);
            if (!canReplace(world.getBlockState(strand), world, strand)) {
              break;
            }
            setBlockAndMetadata(world, strand, this.leaves);
          }
        }
      }
    }
  }
}
