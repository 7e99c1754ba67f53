/* Stand-in for Minecraft's Direction: the six faces of a block. */
package net.minecraft.core;

public enum Direction {
  DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

  private static final Direction[] HORIZONTAL = { SOUTH, WEST, NORTH, EAST };
  private final int x, y, z;

  Direction(int x, int y, int z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  /**
   * A value of -1 gives EAST here through floorMod, while Minecraft's absolute remainder gives
   * WEST.
   */
  public static Direction from2DDataValue(int value) {
    return HORIZONTAL[Math.floorMod(value, 4)];
  }

  public Direction getOpposite() {
    return values()[ordinal() ^ 1];
  }

  public int getStepX() {
    return x;
  }

  public int getStepY() {
    return y;
  }

  public int getStepZ() {
    return z;
  }
}
