/*
 * Cactus-like block whose six boolean sides record whether each neighbour is another saguaro block
 * or a solid-rendering block. connected computes these sides from any lookup, so one rule serves
 * player placement, shape updates and NaturaPlan.commit for parts not yet placed. The baby variant
 * is smaller, needs sand below, and on a random tick grows a saguaro through
 * NaturaEnvironmentFeature.saguaro; the grown form may instead add a fruit block beside itself.
 * Touching entities other than item entities take cactus damage.
 */
package com.elralor.natura.environment;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class NaturaSaguaro extends Block {

  /**
   * The constructor, the state definition and connected all iterate this map, so each side
   * property is handled the same way.
   */
  public static final Map<Direction, BooleanProperty> CONNECTIONS = Map.of(
          Direction.NORTH, BlockStateProperties.NORTH,
          Direction.SOUTH, BlockStateProperties.SOUTH,
          Direction.EAST, BlockStateProperties.EAST,
          Direction.WEST, BlockStateProperties.WEST,
          Direction.UP, BlockStateProperties.UP,
          Direction.DOWN, BlockStateProperties.DOWN);

  private final boolean baby;

  public NaturaSaguaro(boolean baby, BlockBehaviour.Properties props) {
    super(props.noOcclusion());
    this.baby = baby;
    // All six sides start false.
    BlockState st = this.stateDefinition.any();
    for (var p : CONNECTIONS.values())
      st = st.setValue(p, false);
    this.registerDefaultState(st);
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
    for (var p : CONNECTIONS.values())
      b.add(p);
  }

  /**
   * Every side is overwritten from the neighbour lookup, so the result depends only on the
   * neighbours and not on the sides passed in.
   */
  public static BlockState connected(BlockState state, BlockPos pos,
                                     Function<BlockPos, BlockState> lookup) {
    for (var entry : CONNECTIONS.entrySet()) {
      BlockState other = lookup.apply(pos.relative(entry.getKey()));
      state = state.setValue(entry.getValue(),
              other.getBlock() instanceof NaturaSaguaro || other.isSolidRender());
    }
    return state;
  }

  @Override
  public BlockState getStateForPlacement(BlockPlaceContext ctx) {
    return connected(this.defaultBlockState(), ctx.getClickedPos(), ctx.getLevel()::getBlockState);
  }

  @Override
  protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess changes,
                                   BlockPos pos, Direction direction, BlockPos neighbor,
                                   BlockState neighborState, RandomSource random) {
    // All sides are recomputed on any neighbour change, not only the changed direction; a baby
    // that has lost its sand breaks.
    if (!state.canSurvive(level, pos))
      return Blocks.AIR.defaultBlockState();
    return connected(state, pos,
                     level::getBlockState);
  }

  @Override
  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                CollisionContext ctx) {
    // Sizes in sixteenths: the baby is an 8x8 base half a block tall, the grown form 12x12 at full
    // height.
    return baby ? Block.box(4, 0, 4, 12, 8, 12) : Block.box(2, 0, 2, 14, 16, 14);
  }

  @Override
  protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
    // Only the baby needs sand below; the grown form survives anywhere.
    return baby ? level.getBlockState(pos.below()).is(BlockTags.SAND) : true;
  }

  @Override
  protected boolean isRandomlyTicking(BlockState state) {
    return true;
  }

  @Override
  protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                              InsideBlockEffectApplier effects, boolean precise) {
    // Damage is dealt on the server only, and dropped items are spared.
    if (level instanceof ServerLevel serverLevel && !(entity instanceof ItemEntity))
      entity.hurtServer(serverLevel, serverLevel.damageSources().cactus(), 1.0f);
  }

  @Override
  protected void randomTick(BlockState state, ServerLevel level, BlockPos pos,
                            RandomSource random) {

    // Acts on one random tick in 20.
    if (random.nextInt(20) != 0)
      return;

    if (baby) {
      // commit accepts saguaro_baby as replaceable ground, so the grown plan may write over this
      // block.
      NaturaEnvironmentFeature.saguaro(level, pos, random, false);
      return;
    }

    // Fruit only grows when the block above is empty.
    if (!level.isEmptyBlock(pos.above()))
      return;

    // The fruit faces back toward this block, which is where its canSurvive looks for the saguaro;
    // UPDATE_ALL updates neighbours and clients.
    Direction facing = Direction.from2DDataValue(random.nextInt(4));
    BlockPos  fruit  = pos.relative(facing);
    if (level.isEmptyBlock(fruit))
      level.setBlock(fruit,
                     NaturaEnvironment.block("saguaro_fruit_block").defaultBlockState()
                       .setValue(NaturaSaguaroFruit.FACING, facing.getOpposite()),
                     Block.UPDATE_ALL);
  }
}
