/*
 * Base for tree generators: subclasses implement generateTree and place blocks through
 * setBlockAndMetadata, which skips positions outside build height and counts successful placements
 * for placedBlocks. canReplace decides which existing states a tree may overwrite, and prepareSoil
 * turns grass or farmland into dirt.
 */
package com.elralor.natura.world.worldgen.trees;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseTreeGenerator {

  /**
   * Never reset, so it accumulates across every generateTree call on the same instance.
   */
  private int placedBlocks;

  public abstract void generateTree(RandomSource rand, WorldGenLevel world, BlockPos pos);

  /**
   * Gets the number of blocks actually placed by the tree generation
   */
  public final int placedBlocks() {
    return this.placedBlocks;
  }

  /**
   * Sets a block state into the world, overwriting whatever is already there, unless the position is outside the build height
   * 
   * @param world The world
   * @param pos The block position in the world
   * @param state The state
   */
  protected void setBlockAndMetadata(WorldGenLevel world, BlockPos pos, BlockState state) {
    if (world.isOutsideBuildHeight(pos)) {
      return;
    }

    // The count rises only when setBlock reports that the block changed.
    if (world.setBlock(pos, state, Block.UPDATE_CLIENTS)) {
      this.placedBlocks++;
    }
  }



  /**
   * Checks if the given state and location are legal to be replaced by a tree block
   * 
   * @param state The state originally in the position
   * @param world The world
   * @param pos The position
   * @return Return true to allow trees to be placed in this block
   */
  public static boolean canReplace(BlockState state, WorldGenLevel world, BlockPos pos) {
    // Leaves count as replaceable, but any state holding fluid, such as a waterlogged block, is
    // refused.
    return (state.canBeReplaced() || state.is(BlockTags.LEAVES))
           && state.getFluidState().isEmpty();
  }

  /**
   * Turns grass blocks and farmland into dirt
   * 
   * @param world The world
   * @param state The state currently at the position
   * @param pos The position to turn into dirt
   */
  protected final void prepareSoil(WorldGenLevel world, BlockState state, BlockPos pos) {
    if (state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.FARMLAND)) {
      // Calls setBlock directly, so soil changes are not counted in placedBlocks.
      world.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_CLIENTS);
    }
  }

  protected static BlockPos offset(BlockPos pos, double x, double y, double z) {
    // containing floors each coordinate, so a y offset of -0.5 from y=10 gives y=9.
    return BlockPos.containing(pos.getX() + x, pos.getY() + y, pos.getZ() + z);
  }

  /**
   * Turns the ground into dirt and stands a trunk of height logs on it
   *
   * @param world The world
   * @param ground The block under the trunk
   * @param height The number of logs
   * @param log The log state
   */
  protected void trunk(WorldGenLevel world, BlockPos ground, int height, BlockState log) {
    prepareSoil(world, world.getBlockState(ground), ground);
    for (int y = 1; y <= height; y++) {
      setBlockAndMetadata(world, ground.above(y), log);
    }
  }

  /**
   * Fills an upright ellipsoid around centre with leaves, width blocks out to the sides and height
   * blocks up and down, wherever canReplace allows. Stepping each offset toward zero stays inside
   * the blob, so a leaf at offset x, y, z is |x| + |y| + |z| face steps from centre through it.
   *
   * @param world The world
   * @param centre The middle of the blob, normally a log
   * @param width The horizontal radius
   * @param height The vertical radius
   * @param leaves The leaf state
   */
  protected void leafBlob(WorldGenLevel world, BlockPos centre, int width, int height,
                          BlockState leaves) {
    for (int x = -width; x <= width; x++) {
      for (int y = -height; y <= height; y++) {
        for (int z = -width; z <= width; z++) {
          BlockPos pos = centre.offset(x, y, z);
          // x²/width² + y²/height² + z²/width² <= 1, multiplied out to stay in integers.
          if ((x * x + z * z) * height * height + y * y * width * width
              <= width * width * height * height && canReplace(world.getBlockState(pos), world, pos)) {
            setBlockAndMetadata(world, pos, leaves);
          }
        }
      }
    }
  }
}
