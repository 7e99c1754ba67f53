/* Stand-in for Minecraft's biome colours: the foliage colour of the biome at the position. */
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;

public final class BiomeColors {
  public static int getAverageFoliageColor(BlockAndTintGetter level, BlockPos pos) {
    return level.getBiome(pos).value().getFoliageColor();
  }
}
