/*
 * Willow: a trunk under a flat dome of leaves, with strands hanging from the rim of the dome. A
 * strand under a rim leaf m blocks from the trunk is at most 6 - m long, so every hanging leaf
 * stays within leaf range of the trunk. A lush willow has a dome one block wider.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import com.elralor.natura.world.worldgen.trees.BaseTreeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class WillowTreeGenerator extends BaseTreeGenerator {

  private final int        baseHeight;
  private final int        randomHeight;
  private final BlockState log;
  private final BlockState leaves;
  private final boolean    lush;

  public WillowTreeGenerator(int baseHeight, int randomHeight, BlockState log, BlockState leaves,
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
    int radius = 3 + (this.lush ? 1 : 0);

    BlockPos ground = pos.below();
    prepareSoil(world, world.getBlockState(ground), ground);
    for (int y = 0; y < height; y++) {
      setBlockAndMetadata(world, pos.above(y), this.log);
    }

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
