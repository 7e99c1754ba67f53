/* Stand-in for Minecraft's BlockPos: an immutable block position. */
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
  public static BlockPos containing(double x, double y, double z) {
    return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public int getZ() {
    return z;
  }

  public BlockPos offset(int dx, int dy, int dz) {
    return new BlockPos(x + dx, y + dy, z + dz);
  }

  public BlockPos relative(Direction direction, int distance) {
    return offset(direction.getStepX() * distance, direction.getStepY() * distance, direction.getStepZ() * distance);
  }

  public BlockPos relative(Direction direction) {
    return relative(direction, 1);
  }

  public BlockPos above(int distance) {
    return offset(0, distance, 0);
  }

  public BlockPos above() {
    return above(1);
  }

  public BlockPos below(int distance) {
    return offset(0, -distance, 0);
  }

  public BlockPos below() {
    return below(1);
  }

  public BlockPos north() {
    return relative(Direction.NORTH);
  }

  public BlockPos south() {
    return relative(Direction.SOUTH);
  }

  public BlockPos east() {
    return relative(Direction.EAST);
  }

  public BlockPos west() {
    return relative(Direction.WEST);
  }

  /**
   * This returns this, which holds because no position here is mutable. In Minecraft, a
   * MutableBlockPos returns a copy instead.
   */
  public BlockPos immutable() {
    return this;
  }
}
