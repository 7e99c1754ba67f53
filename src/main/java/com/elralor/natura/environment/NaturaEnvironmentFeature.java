/*
 * Places Natura trees, saguaros, berry bushes and crops during overworld chunk decoration. place
 * checks the dimension and samples one biome at the surface in the middle of the 16x16 square,
 * then rolls per-biome chances that call tree, saguaro, berry and crop. Each of those builds a
 * NaturaPlan, lets a generator or its own loop write into the plan's proxy world, and then commits
 * the plan to the real level as a whole or not at all. Every stage adds to the shared COUNTS
 * tallies, keyed by stage and name, so attempts, planned sizes and placed blocks can be compared.
 */
package com.elralor.natura.environment;

import com.mojang.serialization.MapCodec;
import com.elralor.natura.world.worldgen.berry.overworld.OverworldBerryBushGenerator;
import com.elralor.natura.world.worldgen.saguaro.SaguaroGenerator;
import com.elralor.natura.world.worldgen.trees.BaseTreeGenerator;
import com.elralor.natura.world.worldgen.trees.overworld.EucalyptusTreeGenerator;
import com.elralor.natura.world.worldgen.trees.overworld.HopseedTreeGenerator;
import com.elralor.natura.world.worldgen.trees.overworld.OverworldTreeGenerator;
import com.elralor.natura.world.worldgen.trees.overworld.SakuraTreeGenerator;
import com.elralor.natura.world.worldgen.trees.overworld.WillowTreeGenerator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.LongAdder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.common.Tags;

public final class NaturaEnvironmentFeature implements Feature<Void> {
  /**
   * Tallies keyed by an optional stage prefix plus a tree, berry or crop name; ConcurrentHashMap
   * with LongAdder lets concurrent callers add without losing counts.
   */
  public static final Map<String, LongAdder> COUNTS = new ConcurrentHashMap<>();
  /**
   * The feature has no configuration, so the codec is a unit codec that yields a new instance.
   */
  public static final MapCodec<NaturaEnvironmentFeature> CODEC = MapCodec.unit(
          NaturaEnvironmentFeature::new);

  @Override
  public MapCodec<NaturaEnvironmentFeature> codec() {
    return CODEC;
  }

  /**
   * Zero and negative amounts are skipped, so a key only appears once something positive was
   * recorded; a rejected commit returning 0 leaves that tree's placed key untouched.
   */
  private static void count(String key, int amount) {
    if (amount > 0)
      COUNTS.computeIfAbsent(key, unused -> new LongAdder()).add(amount);
  }

  /**
   * Loads the blocks named tree_log and tree_leaves, then picks a generator by name; any unlisted
   * name, such as maple or silverbell, gets the default overworld shape. The numeric pairs go
   * straight to the generator constructors, and lush reaches every generator except eucalyptus.
   */
  public static BaseTreeGenerator generator(String tree, boolean lush) {
    BlockState log  = NaturaEnvironment.block(tree + "_log").defaultBlockState(),
               leaf = NaturaEnvironment.block(tree + "_leaves").defaultBlockState();

    return switch (tree) {
      case "willow" -> new WillowTreeGenerator(4, 5, log, leaf, false, lush);
      case "hopseed" -> new HopseedTreeGenerator(2, 3, log, leaf, false, lush);
      case "eucalyptus" -> new EucalyptusTreeGenerator(6, 3, log, leaf, false);
      case "sakura" -> new SakuraTreeGenerator(log, leaf, false, lush);
      case "amaranth" -> new OverworldTreeGenerator(9, 8, log, leaf, false, lush);
      case "tiger" -> new OverworldTreeGenerator(6, 4, log, leaf, false, lush);
      default -> new OverworldTreeGenerator(4, 2, log, leaf, false, lush);
    };
  }

  /**
   * Returns the number of blocks actually committed, or 0 when the column is blocked or the plan
   * is rejected; successOnFail also serves as the lush flag.
   */
  public static int tree(String tree, WorldGenLevel level, BlockPos origin, RandomSource random,
                         boolean successOnFail) {
    count("attempted_" + tree, 1);

    // Height of the column above origin that must be clear: 18 for amaranth and sakura, 11 for
    // tiger, 10 for all others.
    int space = tree.equals("amaranth") ?
                18 :
                tree.equals("sakura") ? 18 : tree.equals("tiger") ? 11 : 10;

    // Every block from origin upward must be air, replaceable, leaves or a sapling, with no block
    // entity and no fluid; one failure aborts before any generator runs, so a sakura with a solid
    // block 17 above origin is never attempted.
    for (int h = 0; h < space; h++) {
      BlockState state = level.getBlockState(origin.above(h));
      if (state.hasBlockEntity() ||
          !state.getFluidState().isEmpty()
          || !(state.isAir() ||
               state.canBeReplaced() ||
               state.is(BlockTags.LEAVES) ||
               state.is(BlockTags.SAPLINGS)))
        return 0;
    }

    // All generator writes go through delayed.world, so nothing reaches the level until commit.
    NaturaPlan delayed = new NaturaPlan(level, origin);
    // Clearing the origin inside the plan lets the generator see air there; this write also counts
    // toward the plan's size.
    if (successOnFail)
      delayed.world.setBlock(origin, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);

    // Generate into the plan, then commit it to the level.

    generator(tree, successOnFail).generateTree(random,
                                                delayed.world,
                                                tree.equals("hopseed") ? origin.below() : origin);
    // planned_ counts distinct positions written, including a cleared origin; hopseed was grown
    // from the block below origin.
    count("planned_" + tree, delayed.size());
    // A plan of one write or fewer is discarded, which covers the case where only the cleared
    // origin was planned.
    int placed = delayed.size() > 1 ? delayed.commit() : 0;
    count(tree, placed);
    return placed;
  }

