/* Stand-in for Minecraft's CollisionContext, which the mod does not read. */
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
