/* Stand-in for Minecraft's vanilla blocks that the mod and the host name. */
package net.minecraft.world.level.block;

import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Blocks {
  public static final Block AIR = register("air", Block::new, Properties.of().noCollision().replaceable());
  /**
   * Water is a plain block here, without the fluid behaviour of Minecraft's LiquidBlock.
   */
  public static final Block WATER = register("water", Block::new, Properties.of().noCollision().replaceable());
  public static final Block GRASS_BLOCK = register("grass_block", Block::new, Properties.of());
  public static final Block DIRT = register("dirt", Block::new, Properties.of());
  public static final Block SAND = register("sand", Block::new, Properties.of());
  public static final Block FARMLAND = register("farmland", properties -> new Block(properties) {
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
      builder.add(BlockStateProperties.MOISTURE);
    }
  }, Properties.of());
  public static final Block OAK_LOG = register("oak_log", RotatedPillarBlock::new, Properties.of());
  public static final Block OAK_PLANKS = register("oak_planks", Block::new, Properties.of());
  public static final Block OAK_LEAVES = register("oak_leaves", properties -> new LeavesBlock(AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties), Properties.of().noOcclusion());
  /**
   * Sapling, berry bush, short grass and flowers are plain bushes with no growth or bone meal,
   * unlike their Minecraft classes.
   */
  public static final Block OAK_SAPLING = register("oak_sapling", BushBlock::new, Properties.of().noCollision());
  public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", BushBlock::new, Properties.of().noCollision());
  public static final Block SHORT_GRASS = register("short_grass", BushBlock::new, Properties.of().noCollision().replaceable());
  public static final Block BLUE_ORCHID = register("blue_orchid", BushBlock::new, Properties.of().noCollision());
  public static final Block POPPY = register("poppy", BushBlock::new, Properties.of().noCollision());
  /**
   * Cactus is a plain block, so it neither grows, hurts entities nor needs sand below, as
   * Minecraft's cactus does.
   */
  public static final Block CACTUS = register("cactus", Block::new, Properties.of().noOcclusion());

  private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
    return factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name))));
  }
}
