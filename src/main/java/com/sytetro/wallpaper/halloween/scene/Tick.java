/*
 * Splits effect work in two: tickAll draws overlays and then animations on each frame's canvas,
 * and tickSensors advances the animations from RenderThread.
 */
package com.sytetro.wallpaper.halloween.scene;

import com.sytetro.wallpaper.halloween.effects.overlay.OverlayEffects;
import com.sytetro.wallpaper.halloween.effects.animated.AnimatedEffects;

public class Tick {

  public static void tickAll() {
    OverlayEffects.draw();
    AnimatedEffects.draw();
  }

  public static void tickSensors() {
    AnimatedEffects.update();
  }
}
