/* Stand-in for Minecraft's Biome: its climate and foliage colour. */
package net.minecraft.world.level.biome;

public final class Biome {
  private final float temperature;
  private final ClimateSettings climate;
  private final int foliageColor;

  public Biome(float temperature, float downfall, int foliageColor) {
    this.temperature = temperature;
    this.climate = new ClimateSettings(downfall);
    this.foliageColor = foliageColor;
  }

  public float getBaseTemperature() {
    return temperature;
  }

  public ClimateSettings getModifiedClimateSettings() {
    return climate;
  }

  /**
   * Gives the fixed colour; Minecraft may derive it from climate.
   */
  public int getFoliageColor() {
    return foliageColor;
  }

  public record ClimateSettings(float downfall) {
  }
}
