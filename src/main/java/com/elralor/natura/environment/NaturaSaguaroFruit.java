/*
 * Fruit block hung on the side of a grown saguaro, with no collision. FACING points from the fruit
 * to its supporting block; canSurvive requires a saguaro there, and updateShape turns the fruit
 * into air as soon as that fails, for example when the saguaro is broken.
 */
package com.elralor.natura.environment;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class NaturaSaguaroFruit extends Block {

  public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;

  public NaturaSaguaroFruit(BlockBehaviour.Properties props) {
    super(props.noCollision().noOcclusion());
    // Default facing is north, so placers must set FACING toward the saguaro, as
    // NaturaSaguaro.randomTick does.
    this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
    b.add(FACING);
  }

  @Override
  protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
    // Only the block named saguaro counts, so a saguaro_baby neighbour does not hold fruit.
    return level.getBlockState(pos.relative(state.getValue(FACING)))
      .is(NaturaEnvironment.block("saguaro"));
  }

  @Override
  protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess changes,
                                   BlockPos pos, Direction direction, BlockPos neighbor,
                                   BlockState neighborState, RandomSource random) {
    // Checked on every neighbour change, whichever direction changed.
    return state.canSurvive(level, pos)
           ? state
           : Blocks.AIR.defaultBlockState();
  }

  @Override
  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                CollisionContext ctx) {
    // A box centred horizontally, from 3 to 12 sixteenths up.
    return Block.box(4, 3, 4, 12, 12, 12);
  }
}
