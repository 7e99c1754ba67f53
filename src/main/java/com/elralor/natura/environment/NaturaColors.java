/*
 * Registers block tint sources on the client. Maple leaves get one fixed colour and the
 * silverbell, tiger, willow and sakura leaves another, while amaranth, eucalyptus and hopseed
 * follow the biome foliage colour in the world and use a fixed colour otherwise.
 */
package com.elralor.natura.environment;

import java.util.List;

import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "natura", value = Dist.CLIENT)
public final class NaturaColors {

  @SubscribeEvent
  public static void colors(RegisterColorHandlersEvent.Block event) {
    event.register(List.of(BlockTintSources.constant(0xFFCC5718)), NaturaEnvironment.block("maple_leaves"));
    event.register(List.of(new BlockTintSource() {
      @Override
      public int color(BlockState state) {
        // Returned where only the state is given, with no level or position to sample.
        return 0xFF99CD51;
      }

      @Override
      public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        // Addition binds before &, so 0x222222 is added to the foliage colour, the sum is masked
        // to 24 bits and the top byte is set to 0xFF. Foliage 0x10A030 gives 0xFF32C252, and any
        // channel above 0xDD carries into the channel above it.
        return 0xFF000000 | (BiomeColors.getAverageFoliageColor(level, pos) + 0x222222 & 0xFFFFFF);
      }
    }), NaturaEnvironment.block("amaranth_leaves"));
    event.register(List.of(new BlockTintSource() {
      @Override
      public int color(BlockState state) {
        return 0xFF77AB2F;
      }

      @Override
      public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
        return 0xFF000000 | BiomeColors.getAverageFoliageColor(level, pos);
      }
    }), NaturaEnvironment.block("eucalyptus_leaves"), NaturaEnvironment.block("hopseed_leaves"));
    event.register(List.of(BlockTintSources.constant(0xFFFFFFFF)), NaturaEnvironment.block("silverbell_leaves"), NaturaEnvironment.block("tiger_leaves"), NaturaEnvironment.block("willow_leaves"), NaturaEnvironment.block("sakura_leaves"));
  }

}
