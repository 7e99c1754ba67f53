/*
 * Stand-in for Minecraft's block tags. A tag holds vanilla's own entries for it, merged with every
 * data/minecraft/tags/block/<name>.json on the classpath, as the game reads data packs.
 */
package net.minecraft.tags;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
  private static final Map<TagKey<Block>, Set<String>> MEMBERS = new HashMap<>();
  /**
   * Only quoted namespace:path ids match, so #tag references are skipped, where Minecraft would
   * expand them.
   */
  private static final Pattern ENTRY = Pattern.compile("\"([a-z0-9_.-]+:[a-z0-9_/.-]+)\"");

  public static final TagKey<Block> DIRT = create("dirt", "minecraft:dirt", "minecraft:grass_block");
  public static final TagKey<Block> LOGS = create("logs", "minecraft:oak_log");
  public static final TagKey<Block> LEAVES = create("leaves", "minecraft:oak_leaves");
  public static final TagKey<Block> SAPLINGS = create("saplings", "minecraft:oak_sapling");
  public static final TagKey<Block> SAND = create("sand", "minecraft:sand");

  private static TagKey<Block> create(String name, String... vanilla) {
    TagKey<Block> tag = TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
    // The tag starts from only these few vanilla ids, fewer than Minecraft's tags hold, and a
    // file's replace flag is ignored.
    Set<String> members = new HashSet<>(List.of(vanilla));
    try {
      for (URL url : Collections.list(BlockTags.class.getClassLoader().getResources("data/minecraft/tags/block/" + name + ".json")))
        try (InputStream in = url.openStream()) {
          Matcher entry = ENTRY.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
          while (entry.find())
            members.add(entry.group(1));
        }
    } catch (IOException exception) {
      throw new UncheckedIOException(exception);
    }
    MEMBERS.put(tag, members);
    return tag;
  }

  public static boolean contains(TagKey<Block> tag, Block block) {
    return MEMBERS.get(tag).contains(block.id().location().toString());
  }
}
