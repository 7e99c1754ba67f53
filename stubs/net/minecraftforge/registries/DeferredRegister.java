/* Stand-in for Forge's DeferredRegister: entries that are created when the bus it attaches to fires. */
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.eventbus.api.bus.BusGroup;

public final class DeferredRegister<T> {
  private final ResourceKey<T> registry;
  private final String namespace;
  private final List<RegistryObject<? extends T>> entries = new ArrayList<>();

  private DeferredRegister(ResourceKey<T> registry, String namespace) {
    this.registry = registry;
    this.namespace = namespace;
  }

  public static <T> DeferredRegister<T> create(ResourceKey<T> registry, String namespace) {
    return new DeferredRegister<>(registry, namespace);
  }

  public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
    RegistryObject<I> object = new RegistryObject<>(Identifier.fromNamespaceAndPath(namespace, name), supplier);
    entries.add(object);
    return object;
  }

  public void register(BusGroup bus) {
    bus.attach(this);
  }

  public ResourceKey<T> getRegistry() {
    return registry;
  }

  public List<RegistryObject<? extends T>> getEntries() {
    return entries;
  }

  /** Creates every entry in the order it was registered; the bus calls it. */
  public void fire() {
    entries.forEach(RegistryObject::create);
  }
}
