/* Stand-in for Forge's colour handler registration event: keeps the tint sources of each block. */
package net.minecraftforge.client.event;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.color.block.BlockTintSource;

public final class RegisterColorHandlersEvent {
  public static final class Block {
    public final Map<net.minecraft.world.level.block.Block, List<BlockTintSource>> sources = new HashMap<>();

    public void register(List<BlockTintSource> tints, net.minecraft.world.level.block.Block... blocks) {
      for (net.minecraft.world.level.block.Block block : blocks)
        sources.put(block, tints);
    }
  }
}
