/* Stand-in for Minecraft's ChunkGenerator, which the mod does not use. */
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
