/*
 * Implements a berry bush that ripens through four ages on random ticks, builds a column of up to
 * three bushes by placing new ones on top, and drops one berry when a ripe bush is used. Random
 * ticks, bone meal and use all move the single AGE value, the shape grows with it, and harvesting
 * sets it back to 2.
 */
package com.elralor.natura.environment;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class NaturaBerryBush extends BushBlock {

  /**
   * Ages run from 0 to 3, and only age 3 can be harvested.
   */
  public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 3);

  /**
   * Item key passed to NaturaEnvironment.item when a ripe bush is harvested.
   */
  private final String berry;

  public NaturaBerryBush(String berry, Properties properties) {
    super(properties);

    this.berry = berry;
    this.registerDefaultState(this.stateDefinition.any().setValue(AGE, 0));
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    builder.add(AGE);
  }

  @Override
  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    // Age 0 is an 8-wide box 8 tall, age 1 a 12-wide box 12 tall, and ages 2 and 3 a full cube.
    return switch (state.getValue(AGE)) {
      case 0 -> Block.box(4, 0, 4, 12, 8, 12);
      case 1 -> Block.box(2, 0, 2, 14, 12, 14);

      default -> Shapes.block();
    };
  }

  @Override
  protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
    // Accepting another bush lets bushes stand on each other, and the column growth in randomTick
    // depends on this.
    return NaturaEnvironment.treeSoil(state) || state.is(this);
  }

  @Override
  protected boolean isRandomlyTicking(BlockState state) {
    return true;
  }

  @Override
  protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    // The tick needs light level 8 or more, and then it goes on only one time in 20.
    if (level.getMaxLocalRawBrightness(pos) < 8 || random.nextInt(20) != 0) {
      return;
    }

    int age = state.getValue(AGE);

    if (age < 3) {
      level.setBlock(pos, state.setValue(AGE, age + 1), Block.UPDATE_CLIENTS);
    }

    int height = 1;

    // Counts this bush plus matching bushes directly below, capped at 3. For a bush on one other
    // bush the loop ends with height 2.
    while (level.getBlockState(pos.below(height)).is(this) && height < 3) {
      height++;
    }

    // age holds the value from before this tick's increment, so the bush must already have been at
    // age 2 or more. height < 3 keeps each column to three bushes.
    if (random.nextInt(3) == 0 && height < 3 && level.isEmptyBlock(pos.above()) && age >= 2) {
      level.setBlock(pos.above(), this.defaultBlockState(), Block.UPDATE_CLIENTS);
    }
  }

  @Override
  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult result) {
    if (state.getValue(AGE) < 3) {
      return InteractionResult.PASS;
    }

    // The drop and the reset happen only on the server. Returning SUCCESS on both sides marks the
    // use as handled.
    if (!level.isClientSide()) {
      popResource(level, pos, new ItemStack(NaturaEnvironment.item(this.berry)));

      level.setBlock(pos, state.setValue(AGE, 2), Block.UPDATE_ALL);
    }

    return InteractionResult.SUCCESS;
  }

  @Override
  public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource bonemealSource) {
    int age = state.getValue(AGE);
    int height = 1;

    // Counts the column as randomTick does, so bone meal keeps to the same three-bush cap.
    while (level.getBlockState(pos.below(height)).is(this) && height < 3) {
      height++;
    }

    if (age < 2) {
      // Adds 1 or 2, so age 0 becomes 1 or 2 and age 1 becomes 2 or 3, never past 3.
      level.setBlock(pos, state.setValue(AGE, age + random.nextInt(2) + 1), Block.UPDATE_CLIENTS);
    } else if (random.nextInt(3) == 0 && height < 3 && level.isEmptyBlock(pos.above())) {
      level.setBlock(pos.above(), this.defaultBlockState(), Block.UPDATE_CLIENTS);
    }
  }

  @Override
  public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
    return state.getValue(AGE) < 3;
  }

}
