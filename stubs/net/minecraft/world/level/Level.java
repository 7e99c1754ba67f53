/* Stand-in for Minecraft's Level: the dimension keys; ServerLevel is the one level class. */
package net.minecraft.world.level;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public abstract class Level implements WorldGenLevel {
  public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
  public static final ResourceKey<Level> NETHER = dimension("the_nether");

  private static ResourceKey<Level> dimension(String path) {
    return new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace(path));
  }

  public boolean isClientSide() {
    return false;
  }
}
