/*
 * Stand-in for the game's start, doing the game's part and no more: reads the mod's mods.toml and
 * constructs its @Mod class with a loading context, fires registration, posts the colour event to
 * the mod's client subscribers, builds a small overworld in several biomes and one chunk of the
 * nether, decorates every chunk with the feature that the mod's worldgen data names, runs random
 * ticks, and prints what came of it. The one argument, if given, is the seed.
 */
package net.minecraft.server;

import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.elralor.natura.environment.NaturaEnvironment;
import com.elralor.natura.environment.NaturaEnvironmentFeature;
import com.elralor.natura.environment.NaturaPlan;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.common.Tags;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Main {
  /** The overworld biomes, each with its climate, foliage colour and tags. */
  public static final Map<String, Holder<Biome>> BIOMES = new LinkedHashMap<>();
  public static final Holder<Biome> NETHER = new Holder<>(new Biome(2.0f, 0.0f, 0xBFB755), Set.of());

  static {
    BIOMES.put("forest", new Holder<>(new Biome(0.7f, 0.8f, 0x59AE30), Set.of(Tags.Biomes.IS_FOREST)));
    BIOMES.put("plains", new Holder<>(new Biome(0.8f, 0.4f, 0x77AB2F), Set.of(Tags.Biomes.IS_PLAINS)));
    BIOMES.put("hills", new Holder<>(new Biome(0.2f, 0.3f, 0x6DA36B), Set.of(Tags.Biomes.IS_HILL)));
    BIOMES.put("river", new Holder<>(new Biome(0.5f, 0.5f, 0x71A74D), Set.of(Tags.Biomes.IS_RIVER)));
    BIOMES.put("jungle", new Holder<>(new Biome(0.95f, 0.9f, 0x30BB0B), Set.of(Tags.Biomes.IS_JUNGLE)));
    BIOMES.put("swamp", new Holder<>(new Biome(0.8f, 0.9f, 0x6A7039), Set.of(Tags.Biomes.IS_SWAMP)));
    BIOMES.put("desert", new Holder<>(new Biome(2.0f, 0.0f, 0xAEA42A), Set.of(Tags.Biomes.IS_SANDY)));
  }

  private static final int CHUNKS_PER_BIOME = 3, TICKS = 12000;

  public static void main(String[] args) throws Exception {
    long seed = args.length > 0 ? Long.parseLong(args[0]) : 0;
    BusGroup bus = load();
    RegisterColorHandlersEvent.Block colors = new RegisterColorHandlersEvent.Block();
    post(colors);

    // Chunk x runs west to east through the biomes in their order, z from 0 to 1.
    List<String> names = new ArrayList<>(BIOMES.keySet());
    ServerLevel overworld = new ServerLevel(Level.OVERWORLD, pos -> BIOMES.get(names.get(Math.min(names.size() - 1, Math.max(0,
            Math.floorDiv(pos.getX(), 16 * CHUNKS_PER_BIOME))))), seed);
    int chunksX = names.size() * CHUNKS_PER_BIOME;
    for (int cx = 0; cx < chunksX; cx++)
      ground(overworld, cx * 16, 0, cx * 16 + 15, 31, names.get(cx / CHUNKS_PER_BIOME).equals("desert") ? Blocks.SAND : Blocks.GRASS_BLOCK);
    ServerLevel nether = new ServerLevel(Level.NETHER, pos -> NETHER, seed);
    ground(nether, 0, 0, 15, 15, Blocks.DIRT);

    List<Feature<?>> features = features(bus, modId());
    for (Feature<?> feature : features) {
      for (int cx = 0; cx < chunksX; cx++)
        for (int cz = 0; cz < 2; cz++)
          feature.place(overworld, new ChunkGenerator(), RandomSource.create(seed ^ cx * 341873128712L ^ cz * 132897987541L), new BlockPos(cx * 16, 0, cz * 16));
      System.out.println("the nether: place returned " + feature.place(nether, new ChunkGenerator(), RandomSource.create(seed), new BlockPos(0, 0, 0)));
    }

    CreativeModeTab tab = bus.registry(Registries.CREATIVE_MODE_TAB).values().iterator().next();
    System.out.println("registered: " + NaturaEnvironment.blocks.size() + " blocks, " + NaturaEnvironment.items.size() + " items, "
                       + bus.registry(Registries.FEATURE_TYPE).size() + " feature " + bus.registry(Registries.FEATURE_TYPE).keySet());
    System.out.println("tab: " + tab.getDisplayName().getString() + ", icon " + tab.getIconItem().getItem().id().location() + ", "
                       + tab.getDisplayItems().size() + " items");
    BlockPos forest = new BlockPos(8, 70, 8);
    for (String wood : NaturaEnvironment.WOODS) {
      Block leaves = NaturaEnvironment.block(wood + "_leaves");
      BlockTintSource tint = colors.sources.get(leaves).get(0);
      System.out.printf("tint %s: %08X, in the forest %08X%n", wood + "_leaves", tint.color(leaves.defaultBlockState()),
                        tint.colorInWorld(leaves.defaultBlockState(), overworld, forest));
    }
    System.out.println("COUNTS " + new TreeMap<>(NaturaEnvironmentFeature.COUNTS));
    System.out.println("REJECTIONS " + new TreeMap<>(NaturaPlan.REJECTIONS));
    System.out.println("standing before the ticks: " + standing(overworld));
    for (int tick = 0; tick < TICKS; tick++)
      for (int cx = 0; cx < chunksX; cx++)
        for (int cz = 0; cz < 2; cz++)
          tick(overworld, cx, cz);
    System.out.println("standing after " + TICKS + " ticks: " + standing(overworld));
  }

  /** Reads mods.toml, constructs the @Mod class of that id with a loading context and fires registration. */
  public static BusGroup load() throws Exception {
    FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
    String modId = modId();
    for (Class<?> type : classes())
      if (type.isAnnotationPresent(Mod.class) && type.getAnnotation(Mod.class).value().equals(modId))
        type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
    context.getModBusGroup().fire();
    return context.getModBusGroup();
  }

  /** The mod id that mods.toml declares. */
  private static String modId() throws Exception {
    return field(Files.readString(root().resolve("META-INF/mods.toml")), "modId");
  }

  /** Posts an event to each client subscriber's static method that takes it. */
  public static void post(Object event) throws Exception {
    for (Class<?> type : classes())
      if (type.isAnnotationPresent(Mod.EventBusSubscriber.class) && List.of(type.getAnnotation(Mod.EventBusSubscriber.class).value()).contains(Dist.CLIENT))
        for (Method method : type.getMethods())
          if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterTypes()[0] == event.getClass())
            method.invoke(null, event);
  }

  /** The features that the mod's biome modifiers add, through its placed and configured features and the registered codec. */
  public static List<Feature<?>> features(BusGroup bus, String modId) throws Exception {
    List<Feature<?>> features = new ArrayList<>();
    try (Stream<Path> modifiers = Files.list(root().resolve("data/" + modId + "/forge/biome_modifier"))) {
      for (Path modifier : modifiers.toList()) {
        String configured = Files.readString(data(field(Files.readString(data(field(Files.readString(modifier), "features"), "placed_feature")), "feature"), "configured_feature"));
        features.add(bus.registry(Registries.FEATURE_TYPE).get(Identifier.parse(field(configured, "type"))).decode(configured));
      }
    }
    return features;
  }

  /** Three blocks of dirt under a top block from min to max, the surface at y 64. */
  public static void ground(ServerLevel level, int minX, int minZ, int maxX, int maxZ, Block top) {
    for (int x = minX; x <= maxX; x++)
      for (int z = minZ; z <= maxZ; z++)
        for (int y = 60; y < 64; y++)
          level.setBlock(new BlockPos(x, y, z), (y == 63 ? top : Blocks.DIRT).defaultBlockState(), Block.UPDATE_CLIENTS);
  }

  /** One game tick of a chunk: three random blocks of each section tick, if they tick randomly. */
  private static void tick(ServerLevel level, int cx, int cz) {
    for (int section = ServerLevel.MIN_Y; section < ServerLevel.MAX_Y; section += 16)
      for (int i = 0; i < 3; i++) {
        BlockPos pos = new BlockPos(cx * 16 + level.random.nextInt(16), section + level.random.nextInt(16), cz * 16 + level.random.nextInt(16));
        BlockState state = level.getBlockState(pos);
        if (state.isRandomlyTicking())
          state.randomTick(level, pos, level.random);
      }
  }

  private static Map<String, Integer> standing(ServerLevel level) {
    Map<String, Integer> standing = new TreeMap<>();
    for (BlockState state : level.blocks.values())
      if (state.getBlock().id().location().namespace().equals("natura"))
        standing.merge(state.getBlock().id().location().path(), 1, Integer::sum);
    return standing;
  }

  private static Path data(String id, String kind) throws URISyntaxException {
    Identifier location = Identifier.parse(id);
    return root().resolve("data/" + location.namespace() + "/worldgen/" + kind + "/" + location.path() + ".json");
  }

  /** The quoted value of a key in JSON or TOML. */
  private static String field(String text, String key) {
    Matcher value = Pattern.compile("\"?" + key + "\"?\\s*[:=]\\s*\"([^\"]+)\"").matcher(text);
    value.find();
    return value.group(1);
  }

  /** The folder that the mod's classes and data were built into. */
  private static Path root() throws URISyntaxException {
    return Path.of(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI());
  }

  private static List<Class<?>> classes() throws Exception {
    List<Class<?>> classes = new ArrayList<>();
    try (Stream<Path> files = Files.walk(root())) {
      for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList())
        classes.add(Class.forName(root().relativize(file).toString().replace(".class", "").replace('/', '.'), false, Main.class.getClassLoader()));
    }
    return classes;
  }
}
