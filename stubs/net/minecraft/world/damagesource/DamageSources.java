/* Stand-in for Minecraft's DamageSources: the one source the mod deals. */
package net.minecraft.world.damagesource;

public final class DamageSources {
  public DamageSource cactus() {
    return new DamageSource("cactus");
  }
}
