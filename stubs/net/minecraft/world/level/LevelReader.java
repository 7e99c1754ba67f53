/* Stand-in for Minecraft's LevelReader: the reads that the mod makes of a level. */
package net.minecraft.world.level;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockAndTintGetter {
  boolean isEmptyBlock(BlockPos pos);

  boolean isOutsideBuildHeight(BlockPos pos);

  int getHeight(Heightmap.Types type, int x, int z);

  int getMaxLocalRawBrightness(BlockPos pos);
}
