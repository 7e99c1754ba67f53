/*
 * Stand-in for Minecraft's ServerLevel, the one level class here: blocks in a map (air where
 * unset) from y -64 to 319, light 15 open to the sky and 0 under a motion-blocking block, biomes
 * and dimension as the host gives them, and dropped items kept in a list.
 */
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level {
  public static final int MIN_Y = -64, MAX_Y = 319;

  public final Map<BlockPos, BlockState> blocks = new HashMap<>();
  public final List<ItemStack> drops = new ArrayList<>();
  public final RandomSource random;
  private final ResourceKey<Level> dimension;
  private final Function<BlockPos, Holder<Biome>> biomes;

  public ServerLevel(ResourceKey<Level> dimension, Function<BlockPos, Holder<Biome>> biomes, long seed) {
    this.dimension = dimension;
    this.biomes = biomes;
    this.random = RandomSource.create(seed);
  }

  public ResourceKey<Level> dimension() {
    return dimension;
  }

  @Override
  public ServerLevel getLevel() {
    return this;
  }

  public DamageSources damageSources() {
    return new DamageSources();
  }

  @Override
  public Holder<Biome> getBiome(BlockPos pos) {
    return biomes.apply(pos);
  }

  @Override
  public BlockState getBlockState(BlockPos pos) {
    return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
  }

  @Override
  public boolean isEmptyBlock(BlockPos pos) {
    return getBlockState(pos).isAir();
  }

  @Override
  public boolean isOutsideBuildHeight(BlockPos pos) {
    return pos.getY() < MIN_Y || pos.getY() > MAX_Y;
  }

  @Override
  public boolean ensureCanWrite(BlockPos pos) {
    return !isOutsideBuildHeight(pos);
  }

  /** The height above the top block that blocks motion or holds fluid, leaves left out if asked. */
  @Override
  public int getHeight(Heightmap.Types type, int x, int z) {
    for (int y = MAX_Y; y >= MIN_Y; y--) {
      BlockState state = getBlockState(new BlockPos(x, y, z));
      if ((state.blocksMotion() || !state.getFluidState().isEmpty())
          && !(type == Heightmap.Types.MOTION_BLOCKING_NO_LEAVES && state.is(BlockTags.LEAVES)))
        return y + 1;
    }
    return MIN_Y;
  }

  @Override
  public int getMaxLocalRawBrightness(BlockPos pos) {
    return getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY() ? 15 : 0;
  }

  /** Stores the state and, if it changed anything, updates the shapes of the six neighbours. */
  @Override
  public boolean setBlock(BlockPos pos, BlockState state, int flags) {
    if (isOutsideBuildHeight(pos) || getBlockState(pos).equals(state))
      return false;
    if (state.isAir())
      blocks.remove(pos);
    else
      blocks.put(pos, state);
    for (Direction direction : Direction.values()) {
      BlockPos neighbor = pos.relative(direction);
      BlockState current = getBlockState(neighbor);
      setBlock(neighbor, current.updateShape(this, this, neighbor, direction.getOpposite(), pos, state, random), flags);
    }
    return true;
  }
}
