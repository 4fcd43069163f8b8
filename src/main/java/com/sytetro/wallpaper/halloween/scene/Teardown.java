/*
 * Releases the shared sprite and bat images when the service is destroyed, leaving WallpaperState
 * ready to load them again when needed.
 */
package com.sytetro.wallpaper.halloween.scene;

import com.sytetro.wallpaper.halloween.Sprites;
import com.sytetro.wallpaper.halloween.core.WallpaperState;
import com.sytetro.wallpaper.halloween.effects.animated.BatSprite;

public class Teardown {

  public static void release() {
    Sprites.release();
    BatSprite.release();
    // the next first frame loads them again
    WallpaperState.setLoadPending(true);
  }
}
