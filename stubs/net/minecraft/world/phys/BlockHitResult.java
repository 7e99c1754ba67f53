/* Stand-in for Minecraft's BlockHitResult: the block that a player uses. */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public record BlockHitResult(BlockPos getBlockPos) {
}
