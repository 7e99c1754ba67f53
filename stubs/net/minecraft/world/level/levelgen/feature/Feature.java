/* Stand-in for Minecraft's Feature: what a chunk's decoration calls. */
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Minecraft's is an abstract class taking FeaturePlaceContext.
 */
public interface Feature<C> {
  MapCodec<? extends Feature<C>> codec();

  boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin);
}
