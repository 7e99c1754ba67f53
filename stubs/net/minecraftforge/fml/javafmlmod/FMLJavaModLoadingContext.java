/* Stand-in for Forge's loading context that the loader hands the mod's constructor. */
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class FMLJavaModLoadingContext {
  private final BusGroup bus = new BusGroup();

  public BusGroup getModBusGroup() {
    return bus;
  }
}
