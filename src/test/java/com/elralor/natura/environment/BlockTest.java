/*
 * Drives the mod's plants through their block hooks in Game's small worlds: a raspberry bush
 * ripening, stacking and being picked, barley and cotton crops growing and being harvested, and a
 * saguaro joining its neighbours, hanging fruit and hurting. Game.lucky makes every nextInt roll
 * 0, so chance-based steps fire. level.drops collects what each harvest dropped, in order.
 */
package com.elralor.natura.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BonemealSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;

class BlockTest {

  private static final BlockPos HERE = Game.SURFACE;

  /**
   * Right-clicks pos with an empty hand as a new Player and returns what the block's state
   * answers.
   */
  private static InteractionResult use(ServerLevel level, BlockPos pos) {
    return level.getBlockState(pos).useWithoutItem(level, new Player(), new BlockHitResult(pos));
  }

  @Test
  void berryBushRipensInTheLightGrowsUpToThreeHighAndIsHarvested() {
    ServerLevel level = Game.world();
    BlockState bush = Game.state("overworld_berrybush_raspberry");
    level.setBlock(HERE, bush, 3);
    // A plank twelve blocks up shades the bush, so the lucky tick below leaves it unchanged; once
    // the plank is cleared, the same roll ripens it to age 1.
    level.setBlock(HERE.above(12), Blocks.OAK_PLANKS.defaultBlockState(), 3);
    bush.randomTick(level, HERE, Game.lucky());
    assertEquals(bush, level.getBlockState(HERE));
    level.setBlock(HERE.above(12), Blocks.AIR.defaultBlockState(), 3);
    bush.randomTick(level, HERE, Game.lucky());
    assertEquals(1, level.getBlockState(HERE).getValue(NaturaBerryBush.AGE));

    // Unripe, the bush passes; bone meal adds one or two to an age below 2.
    assertEquals(InteractionResult.PASS, use(level, HERE));
    NaturaBerryBush block = (NaturaBerryBush) bush.getBlock();
    // The level's current state, age 1, is passed, and the lucky source takes it to age 2.
    block.performBonemeal(level, Game.lucky(), HERE, level.getBlockState(HERE), BonemealSource.ITEM);
    assertEquals(2, level.getBlockState(HERE).getValue(NaturaBerryBush.AGE));

    // From age 2 a tick ripens the bush and grows another on top, up to three.
    level.getBlockState(HERE).randomTick(level, HERE, Game.lucky());
    assertEquals(3, level.getBlockState(HERE).getValue(NaturaBerryBush.AGE));
    assertEquals(bush, level.getBlockState(HERE.above()));
    // HERE.above(2) is the third bush of the stack, and at age 2 neither a tick nor bone meal adds
    // a fourth. The state is reset before the bone meal because the tick may have changed it.
    level.setBlock(HERE.above(2), bush.setValue(NaturaBerryBush.AGE, 2), 3);
    level.getBlockState(HERE.above(2)).randomTick(level, HERE.above(2), Game.lucky());
    assertTrue(level.isEmptyBlock(HERE.above(3)));
    level.setBlock(HERE.above(2), bush.setValue(NaturaBerryBush.AGE, 2), 3);
    block.performBonemeal(level, Game.lucky(), HERE.above(2), level.getBlockState(HERE.above(2)), BonemealSource.ITEM);
    assertTrue(level.isEmptyBlock(HERE.above(3)));
    assertFalse(block.isValidBonemealTarget(level, HERE, level.getBlockState(HERE), BonemealSource.ITEM));

    // Picking the ripe bush drops one raspberry stack and sets it back to age 2, one tick from
    // ripe again.
    assertEquals(InteractionResult.SUCCESS, use(level, HERE));
    assertEquals(List.of(NaturaEnvironment.item("raspberry")), level.drops.stream().map(stack -> stack.getItem()).toList());
    assertEquals(2, level.getBlockState(HERE).getValue(NaturaBerryBush.AGE));
  }

