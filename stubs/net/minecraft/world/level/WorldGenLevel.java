/* Stand-in for Minecraft's WorldGenLevel: a level that world generation writes into. */
package net.minecraft.world.level;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface WorldGenLevel extends LevelReader, ScheduledTickAccess {
  boolean setBlock(BlockPos pos, BlockState state, int flags);

  /**
   * Abstract in this stub, so every implementer must supply it; Minecraft's WorldGenLevel defaults
   * it to true.
   */
  boolean ensureCanWrite(BlockPos pos);

  ServerLevel getLevel();

  default boolean isStateAtPosition(BlockPos pos, Predicate<BlockState> predicate) {
    return predicate.test(getBlockState(pos));
  }
}
