package com.sytetro.wallpaper.halloween.scene;

import com.sytetro.wallpaper.halloween.effects.overlay.SensorFeed;
import com.sytetro.wallpaper.halloween.effects.animated.EffectLoader;

public class Tick {

  /**
   * Called from drawFrame after the background bitmap has been drawn.
   */
  public static void tickAll() {
    SensorFeed.draw();
    EffectLoader.draw();
  }

  /**
   * Called from RenderThread about every 25 ms while it is unpaused.
   */
  public static void tickSensors() {
    EffectLoader.update();
  }
}
