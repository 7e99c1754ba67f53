/* Stand-in for the Structure Authority mod: the boxes that the host declares protected. */
package hu.dmek.structureauthority;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class StructureAuthority {
  public static final List<BoundingBox> PROTECTED = new CopyOnWriteArrayList<>();

  public static boolean abyssalFeatureConflict(WorldGenLevel level, BoundingBox box) {
    return PROTECTED.stream().anyMatch(box::intersects);
  }
}
