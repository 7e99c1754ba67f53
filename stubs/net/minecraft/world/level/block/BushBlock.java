/* Stand-in for Minecraft's BushBlock: a plant that stands on dirt or farmland, and bone meal calls. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class BushBlock extends Block {
  public BushBlock(Properties properties) {
    super(properties);
  }

  protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
    return state.is(BlockTags.DIRT) || state.is(Blocks.FARMLAND);
  }

  @Override
  protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
    return mayPlaceOn(level.getBlockState(pos.below()), level, pos.below());
  }

  /**
   * Always false here, and performBonemeal below does nothing; Minecraft's bush can take bone meal
   * and spread.
   */
  public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
    return false;
  }

  public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) {
  }
}
