/* Stand-in for Minecraft's InsideBlockEffectApplier, which the mod does not use. */
package net.minecraft.world.entity;

public interface InsideBlockEffectApplier {
}
