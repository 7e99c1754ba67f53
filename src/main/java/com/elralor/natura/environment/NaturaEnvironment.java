/*
 * Declares the mod's registers for blocks, items, a creative tab and a world feature, and fills
 * them from a static initializer. Each wood gets a log, planks, leaves and a sapling, and each
 * berry gets an edible item and a bush, alongside crops with seed items, a flower and saguaro
 * blocks. register and item record every entry in name-keyed maps that block and item read back,
 * and the tab lists every item in that order. The constructor attaches all four registers to the
 * mod bus, and only that makes the deferred entries register.
 */
package com.elralor.natura.environment;

import com.mojang.serialization.MapCodec;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.sounds.AmbientLeavesBlockSoundPlayer;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod("natura")
public final class NaturaEnvironment {

  public static final String[] WOODS = new String[] { "maple", "silverbell", "amaranth", "tiger", "willow", "eucalyptus", "hopseed", "sakura" };
  public static final String[] BERRIES = new String[] { "raspberry", "blueberry", "blackberry", "maloberry" };

  public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "natura");
  public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "natura");
  public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "natura");
  
  public static final DeferredRegister<MapCodec<? extends Feature<?>>> FEATURES = DeferredRegister.create(Registries.FEATURE_TYPE, "natura");

  /**
   * Insertion-ordered so the creative tab shows items in registration order. Keys are the bare
   * registry paths.
   */
  public static final Map<String, RegistryObject<? extends Block>> blocks = new LinkedHashMap<>();
  public static final Map<String, RegistryObject<? extends Item>> items = new LinkedHashMap<>();

  public static Identifier id(String path) {
    return Identifier.fromNamespaceAndPath("natura", path);
  }

  public static BlockBehaviour.Properties properties(String identifier, Block from) {
    // Copies every property of the given vanilla block and sets the block's registry key in the
    // natura namespace.
    return BlockBehaviour.Properties.ofFullCopy(from).setId(ResourceKey.create(Registries.BLOCK, id(identifier)));
  }

  public static Item.Properties itemProperties(String identifier) {
    return new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id(identifier)));
  }

  static void register(String identifier, Function<BlockBehaviour.Properties, ? extends Block> constructor, Block from) {
    // Both suppliers are deferred, so object.get() is only called when the item supplier runs,
    // after the block has been created.
    RegistryObject<? extends Block> object = BLOCKS.register(identifier, () -> constructor.apply(properties(identifier, from)));

    blocks.put(identifier, object);

    items.put(identifier, ITEMS.register(identifier, () -> new BlockItem(object.get(), itemProperties(identifier))));
  }

  static void item(String identifier, boolean food) {
    items.put(identifier, ITEMS.register(identifier, () -> {
      Item.Properties properties = itemProperties(identifier);

      if (food) {
        // Every edible item gets nutrition 1 and saturation modifier 0.1.
        properties = properties.food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.1F).build());
      }

      return new Item(properties);
    }));
  }

  public static Block block(String identifier) {
    // For an unknown identifier, blocks.get returns null and this throws NullPointerException.
    // Call it only after registration has produced the entry.
    return blocks.get(identifier).get();
  }

  public static Item item(String identifier) {
    return items.get(identifier).get();
  }

  static {
    // The static block must stay below the fields it uses, since static initializers run in text
    // order.
    for (String wood : WOODS) {
      register(wood + "_log", RotatedPillarBlock::new, Blocks.OAK_LOG);
      register(wood + "_planks", Block::new, Blocks.OAK_PLANKS);
      register(wood + "_leaves", (properties) -> new LeavesBlock(AmbientLeavesBlockSoundPlayer.noAmbientSound(), properties), Blocks.OAK_LEAVES);
      register(wood + "_sapling", (properties) -> new NaturaSapling(wood, properties), Blocks.OAK_SAPLING);
    }

    for (String berry : BERRIES) {
      item(berry, true);

      register("overworld_berrybush_" + berry, (properties) -> new NaturaBerryBush(berry, properties), Blocks.SWEET_BERRY_BUSH);
    }

    item("barley", false);
    item("cotton", false);

    register("barley_crop", NaturaCrop.Barley::new, Blocks.SHORT_GRASS);
    register("cotton_crop", NaturaCrop.Cotton::new, Blocks.SHORT_GRASS);

    // block(...) is called inside the supplier, so the crop is looked up when the item is created,
    // not while this static block runs.
    items.put("barley_seeds", ITEMS.register("barley_seeds", () -> new BlockItem(block("barley_crop"), itemProperties("barley_seeds"))));
    items.put("cotton_seeds", ITEMS.register("cotton_seeds", () -> new BlockItem(block("cotton_crop"), itemProperties("cotton_seeds"))));

    register("bluebells_flower", BushBlock::new, Blocks.BLUE_ORCHID);

    register("saguaro", (properties) -> new NaturaSaguaro(false, properties), Blocks.CACTUS);
    register("saguaro_baby", (properties) -> new NaturaSaguaro(true, properties), Blocks.CACTUS);
    register("saguaro_fruit_block", NaturaSaguaroFruit::new, Blocks.POPPY);

    // The saguaro fruit item is edible and, as a BlockItem, places saguaro_baby.
    items.put("saguaro_fruit", ITEMS.register("saguaro_fruit", () -> new BlockItem(block("saguaro_baby"), itemProperties("saguaro_fruit").food(new FoodProperties.Builder().nutrition(1).saturationModifier(0.1F).build()))));

    // The icon is the maple log item, and displayItems adds every entry of items, block items
    // included.
    TABS.register("overworld", () -> CreativeModeTab.builder().title(Component.literal("Natura")).icon(() -> new ItemStack(item("maple_log"))).displayItems((params, output) -> {
      items.values().forEach((item) -> {
        output.accept(item.get());
      });
    }).build());
  }

  public static boolean treeSoil(BlockState state) {
    // Shared ground test that berry bushes and crops use in mayPlaceOn.
    return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.DIRT) || state.is(Blocks.FARMLAND) || state.is(BlockTags.DIRT);
  }

  /**
   * Registers the feature's codec under the name overworld_environment. As a static field it is
   * registered with FEATURES before the constructor runs.
   */
  public static final RegistryObject<MapCodec<NaturaEnvironmentFeature>> ENVIRONMENT = FEATURES.register("overworld_environment", () -> NaturaEnvironmentFeature.CODEC);

  public NaturaEnvironment(FMLJavaModLoadingContext context) {
    var bus = context.getModBusGroup();

    // Without these calls none of the deferred entries above would be registered.
    BLOCKS.register(bus);
    ITEMS.register(bus);
    FEATURES.register(bus);
    TABS.register(bus);
  }

}
