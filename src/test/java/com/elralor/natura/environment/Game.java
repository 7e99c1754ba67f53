/*
 * Loads the mod once through the stand-in game's start, as the game does, and builds small worlds
 * for the tests.
 */
package com.elralor.natura.environment;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.bus.BusGroup;

final class Game {

  static final BusGroup BUS;

  /**
   * The first block above the ground of every test world.
   */
  static final BlockPos SURFACE = new BlockPos(0, 64, 0);

  static {
    try {
      BUS = Main.load();
    } catch (Exception exception) {
      throw new ExceptionInInitializerError(exception);
    }
  }

  /**
   * A 49 by 49 overworld of the given biome around SURFACE, with the given block on top of dirt.
   */
  static ServerLevel world(String biome, Block top) {
    ServerLevel level = new ServerLevel(Level.OVERWORLD, pos -> Main.BIOMES.get(biome), 1);
    Main.ground(level, -24, -24, 24, 24, top);
    return level;
  }

  static ServerLevel world() {
    return world("plains", Blocks.GRASS_BLOCK);
  }

  static BlockState state(String name) {
    return NaturaEnvironment.block(name).defaultBlockState();
  }

  /**
   * The mod's blocks of that name standing in the level.
   */
  static List<BlockState> standing(ServerLevel level, String name) {
    return level.blocks.values().stream().filter(state -> state.is(NaturaEnvironment.block(name))).toList();
  }

  /**
   * A random source whose nextInt always gives 0, so every chance passes.
   */
  static RandomSource lucky() {
    return new RandomSource(0) {
      @Override
      public int nextInt(int bound) {
        return 0;
      }
    };
  }
}
