/* Stand-in for Minecraft's registry keys, each typed by what its registry holds. */
package net.minecraft.core.registries;

import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class Registries {
  public static final ResourceKey<Block> BLOCK = root("block");
  public static final ResourceKey<Item> ITEM = root("item");
  public static final ResourceKey<CreativeModeTab> CREATIVE_MODE_TAB = root("creative_mode_tab");
  public static final ResourceKey<MapCodec<? extends Feature<?>>> FEATURE_TYPE = root("worldgen/feature");
  public static final ResourceKey<Biome> BIOME = root("worldgen/biome");

  /**
   * Each key sits under the root registry as in Minecraft, but it is typed by its entries, not by
   * Registry<T>.
   */
  private static <T> ResourceKey<T> root(String path) {
    return new ResourceKey<>(Identifier.withDefaultNamespace("root"), Identifier.withDefaultNamespace(path));
  }
}
