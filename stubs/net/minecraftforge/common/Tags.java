/* Stand-in for Forge's common biome tags that the mod reads. */
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.biome.Biome;

public final class Tags {
  public static final class Biomes {
    public static final TagKey<Biome> IS_FOREST = tag("is_forest");
    public static final TagKey<Biome> IS_PLAINS = tag("is_plains");
    public static final TagKey<Biome> IS_MOUNTAIN = tag("is_mountain");
    public static final TagKey<Biome> IS_HILL = tag("is_hill");
    public static final TagKey<Biome> IS_RIVER = tag("is_river");
    public static final TagKey<Biome> IS_JUNGLE = tag("is_jungle");
    public static final TagKey<Biome> IS_SWAMP = tag("is_swamp");
    public static final TagKey<Biome> IS_SANDY = tag("is_sandy");

    private static TagKey<Biome> tag(String name) {
      return TagKey.create(Registries.BIOME, Identifier.fromNamespaceAndPath("forge", name));
    }
  }
}