  @Test
  void cropGrowsFasterOnMoistFarmlandSlowerCrowdedAndIsHarvested() {
    ServerLevel level = Game.world();
    List<Integer> bounds = new ArrayList<>();
    // Records the bound of every nextInt call and answers 1, so no roll comes out 0. Each tick
    // below makes exactly one call, so the list shows the bound each tick computed from the crop's
    // speed.
    RandomSource recording = new RandomSource(0) {
      @Override
      public int nextInt(int bound) {
        bounds.add(bound);
        return 1;
      }
    };
    BlockState barley = Game.state("barley_crop");
    level.setBlock(HERE, barley, 3);
    barley.randomTick(level, HERE, recording);
    // Moist farmland under the crop and its eight neighbours replaces the grass below HERE,
    // lifting the speed from 1 to 10.
    for (int x = -1; x <= 1; x++)
      for (int z = -1; z <= 1; z++)
        level.setBlock(HERE.offset(x, -1, z), Blocks.FARMLAND.defaultBlockState().setValue(BlockStateProperties.MOISTURE, 7), 3);
    barley.randomTick(level, HERE, recording);
    // A second barley diagonal to HERE counts as crowding and halves the speed to 5.
    level.setBlock(HERE.north().east(), barley, 3);
    // Each recorded bound is 25 divided by the speed, truncated, plus one: 25 / 1 + 1 = 26, 25 /
    // 10 + 1 = 3 and 25 / 5 + 1 = 6.
    barley.randomTick(level, HERE, recording);
    // Speed 1 on grass, 10 on moist farmland all round, 5 with a crop beside it diagonally.
    assertEquals(List.of(26, 3, 6), bounds);

    NaturaCrop crop = (NaturaCrop) barley.getBlock();
    // Bone meal is given an age 2 state while the level still holds the fresh barley; with seed 9
    // it writes age 3, and the crop then refuses more bone meal.
    crop.performBonemeal(level, RandomSource.create(9), HERE, crop.getStateForAge(2), BonemealSource.ITEM);
    assertEquals(crop.getStateForAge(3), level.getBlockState(HERE));
    assertFalse(crop.isValidBonemealTarget(level, HERE, level.getBlockState(HERE), BonemealSource.ITEM));
    // The unripe diagonal barley passes, while the ripe one is harvested back to age 1.
    assertEquals(InteractionResult.PASS, use(level, HERE.north().east()));
    assertEquals(InteractionResult.SUCCESS, use(level, HERE));
    assertEquals(crop.getStateForAge(1), level.getBlockState(HERE));

    NaturaCrop cotton = (NaturaCrop) NaturaEnvironment.block("cotton_crop");
    // Cotton at age 4 is harvested back to 2, and the drops then hold one barley and one cotton
    // stack, in harvest order.
    level.setBlock(HERE.south(), cotton.getStateForAge(4), 3);
    use(level, HERE.south());
    assertEquals(cotton.getStateForAge(2), level.getBlockState(HERE.south()));
    assertEquals(List.of(NaturaEnvironment.item("barley"), NaturaEnvironment.item("cotton")), level.drops.stream().map(stack -> stack.getItem()).toList());
  }

  @Test
  void saguaroJoinsItsNeighboursHangsFruitAndHurts() {
    ServerLevel level = Game.world("desert", Blocks.SAND);
    // The saguaro stands on the desert's sand, and the baby east of it is placed through the
    // saguaro_fruit item.
    level.setBlock(HERE, Game.state("saguaro"), 3);
    // A baby placed beside it joins that side and the sand below; the saguaro joins back.
    ((BlockItem) NaturaEnvironment.item("saguaro_fruit")).place(new BlockPlaceContext(level, HERE.east()));
    BlockState baby = level.getBlockState(HERE.east());
    assertTrue(baby.getValue(BlockStateProperties.WEST) && baby.getValue(BlockStateProperties.DOWN) && !baby.getValue(BlockStateProperties.EAST));
    assertTrue(level.getBlockState(HERE).getValue(BlockStateProperties.EAST));

    // Fruit hangs only beside the grown saguaro, and falls with it.
    level.getBlockState(HERE).randomTick(level, HERE, Game.lucky());
    // from2DDataValue(0) is south, where the lucky tick hangs the fruit.
    BlockPos fruit = HERE.relative(Direction.from2DDataValue(0));
    assertTrue(level.getBlockState(fruit).is(NaturaEnvironment.block("saguaro_fruit_block")));
    assertTrue(level.getBlockState(fruit).canSurvive(level, fruit));
    // Facing south from HERE.east().north() puts the baby behind the fruit.
    BlockState byBaby = Game.state("saguaro_fruit_block").setValue(NaturaSaguaroFruit.FACING, Direction.SOUTH);
    assertFalse(byBaby.canSurvive(level, HERE.east().north()));
    // Removing the saguaro with flag 3 also removes its fruit and clears the baby's west join.
    level.setBlock(HERE, Blocks.AIR.defaultBlockState(), 3);
    assertTrue(level.isEmptyBlock(fruit));
    assertFalse(level.getBlockState(HERE.east()).getValue(BlockStateProperties.WEST));

    Player player = new Player();
    ItemEntity item = new ItemEntity();
    // Only the player loses health from contact; the item entity stays at 20.
    baby.entityInside(level, HERE.east(), player);
    baby.entityInside(level, HERE.east(), item);
    assertEquals(19, player.health);
    assertEquals(20, item.health);
  }
}
