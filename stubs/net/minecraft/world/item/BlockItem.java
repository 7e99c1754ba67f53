/* Stand-in for Minecraft's BlockItem: an item that places its block. */
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
  private final Block block;

  public BlockItem(Block block, Properties properties) {
    super(properties);
    this.block = block;
  }

  public Block getBlock() {
    return block;
  }

  /** Places the block's state for placement where the context points, if it can stand there. */
  public InteractionResult place(BlockPlaceContext context) {
    BlockState state = block.getStateForPlacement(context);
    if (!context.getLevel().getBlockState(context.getClickedPos()).canBeReplaced() || !state.canSurvive(context.getLevel(), context.getClickedPos()))
      return InteractionResult.FAIL;
    context.getLevel().setBlock(context.getClickedPos(), state, 3);
    return InteractionResult.SUCCESS;
  }
}