  /**
   * Unlike tree there is no clearance check and no minimum size, so an empty plan is refused
   * inside commit and yields 0; NaturaSaguaro's baby block grows through this method.
   */
  public static int saguaro(WorldGenLevel level, BlockPos origin, RandomSource random,
                            boolean successOnFail) {
    NaturaPlan delayed = new NaturaPlan(level, origin);
    SaguaroGenerator saguaro = new SaguaroGenerator(
            NaturaEnvironment.block("saguaro").defaultBlockState(),
            successOnFail, false);
    saguaro.generateSaguaro(random, delayed.world, origin);
    int placed = delayed.commit();
    count("saguaro", placed);
    return placed;
  }

  /**
   * Builds one bush of the overworld_berrybush_<tree> block, handing the generator origin's Y;
   * placed counts go under the bare berry name.
   */
  public static int berry(String tree, WorldGenLevel level, BlockPos origin, RandomSource random) {
    NaturaPlan delayed = new NaturaPlan(level, origin);

    OverworldBerryBushGenerator generator = new OverworldBerryBushGenerator(origin.getY(),
                                                                            NaturaEnvironment.block(
                                                                                    "overworld_berrybush_" + tree)
                                                                              .defaultBlockState());
    generator.generateBush(random, delayed.world, origin);
    int placed = delayed.commit();
    count(tree, placed);
    return placed;
  }

