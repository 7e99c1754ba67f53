/* Stand-in for Forge's RegistryObject: an entry that exists once its register has fired. */
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

/**
 * Keeps the supplier's own result, whereas Forge looks the value up in the registry after
 * registration.
 */
public final class RegistryObject<T> implements Supplier<T> {
  private final Identifier id;
  private final Supplier<? extends T> supplier;
  private T value;

  RegistryObject(Identifier id, Supplier<? extends T> supplier) {
    this.id = id;
    this.supplier = supplier;
  }

  void create() {
    value = supplier.get();
  }

  public Identifier getId() {
    return id;
  }

  @Override
  public T get() {
    if (value == null)
      throw new IllegalStateException("Registry object not present: " + id);
    return value;
  }
}
