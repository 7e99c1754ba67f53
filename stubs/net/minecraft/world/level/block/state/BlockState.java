/*
 * Stand-in for Minecraft's BlockState: a block with property values, equal to any other of the
 * same block and values, and the public calls that the host makes through it into the block.
 */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public final class BlockState {
  private final Block block;
  private final Map<Property<?>, Comparable<?>> values;

  public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
    this.block = block;
    this.values = values;
  }

  public Block getBlock() {
    return block;
  }

  public boolean hasProperty(Property<?> property) {
    return values.containsKey(property);
  }

  @SuppressWarnings("unchecked")
  public <T extends Comparable<T>> T getValue(Property<T> property) {
    if (!hasProperty(property))
      throw new IllegalArgumentException(property + " is not a property of " + block);
    return (T) values.get(property);
  }

  public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
    if (!hasProperty(property) || !property.getPossibleValues().contains(value))
      throw new IllegalArgumentException(property + "=" + value + " does not fit " + block);
    Map<Property<?>, Comparable<?>> changed = new HashMap<>(values);
    changed.put(property, value);
    return new BlockState(block, changed);
  }

  public boolean is(Block other) {
    return block == other;
  }

  public boolean is(TagKey<Block> tag) {
    return BlockTags.contains(tag, block);
  }

  public boolean isAir() {
    return block == Blocks.AIR;
  }

  public boolean canBeReplaced() {
    return block.properties.replaceable;
  }

  public boolean blocksMotion() {
    return block.properties.hasCollision;
  }

  public boolean isSolidRender() {
    return block.properties.canOcclude;
  }

  /** Only water holds fluid. */
  public FluidState getFluidState() {
    return new FluidState(block != Blocks.WATER);
  }

  /** There are no block entities here. */
  public boolean hasBlockEntity() {
    return false;
  }

  public boolean canSurvive(LevelReader level, BlockPos pos) {
    return block.canSurvive(this, level, pos);
  }

  public boolean isRandomlyTicking() {
    return block.isRandomlyTicking(this);
  }

  public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
    block.randomTick(this, level, pos, random);
  }

  public BlockState updateShape(LevelReader level, ScheduledTickAccess changes, BlockPos pos, Direction direction, BlockPos neighbor,
                                BlockState neighborState, RandomSource random) {
    return block.updateShape(this, level, changes, pos, direction, neighbor, neighborState, random);
  }

  public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult result) {
    return block.useWithoutItem(this, level, result.getBlockPos(), player, result);
  }

  public void entityInside(Level level, BlockPos pos, Entity entity) {
    // Passes a null effect applier and false for precise, where Minecraft's BlockState takes both
    // from its caller.
    block.entityInside(this, level, pos, entity, null, false);
  }

  @Override
  public boolean equals(Object other) {
    // Compares by block and values, since setValue builds a new object each time; Minecraft keeps
    // one shared instance per combination and compares by identity.
    return other instanceof BlockState state && state.block == block && state.values.equals(values);
  }

  @Override
  public int hashCode() {
    return block.hashCode() * 31 + values.hashCode();
  }

  @Override
  public String toString() {
    return block + values.toString();
  }
}
