/*
 * NaturaPlan buffers writes in plan.world over a level. Commit either writes them all and returns
 * how many, or writes none, returns 0 and bumps one reason in NaturaPlan.REJECTIONS. These tests
 * trigger each reason, then check a full commit's leaf distances and saguaro joins.
 */
package com.elralor.natura.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.atomic.LongAdder;
import java.util.function.BiConsumer;

import hu.dmek.structureauthority.StructureAuthority;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

class PlanTest {

  private static final BlockPos HERE = Game.SURFACE;

  /**
   * Plans a log here and leaves east of it, lets the level change, and expects the commit refused
   * for the reason with nothing written.
   */
  private static void refused(String reason, BiConsumer<ServerLevel, NaturaPlan> change) {
    ServerLevel level = Game.world();
    NaturaPlan plan = new NaturaPlan(level, HERE);
    plan.world.setBlock(HERE, Game.state("maple_log"), 2);
    plan.world.setBlock(HERE.east(), Game.state("maple_leaves"), 2);
    change.accept(level, plan);
    // REJECTIONS is static, so the reason's count is read just before the commit.
    long before = NaturaPlan.REJECTIONS.getOrDefault(reason, new LongAdder()).sum();
    assertEquals(0, plan.commit(), reason);
    assertEquals(before + 1, NaturaPlan.REJECTIONS.get(reason).sum(), reason);
    assertTrue(Game.standing(level, "maple_log").isEmpty(), reason);
  }

  @Test
  void aPlanIsRefusedWholeForEachReason() {
    // z = -25 lies one block past the -24 edge of Game's ground.
    refused("invalid_write_bounds", (level, plan) -> plan.world.setBlock(HERE.offset(0, 0, -25), Game.state("maple_log"), 2));
    // A block placed in the level after planning, at the planned leaves, refuses the commit. Water
    // under a planned block gets the same reason.
    refused("snapshot_BE_or_fluid", (level, plan) -> level.setBlock(HERE.east(), Blocks.SHORT_GRASS.defaultBlockState(), 3));
    refused("snapshot_BE_or_fluid", (level, plan) -> {
      level.setBlock(HERE.south(), Blocks.WATER.defaultBlockState(), 3);
      plan.world.setBlock(HERE.south(), Game.state("maple_leaves"), 2);
    });
    // The reason key ends with the foreign block, here the planks under the planned log.
    refused("non_natural_block:Block{minecraft:oak_planks}", (level, plan) -> {
      level.setBlock(HERE.below(), Blocks.OAK_PLANKS.defaultBlockState(), 3);
      plan.world.setBlock(HERE.below(), Game.state("maple_log"), 2);
    });
    // The box holds exactly HERE.east(), where leaves are planned. PROTECTED is static, so it is
    // cleared even if the check fails.
    StructureAuthority.PROTECTED.add(new BoundingBox(1, 64, 0, 1, 64, 0));
    try {
      refused("protected_structure", (level, plan) -> { });
    } finally {
      StructureAuthority.PROTECTED.clear();
    }
    long empty = NaturaPlan.REJECTIONS.getOrDefault("empty_plan", new LongAdder()).sum();
    // A plan with no writes is refused as empty_plan.
    assertEquals(0, new NaturaPlan(Game.world(), HERE).commit());
    assertEquals(empty + 1, NaturaPlan.REJECTIONS.get("empty_plan").sum());
  }

  @Test
  void aCommitWritesThePlanWithLeafDistancesAndSaguaroSides() {
    ServerLevel level = Game.world();
    NaturaPlan plan = new NaturaPlan(level, HERE);
    plan.world.setBlock(HERE, Game.state("maple_log"), 2);
    for (int x = 1; x <= 3; x++)
      plan.world.setBlock(HERE.offset(x, 0, 0), Game.state("maple_leaves"), 2);
    plan.world.setBlock(HERE.offset(-2, 0, 0), Game.state("maple_leaves"), 2);
    plan.world.setBlock(HERE.north(), Game.state("saguaro"), 2);
    plan.world.setBlock(HERE.north().above(), Game.state("saguaro"), 2);

    // Reads through the plan see the planned blocks before the level does.
    assertFalse(plan.world.isEmptyBlock(HERE));
    assertFalse(plan.world.isStateAtPosition(HERE, BlockState::isAir));
    assertEquals(Game.state("maple_log"), plan.world.getBlockState(HERE));
    assertTrue(level.isEmptyBlock(HERE));

    // Seven writes: the log, four leaves and two saguaro blocks.
    assertEquals(7, plan.commit());
    // Leaf distance counts steps from the log along leaves, 1 to 3 eastward. The leaf two blocks
    // west has no leaf between it and the log, so it gets 7, the value for leaves out of reach.
    for (int x = 1; x <= 3; x++)
      assertEquals(x, level.getBlockState(HERE.offset(x, 0, 0)).getValue(LeavesBlock.DISTANCE));
    assertEquals(7, level.getBlockState(HERE.offset(-2, 0, 0)).getValue(LeavesBlock.DISTANCE));
    BlockState lower = level.getBlockState(HERE.north()), upper = level.getBlockState(HERE.north().above());
    // The lower saguaro joins the block above and the grass below it; the upper one joins only
    // downward.
    assertTrue(lower.getValue(BlockStateProperties.UP) && lower.getValue(BlockStateProperties.DOWN));
    assertTrue(upper.getValue(BlockStateProperties.DOWN) && !upper.getValue(BlockStateProperties.UP));
  }
}
