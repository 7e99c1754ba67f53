/*
 * Buffers the writes of one generation attempt and applies them all or none. The constructor
 * builds a WorldGenLevel proxy whose handler is this object: block reads, isEmptyBlock and
 * isStateAtPosition see planned blocks first, setBlock calls are recorded with the prior state
 * instead of applied, and every other call passes through to the real level. commit rechecks each
 * recorded position against the live level, sets leaf distances and saguaro connections inside the
 * plan, and only then writes. REJECTIONS tallies why commits were refused.
 */
package com.elralor.natura.environment;

import hu.dmek.structureauthority.StructureAuthority;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

public final class NaturaPlan implements InvocationHandler {

  private final WorldGenLevel          source;
  private final BlockPos               origin;
  /**
   * Planned states in insertion order, so commit writes in the order the generator set them; a
   * rewrite replaces the state but keeps its place.
   */
  private final Map<BlockPos, BlockState> writes = new LinkedHashMap<>();
  /**
   * The real state seen the first time each position was planned, compared again at commit to
   * catch changes made meanwhile.
   */
  private final Map<BlockPos, BlockState> before = new LinkedHashMap<>();
  /**
   * Set by any refused setBlock; once set, the whole plan is rejected at commit even if later
   * writes were accepted.
   */
  private       boolean                invalid;
  public static final ConcurrentHashMap<String, LongAdder> REJECTIONS = new ConcurrentHashMap<>();
  public final        WorldGenLevel          world;

  /**
   * Counts the reason and returns 0 so callers can return it as the placed count.
   */
  private int reject(String key) {
    REJECTIONS.computeIfAbsent(key, unused -> new LongAdder()).increment();
    return 0;
  }

  public NaturaPlan(WorldGenLevel source, BlockPos origin) {
    this.source = source;
    this.origin = origin;
    // The proxy implements only WorldGenLevel, so it cannot be cast to other level types.
    world = (WorldGenLevel) Proxy.newProxyInstance(WorldGenLevel.class.getClassLoader(),
                                                   new Class[] {WorldGenLevel.class}, this);
  }

  public int size() {
    return writes.size();
  }

  @Override
  public Object invoke(Object self, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    if (args != null && args.length > 0 && args[0] instanceof BlockPos pos) {
      if (name.equals("getBlockState"))
        return writes.getOrDefault(pos, source.getBlockState(pos));
      if (name.equals("getFluidState"))
        return writes.getOrDefault(pos, source.getBlockState(pos)).getFluidState();
      if (name.equals("isEmptyBlock"))
        return writes.getOrDefault(pos, source.getBlockState(pos)).isAir();
      if (name.equals("isStateAtPosition"))
        return ((Predicate<BlockState>) args[1]).test(writes.getOrDefault(pos, source.getBlockState(pos)));
      if (name.equals("setBlock")) {
        // Refused once 8192 positions are planned, beyond 24 blocks from origin on x or z, outside
        // build height, or where the level refuses writing; with origin x 100, x 76 to 124 is
        // accepted.
        if (writes.size() >= 8192 ||
            Math.abs(pos.getX() - origin.getX()) > 24 ||
            Math.abs(pos.getZ() - origin.getZ()) > 24 ||
            source.isOutsideBuildHeight(pos) ||
            !source.ensureCanWrite(pos)) {
          invalid = true;
          return false;
        }

        // Keys are copied because the caller may keep moving a mutable position after the call.
        BlockPos immutable = pos.immutable();
        // putIfAbsent keeps the first real state even when a position is written several times.
        before.putIfAbsent(immutable, source.getBlockState(immutable));
        writes.put(immutable, (BlockState) args[1]);
        return true;
      }
    }
    try {
      // Unwrapping the reflective wrapper makes callers see the real level's own exception.
      return method.invoke(source, args);
    } catch (InvocationTargetException exception) {
      throw exception.getCause();
    }
  }

  public int commit() {
    // An invalid write takes precedence over an empty plan as the rejection reason.
    if (invalid || writes.isEmpty())
      return reject(invalid ? "invalid_write_bounds" : "empty_plan");

    // orElseThrow cannot fire here, since writes is non-empty.
    var bounds = BoundingBox.encapsulatingPositions(writes.keySet()).orElseThrow();
    if (StructureAuthority.abyssalFeatureConflict(source, bounds))
      return reject("protected_structure");

    // Each planned position must still hold its recorded state, have no block entity or fluid, and
    // be natural ground or vegetation; one failure rejects the whole plan with nothing written.
    for (var old : before.entrySet()) {
      BlockState current = source.getBlockState(old.getKey());
      if (!current.equals(old.getValue()) ||
          current.hasBlockEntity() || !current.getFluidState().isEmpty())
        return reject("snapshot_BE_or_fluid");
      if (!(current.isAir() || current.canBeReplaced() || current.is(BlockTags.LEAVES) ||
            current.is(BlockTags.SAPLINGS) || NaturaEnvironment.treeSoil(current) ||
            current.is(NaturaEnvironment.block("saguaro_baby"))))
        return reject("non_natural_block:" + current.getBlock());
    }

    // Planned leaves get their distance from the planned logs, since no neighbour updates
    // run for blocks that are not placed yet.
    Map<BlockPos, Integer> distances = new HashMap<>();
    ArrayDeque<BlockPos>   frontier  = new ArrayDeque<>();

    for (var entry : writes.entrySet())
      if (entry.getValue().is(BlockTags.LOGS)) {
        distances.put(entry.getKey(), 0);
        frontier.add(entry.getKey());
      }

    // Breadth-first from planned logs through planned leaves only, stopping at 6; a leaf two steps
    // from the nearest log gets 2, and one out of reach keeps 7.
    while (!frontier.isEmpty()) {
      BlockPos pos = frontier.remove();
      int next = distances.get(pos) + 1;
      if (next > 6)
        continue;
      for (Direction direction : Direction.values()) {
        BlockPos candidate = pos.relative(direction);
        BlockState state = writes.get(candidate);
        if (state != null && state.hasProperty(LeavesBlock.DISTANCE) &&
            distances.getOrDefault(candidate, 7) > next) {
          distances.put(candidate, next);
          frontier.add(candidate);
        }
      }
    }

    for (var entry : writes.entrySet())
      if (entry.getValue().hasProperty(LeavesBlock.DISTANCE))
        entry.setValue(entry.getValue().setValue(LeavesBlock.DISTANCE,
                distances.getOrDefault(entry.getKey(), 7)));

    // Connect saguaro parts against planned and existing neighbours before writing.
    for (var entry : writes.entrySet())
      if (entry.getValue().getBlock() instanceof NaturaSaguaro)
        entry.setValue(NaturaSaguaro.connected(entry.getValue(), entry.getKey(),
                position -> writes.getOrDefault(position, source.getBlockState(position))));

    // UPDATE_CLIENTS sends changes to clients without neighbour updates; placed counts only the writes the
    // level accepted.
    int placed = 0;
    for (var entry : writes.entrySet())
      if (source.setBlock(entry.getKey(), entry.getValue(), Block.UPDATE_CLIENTS))
        placed++;
    return placed;
  }
}
