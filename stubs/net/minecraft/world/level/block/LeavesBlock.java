/* Stand-in for Minecraft's LeavesBlock: DISTANCE to the nearest log, 1 to 7, default 7. */
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Only DISTANCE is defined; Minecraft's leaves also have PERSISTENT and WATERLOGGED, and decay.
 */
public class LeavesBlock extends Block {
  public static final IntegerProperty DISTANCE = IntegerProperty.create("distance", 1, 7);

  public LeavesBlock(AmbientLeavesBlockSoundPlayer sounds, Properties properties) {
    super(properties);
    registerDefaultState(stateDefinition.any().setValue(DISTANCE, 7));
  }

  @Override
  protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
    builder.add(DISTANCE);
  }
}
