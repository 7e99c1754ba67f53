/*
 * Sakura: a trunk of 6 to 8 logs that splits at the top into four branches, one per horizontal
 * direction, each climbing two or three logs outward and upward and ending in a wide flat cloud
 * of leaves. A lush sakura has clouds one layer taller above and below.
 */
package com.elralor.natura.world.worldgen.trees.overworld;

import com.elralor.natura.world.worldgen.trees.BaseTreeGenerator;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;

public class SakuraTreeGenerator extends BaseTreeGenerator {

  private final BlockState log;
  private final BlockState leaves;
  private final boolean    lush;

  public SakuraTreeGenerator(BlockState log, BlockState leaves, boolean unused, boolean lush) {
    this.log = log;
    this.leaves = leaves;
    this.lush = lush;
  }

  @Override
  public void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos) {
    int height = 6 + rand.nextInt(3);

    trunk(world, pos.below(), height, this.log);

    BlockPos top = pos.above(height - 1);
    for (int i = 0; i < 4; i++) {
      Direction side = Direction.from2DDataValue(i);
      int length = 2 + rand.nextInt(2);

      // The branch stops at the first block it may not replace; the cloud goes on its last log.
      BlockPos end = top;
      for (int step = 1; step <= length; step++) {
        BlockPos branch = top.relative(side, step).above(step);
        if (!canReplace(world.getBlockState(branch), world, branch)) {
          break;
        }
        setBlockAndMetadata(world, branch, this.log);
        end = branch;
      }

      leafBlob(world, end, 3, 2 + (this.lush ? 1 : 0), this.leaves);
    }
  }
}
