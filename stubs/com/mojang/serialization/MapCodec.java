/* Stand-in for DataFixerUpper's MapCodec: only the unit codec, whose decoding yields a new value. */
package com.mojang.serialization;

import java.util.function.Supplier;

public final class MapCodec<A> {
  private final Supplier<A> unit;

  private MapCodec(Supplier<A> unit) {
    this.unit = unit;
  }

  public static <A> MapCodec<A> unit(Supplier<A> unit) {
    return new MapCodec<>(unit);
  }

  /** A unit codec reads nothing of its input. */
  public A decode(String input) {
    return unit.get();
  }
}
