/* Stand-in for Minecraft's Entity: only its health. */
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;

public class Entity {
  public float health = 20;

  public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
    health -= amount;
    return true;
  }
}
