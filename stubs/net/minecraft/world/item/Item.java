/* Stand-in for Minecraft's Item: its registry key and, if edible, its food. */
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.food.FoodProperties;

/**
 * Accepts properties without an id, where Minecraft's constructor throws.
 */
public class Item {
  private final Properties properties;

  public Item(Properties properties) {
    this.properties = properties;
  }

  public ResourceKey<Item> id() {
    return properties.id;
  }

  public FoodProperties food() {
    return properties.food;
  }

  public static class Properties {
    private ResourceKey<Item> id;
    private FoodProperties food;

    public Properties setId(ResourceKey<Item> id) {
      this.id = id;
      return this;
    }

    public Properties food(FoodProperties food) {
      this.food = food;
      return this;
    }
  }
}
