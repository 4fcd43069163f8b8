/*
 * Forwards only finger-down touches, with their position, to the ripple and touch effects; moves,
 * lifts and other actions are dropped.
 */
package com.sytetro.wallpaper.halloween.scene;

import android.view.MotionEvent;

import com.sytetro.wallpaper.halloween.effects.overlay.TouchEffect;
import com.sytetro.wallpaper.halloween.effects.animated.TouchRipple;

public class Touch {

  public static void handleTouch(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // The full action is compared, so a second finger's ACTION_POINTER_DOWN does not match.
    boolean down = event.getAction() == MotionEvent.ACTION_DOWN;
    if (down == true)
      TouchRipple.onTouch(down, x, y);
    if (down == true)
      TouchEffect.onTouch(down, x, y);
  }

}
