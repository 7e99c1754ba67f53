/*
 * Implements a farmable crop whose age property and maximum age come from its subclasses, Barley
 * (0 to 3) and Cotton (0 to 4). Random ticks raise the age by one, with odds set by the farmland
 * beneath and around the crop and by crowding. Bone meal jumps it ahead, and using a fully grown
 * crop drops one item and sets it back two stages. Ticking stops at max age, and getMaxAge must
 * equal the upper bound of the subclass's age property.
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class NaturaCrop extends BushBlock {

  /**
   * Both properties are named age. Each subclass adds only its own, so a crop's state holds
   * exactly one age.
   */
  public static final IntegerProperty BARLEY_AGE = IntegerProperty.create("age", 0, 3);
  public static final IntegerProperty COTTON_AGE = IntegerProperty.create("age", 0, 4);

  public NaturaCrop(Properties properties) {
    super(properties);

    // getAgeProperty runs here and in createBlockStateDefinition during super construction, before
    // any subclass instance fields are set. Implementations must therefore return something
    // static, as both subclasses do.
    this.registerDefaultState(this.stateDefinition.any().setValue(getAgeProperty(), 0));
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    builder.add(getAgeProperty());
  }

  public abstract IntegerProperty getAgeProperty();

  public abstract int getMaxAge();

  public BlockState getStateForAge(int age) {
    return this.defaultBlockState().setValue(getAgeProperty(), age);
  }

  public boolean isMaxAge(BlockState state) {
    return state.getValue(getAgeProperty()) >= getMaxAge();
  }

  @Override
  protected boolean isRandomlyTicking(BlockState state) {
    return !isMaxAge(state);
  }

  @Override
  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    return Block.box(0, 0, 0, 16, 4, 16);
  }

  @Override
  protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    if (level.getMaxLocalRawBrightness(pos.above()) < 9 || isMaxAge(state)) {
      return;
    }

    float growthSpeed = 1F;

    for (int x = -1; x <= 1; x++) {
      for (int z = -1; z <= 1; z++) {
        BlockState farmland = level.getBlockState(pos.offset(x, -1, z));
        float speed = 0.0F;

        if (farmland.is(Blocks.FARMLAND)) {
          speed = 1;

          if (farmland.getValue(BlockStateProperties.MOISTURE) > 0) {
            speed = 3;
          }
        }

        // Moist farmland scores 3, dry farmland 1 and anything else 0. The tile below counts in
        // full and the eight around it count a quarter each, so nine moist tiles give 1 + 3 + 6 =
        // 10.
        growthSpeed += x == 0 && z == 0 ? speed : speed / 4.0F;
      }
    }

    boolean eastWest = level.getBlockState(pos.east()).is(this) || level.getBlockState(pos.west()).is(this);
    boolean northSouth = level.getBlockState(pos.north()).is(this) || level.getBlockState(pos.south()).is(this);

    // Crowded crops (neighbours on both axes or diagonally) grow at half speed
    if (eastWest && northSouth || level.getBlockState(pos.east().north()).is(this) || level.getBlockState(pos.east().south()).is(this) || level.getBlockState(pos.west().north()).is(this) || level.getBlockState(pos.west().south()).is(this)) {
      // With every tile moist, crowding takes the speed from 10 to 5.
      growthSpeed /= 2;
    }

    // The bound is 25 / speed, truncated, plus one. Speed 10 gives nextInt(3), speed 5 gives
    // nextInt(6), and a crop with no farmland at all (speed 1) gives nextInt(26).
    if (random.nextInt((int) (25F / growthSpeed) + 1) == 0) {
      // This can't pass the property's range, because a crop at max age returned above.
      level.setBlock(pos, getStateForAge(state.getValue(getAgeProperty()) + 1), Block.UPDATE_CLIENTS);
    }
  }

  @Override
  public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) {
    return !isMaxAge(state);
  }

  @Override
  public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource bonemealSource) {
    // Adds 2 to 5 stages, clamped to getMaxAge.
    level.setBlock(pos, getStateForAge(Math.min(getMaxAge(), state.getValue(getAgeProperty()) + 2 + random.nextInt(4))), Block.UPDATE_CLIENTS);
  }

  public static final class Barley extends NaturaCrop {

    public Barley(Properties properties) {
      super(properties);
    }

    @Override
    public IntegerProperty getAgeProperty() {
      return BARLEY_AGE;
    }

    @Override
    public int getMaxAge() {
      // Must match BARLEY_AGE's upper bound of 3.
      return 3;
    }

  }

  public static final class Cotton extends NaturaCrop {

    public Cotton(Properties properties) {
      super(properties);
    }

    @Override
    public IntegerProperty getAgeProperty() {
      return COTTON_AGE;
    }

    @Override
    public int getMaxAge() {
      // Must match COTTON_AGE's upper bound of 4.
      return 4;
    }

  }

  @Override
  protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
    return state.is(Blocks.FARMLAND) || NaturaEnvironment.treeSoil(state);
  }

  @Override
  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult result) {
    if (!isMaxAge(state)) {
      return InteractionResult.PASS;
    }

    if (!level.isClientSide()) {
      // The subclass picks both the dropped item and the reset stage. Cotton goes from 4 to 2 and
      // barley from 3 to 1, both two stages below max.
      boolean cotton = this instanceof NaturaCrop.Cotton;

      popResource(level, pos, new ItemStack(NaturaEnvironment.item(cotton ? "cotton" : "barley")));

      level.setBlock(pos, getStateForAge(cotton ? 2 : 1), Block.UPDATE_ALL);
    }

    return InteractionResult.SUCCESS;
  }

}
