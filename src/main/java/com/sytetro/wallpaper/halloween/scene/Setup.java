package com.sytetro.wallpaper.halloween.scene;

import com.sytetro.wallpaper.halloween.Sprites;
import com.sytetro.wallpaper.halloween.effects.overlay.SceneSetup;
import com.sytetro.wallpaper.halloween.effects.animated.BatFlight;
import com.sytetro.wallpaper.halloween.effects.animated.BatSprite;
import com.sytetro.wallpaper.halloween.core.WallpaperState;

public class Setup {

  public static void loadAll() {
    // reset offsets and reload sprites for the screen's larger side
    int i = (int) WallpaperState.getLongSide();

    resetOffsets(i);
    Sprites.load(i);

    BatSprite.load(i);
  }

  // reset wallpaper offsets
  static void resetOffsets(int height) {
    try {
      WallpaperState.setOffsetX(0);
      WallpaperState.setOffsetY(0);
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Runs once after each surface change, when drawFrame sees the restart flag set. Exceptions are logged
   * so drawing continues.
   */
  public static void startAll() {
    try {
      SceneSetup.reset();
      BatFlight.reset();
    }catch (Exception e){
      e.printStackTrace();
    }
  }
}
