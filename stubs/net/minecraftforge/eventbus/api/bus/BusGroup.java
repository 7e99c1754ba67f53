/*
 * Stand-in for Forge's mod bus group: the registers attached to it fire when the host fires the
 * group, blocks before items before the rest, and the host reads each registry's entries.
 */
package net.minecraftforge.eventbus.api.bus;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class BusGroup {
  private final List<DeferredRegister<?>> registers = new ArrayList<>();

  public void attach(DeferredRegister<?> register) {
    registers.add(register);
  }

  public void fire() {
    List<ResourceKey<?>> first = List.of(Registries.BLOCK, Registries.ITEM);
    registers.sort(Comparator.comparingInt(register -> first.contains(register.getRegistry()) ? first.indexOf(register.getRegistry()) : first.size()));
    registers.forEach(DeferredRegister::fire);
  }

  /** The entries of one registry by id, once the group has fired. */
  @SuppressWarnings("unchecked")
  public <T> Map<Identifier, T> registry(ResourceKey<T> registry) {
    Map<Identifier, T> entries = new LinkedHashMap<>();
    for (DeferredRegister<?> register : registers)
      if (register.getRegistry().equals(registry))
        for (RegistryObject<?> entry : register.getEntries())
          entries.put(entry.getId(), (T) entry.get());
    return entries;
  }
}
