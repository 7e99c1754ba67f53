/* Stand-in for Minecraft's BlockAndTintGetter: blocks and the biome that tints them. */
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.biome.Biome;

public interface BlockAndTintGetter extends BlockGetter {
  Holder<Biome> getBiome(BlockPos pos);
}
