/*
 * Implements the sapling of one wood. It stands where a bush may stand, and on a random tick with
 * enough light, or on bone meal, grows its wood's tree through NaturaEnvironmentFeature.tree, which
 * clears the sapling inside the plan and grows a lush tree, or leaves the sapling when the column is
 * blocked.
 */
package com.elralor.natura.environment;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class NaturaSapling extends BushBlock {

  /**
   * Tree name passed to NaturaEnvironmentFeature.tree.
   */
  private final String wood;

  public NaturaSapling(String wood, Properties properties) {
    super(properties);

    this.wood = wood;
  }

  @Override
  protected boolean isRandomlyTicking(BlockState state) {
    return true;
  }

  @Override
  protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    // Like a vanilla sapling, it needs light level 9 or more above it, and then grows one time in 7.
    if (level.getMaxLocalRawBrightness(pos.above()) >= 9 && random.nextInt(7) == 0) {
      NaturaEnvironmentFeature.tree(this.wood, level, pos, random, true);
    }
  }

  @Override
  public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
    return true;
  }

  @Override
  public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource bonemealSource) {
    NaturaEnvironmentFeature.tree(this.wood, level, pos, random, true);
  }

}