  /**
   * x and z are absolute world coordinates; the result sits on the first block above
   * motion-blocking terrain, ignoring leaves, so trees start on the ground beneath any canopy.
   */
  private static BlockPos surface(WorldGenLevel level, int x, int z) {
    return new BlockPos(x,
                        level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z),
                        z);
  }

  /**
   * Rolls one chance in frequency; on success makes tries independent attempts at random surface
   * points in the 16x16 square from origin, so a frequency of 1 always proceeds.
   */
  private static void attemptTree(String tree, int frequency, int tries, WorldGenLevel level,
                                  BlockPos origin, RandomSource random) {
    if (random.nextInt(frequency) == 0)
      for (int t = 0; t < tries; t++)
        tree(tree, level, surface(level, origin.getX() + random.nextInt(16),
                                  origin.getZ() + random.nextInt(16)), random, false);
  }

  /**
   * Inclusive range test on the biome's base temperature and modified downfall; temperature 0.8
   * with downfall 0.4 passes the first berry row below.
   */
  private static boolean climate(Biome biome, float minT, float maxT, float minH, float maxH) {
    float temp = biome.getBaseTemperature(), h = biome.getModifiedClimateSettings().downfall();
    return temp >= minT && temp <= maxT && h >= minH && h <= maxH;
  }

  /**
   * Scatters the crop around origin into one plan; crop blocks are set to their maximum age so
   * they appear fully grown.
   */
  public static int crop(String crop, WorldGenLevel level, BlockPos origin, RandomSource random) {
    NaturaPlan delayed = new NaturaPlan(level, origin);
    BlockState state = NaturaEnvironment.block(crop).defaultBlockState();

    // Bluebells get 40 tries with vertical spread of -7 to 7; other crops get 64 tries with -3 to
    // 3; horizontal spread is -7 to 7 for all.
    int tries = crop.equals("bluebells_flower") ?
                40 : 64;

    if (state.getBlock() instanceof NaturaCrop c)
      state = c.getStateForAge(c.getMaxAge());

    for (int t = 0; t < tries; t++) {
      BlockPos tgt = origin.offset(random.nextInt(8) - random.nextInt(8),
                                   crop.equals("bluebells_flower") ?
                                   random.nextInt(8) - random.nextInt(8) :
                                   random.nextInt(4) - random.nextInt(4),
                                   random.nextInt(8) - random.nextInt(8));
      // Both checks read through the plan, so a spot filled by an earlier try counts as occupied
      // and canSurvive sees planned neighbours.
      if (delayed.world.isEmptyBlock(tgt) && state.canSurvive(delayed.world, tgt))
        delayed.world.setBlock(tgt, state, Block.UPDATE_CLIENTS);
    }
    int placed = delayed.commit();
    count(crop, placed);
    return placed;
  }


  /**
   * Returns true for every overworld call even when nothing was placed; other dimensions return
   * false at once.
   */
  @Override
  public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random,
                       BlockPos origin) {
    if (level.getLevel().dimension() != Level.OVERWORLD)
      return false;

    // This single sample decides every biome and climate roll in the call.
    Holder<Biome> biome = level.getBiome(
            surface(level, origin.getX() + 8, origin.getZ() + 8));

    count("feature_calls", 1);

    if (biome.is(Tags.Biomes.IS_FOREST)) {
      attemptTree("sakura", 50, 3, level, origin, random);
      attemptTree("eucalyptus", 25, 1, level, origin, random);
    }

    if (biome.is(Tags.Biomes.IS_PLAINS))
      attemptTree("eucalyptus", 37, 1, level, origin, random);

    if (biome.is(Tags.Biomes.IS_MOUNTAIN) || biome.is(Tags.Biomes.IS_HILL)) {
      attemptTree("hopseed", 10, 1, level, origin, random);
      // Eucalyptus goes ahead in 10 of 25 calls, since a frequency of 1 always passes.
      if (random.nextInt(25) < 10)
        attemptTree("eucalyptus", 1, 1, level, origin, random);
    }

    if (biome.is(Tags.Biomes.IS_RIVER)) {
      attemptTree("sakura", 10, 3, level, origin, random);
      attemptTree("willow", 10, 1, level, origin, random);
    }

    // Jungles attempt amaranth on every call.
    if (biome.is(Tags.Biomes.IS_JUNGLE))
      attemptTree("amaranth", 1, 1, level, origin, random);

    // Forests roll sakura and eucalyptus above and maple, silverbell and tiger here, each chance
    // independent of the others.
    if (biome.is(Tags.Biomes.IS_FOREST)) {
      attemptTree("maple", 10, 1, level, origin, random);
      attemptTree("silverbell", 70, 1, level, origin, random);
      attemptTree("tiger", 30, 1, level, origin, random);
    }

    if (biome.is(Tags.Biomes.IS_SWAMP))
      attemptTree("willow", 10, 3, level, origin, random);

    // Sandy biomes get one saguaro attempt in 5 calls, at a random surface point.
    if (biome.is(Tags.Biomes.IS_SANDY) && random.nextInt(5) == 0)
      saguaro(level, surface(level, origin.getX() + random.nextInt(16),
                             origin.getZ() + random.nextInt(16)), random, false);

    // BERRIES and the two berry arrays are read in parallel by index.
    int[] berryFrequencies = new int[] {30, 34, 48, 40};
    // Per berry: min temperature, max temperature, min downfall, max downfall
    float[][] berryClimates = new float[][] {
            {0.6f, 2.0f, 0.2f, 0.93f},
            {0.3f, 0.81f, 0.3f, 0.8f},
            {0.5f, 5.0f, 0.6f, 3.0f},
            {0.0f, 0.3f, 0.0f, 5.0f},
    };

    // The chance is drawn before the climate test, so the random sequence advances the same way in
    // every biome.
    for (int berry = 0; berry < NaturaEnvironment.BERRIES.length; berry++)
      if (random.nextInt(berryFrequencies[berry]) == 0 &&
          climate(biome.value(), berryClimates[berry][0],
                  berryClimates[berry][1], berryClimates[berry][2],
                  berryClimates[berry][3]))
        berry(NaturaEnvironment.BERRIES[berry], level, surface(level, origin.getX() + random.nextInt(16),
                                                  origin.getZ() + random.nextInt(16)), random);

    // Swamps add a blackberry attempt at 1 in 16, outside the climate table.
    if (biome.is(Tags.Biomes.IS_SWAMP) && random.nextInt(16) == 0)
      berry("blackberry", level, surface(level, origin.getX() + random.nextInt(16),
                                         origin.getZ() + random.nextInt(16)), random);

    String[] grassCrops = new String[]
            {
                    "barley_crop",
                    "cotton_crop",
                    "bluebells_flower",
            };

    // Barley rolls 1 in 5, cotton and bluebells 1 in 12, and bluebells skip the climate test;
    // barley and cotton are scattered twice at one tile, the second plan reading the blocks the
    // first has already committed.
    for (String crop : grassCrops) {
      if (random.nextInt(crop.equals("barley_crop") ? 5 : 12) == 0
          && (crop.equals("bluebells_flower")
              || climate(biome.value(), 0.11f, 1.0f, 0.11f, 2.0f))) {
        BlockPos tile = surface(level, origin.getX() + random.nextInt(16),
                                origin.getZ() + random.nextInt(16));
        crop(crop, level, tile, random);
        if (!crop.equals("bluebells_flower"))
          crop(crop, level, tile, random);
      }
    }
    return true;
  }
}
