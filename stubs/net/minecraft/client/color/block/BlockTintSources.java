/* Stand-in for Minecraft's tint source factory. */
package net.minecraft.client.color.block;

public final class BlockTintSources {
  public static BlockTintSource constant(int color) {
    return state -> color;
  }
}
