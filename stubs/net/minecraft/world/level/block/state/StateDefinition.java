/* Stand-in for Minecraft's StateDefinition: the properties of a block and its first state. */
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
  private final S any;

  private StateDefinition(S any) {
    this.any = any;
  }

  /** The state with each property at its first possible value. */
  public S any() {
    return any;
  }

  public static final class Builder<O, S> {
    private final O owner;
    private final Map<Property<?>, Comparable<?>> values = new HashMap<>();

    public Builder(O owner) {
      this.owner = owner;
    }

    public Builder<O, S> add(Property<?>... properties) {
      for (Property<?> property : properties)
        values.put(property, property.getPossibleValues().get(0));
      return this;
    }

    public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
      return new StateDefinition<>(factory.apply(owner, Map.copyOf(values)));
    }
  }
}
