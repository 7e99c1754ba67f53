/*
 * After Game has loaded the mod, checks that each wood, berry, crop, flower and saguaro block and
 * item is registered under natura. It also checks that seeds and saguaro fruit place their blocks,
 * and that the feature type and the creative tab are registered.
 */
package com.elralor.natura.environment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.RegistryObject;

class RegistrationTest {

  private static void registered(String name) {
    // Checks only the item id, for items with no block.
    assertEquals("natura:" + name, NaturaEnvironment.item(name).id().location().toString());
  }

  private static void block(String name) {
    // Also checks that the item of the same name places that very block.
    assertEquals("natura:" + name, NaturaEnvironment.block(name).id().location().toString());
    assertEquals(NaturaEnvironment.block(name), ((BlockItem) NaturaEnvironment.item(name)).getBlock());
  }

  @Test
  void loadingRegistersEveryBlockItemTheFeatureAndTheTab() {
    ServerLevel level = Game.world("desert", Blocks.SAND);
    for (String wood : NaturaEnvironment.WOODS)
      for (String kind : List.of("_log", "_planks", "_leaves", "_sapling"))
        block(wood + kind);
    for (String berry : NaturaEnvironment.BERRIES) {
      block("overworld_berrybush_" + berry);
      registered(berry);
      // Each berry item is also a food.
      assertNotNull(NaturaEnvironment.item(berry).food(), berry);
    }
    for (String name : List.of("barley_crop", "cotton_crop", "bluebells_flower", "saguaro", "saguaro_baby", "saguaro_fruit_block"))
      block(name);
    for (String name : List.of("barley", "cotton", "barley_seeds", "cotton_seeds", "saguaro_fruit"))
      registered(name);
    assertNotNull(NaturaEnvironment.item("saguaro_fruit").food());

    // Seeds place their crop on farmland, and the saguaro fruit places a baby saguaro on sand.
    level.setBlock(Game.SURFACE.below().east(), Blocks.FARMLAND.defaultBlockState(), 3);
    assertEquals(InteractionResult.SUCCESS, ((BlockItem) NaturaEnvironment.item("cotton_seeds")).place(new BlockPlaceContext(level, Game.SURFACE.east())));
    assertTrue(level.getBlockState(Game.SURFACE.east()).is(NaturaEnvironment.block("cotton_crop")));
    assertEquals(NaturaEnvironment.block("barley_crop"), ((BlockItem) NaturaEnvironment.item("barley_seeds")).getBlock());
    // On the desert's sand, the fruit item places a baby saguaro.
    assertEquals(InteractionResult.SUCCESS, ((BlockItem) NaturaEnvironment.item("saguaro_fruit")).place(new BlockPlaceContext(level, Game.SURFACE)));
    assertTrue(level.getBlockState(Game.SURFACE).is(NaturaEnvironment.block("saguaro_baby")));

    // The feature type registered as overworld_environment is the very CODEC object.
    assertEquals(NaturaEnvironmentFeature.CODEC, Game.BUS.registry(Registries.FEATURE_TYPE).get(NaturaEnvironment.id("overworld_environment")));

    CreativeModeTab tab = Game.BUS.registry(Registries.CREATIVE_MODE_TAB).get(NaturaEnvironment.id("overworld"));
    assertEquals("Natura", tab.getDisplayName().getString());
    assertEquals(NaturaEnvironment.item("maple_log"), tab.getIconItem().getItem());
    // The tab lists every registered item, in the iteration order of NaturaEnvironment.items.
    assertEquals(NaturaEnvironment.items.values().stream().<Item>map(RegistryObject::get).toList(), tab.getDisplayItems());
  }
}
