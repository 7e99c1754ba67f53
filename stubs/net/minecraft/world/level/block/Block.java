/* Stand-in for Minecraft's Block: its state definition from createBlockStateDefinition and a default state. */
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour {
  public static final int UPDATE_CLIENTS = 2;
  public static final int UPDATE_ALL = 3;

  protected final StateDefinition<Block, BlockState> stateDefinition;
  private BlockState defaultState;

  public Block(Properties properties) {
    super(properties);
    StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
    createBlockStateDefinition(builder);
    stateDefinition = builder.create(BlockState::new);
    defaultState = stateDefinition.any();
  }

  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
  }

  protected final void registerDefaultState(BlockState state) {
    defaultState = state;
  }

  public final BlockState defaultBlockState() {
    return defaultState;
  }

  public BlockState getStateForPlacement(BlockPlaceContext context) {
    return defaultBlockState();
  }

  /** A box given in sixteenths of a block. */
  public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    return new VoxelShape(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
  }

  public static void popResource(Level level, BlockPos pos, ItemStack stack) {
    // Records the stack in the level's drops list instead of spawning an item entity, as Minecraft
    // does.
    level.getLevel().drops.add(stack);
  }
}
