/* Stand-in for Minecraft's ambient leaves sound player; nothing is played here. */
package net.minecraft.world.level.block.sounds;

public final class AmbientLeavesBlockSoundPlayer {
  public static AmbientLeavesBlockSoundPlayer noAmbientSound() {
    return new AmbientLeavesBlockSoundPlayer();
  }
}
