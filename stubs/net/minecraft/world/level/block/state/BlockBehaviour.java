/*
 * Stand-in for Minecraft's BlockBehaviour: the calls that the host makes into a block, with their
 * defaults, and the properties copied from a vanilla block.
 */
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
  protected final Properties properties;

  /**
   * Accepts properties without an id, where Minecraft's constructor throws.
   */
  protected BlockBehaviour(Properties properties) {
    this.properties = properties;
  }

  /** The id that Properties.setId gave. */
  public ResourceKey<Block> id() {
    return properties.id;
  }

  @Override
  public String toString() {
    return "Block{" + properties.id.location() + "}";
  }

  protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
    return Shapes.block();
  }

  protected boolean isRandomlyTicking(BlockState state) {
    return false;
  }

  protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
  }

  protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult result) {
    return InteractionResult.PASS;
  }

  protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
    return true;
  }

  protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess changes, BlockPos pos, Direction direction,
                                   BlockPos neighbor, BlockState neighborState, RandomSource random) {
    return state;
  }

  protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity, InsideBlockEffectApplier effects, boolean precise) {
  }

  public static class Properties {
    ResourceKey<Block> id;
    boolean hasCollision = true, canOcclude = true, replaceable;

    public static Properties of() {
      return new Properties();
    }

    /** Copies the vanilla block's collision, occlusion and replaceability, not its id. */
    public static Properties ofFullCopy(BlockBehaviour block) {
      // Minecraft's copy also carries strength, sound, map colour and the rest; only these three
      // flags exist here.
      Properties copy = new Properties();
      copy.hasCollision = block.properties.hasCollision;
      copy.canOcclude = block.properties.canOcclude;
      copy.replaceable = block.properties.replaceable;
      return copy;
    }

    public Properties setId(ResourceKey<Block> id) {
      this.id = id;
      return this;
    }

    public Properties noCollision() {
      hasCollision = false;
      canOcclude = false;
      return this;
    }

    public Properties noOcclusion() {
      canOcclude = false;
      return this;
    }

    public Properties replaceable() {
      replaceable = true;
      return this;
    }
  }
}
