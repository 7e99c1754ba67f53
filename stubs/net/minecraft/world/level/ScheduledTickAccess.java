/* Stand-in for Minecraft's ScheduledTickAccess, which the mod does not use. */
package net.minecraft.world.level;

public interface ScheduledTickAccess {
}
