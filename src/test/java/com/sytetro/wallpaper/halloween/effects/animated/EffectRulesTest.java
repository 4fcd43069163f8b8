/*
 * Checks the bat wrap and ripple fade directly on the static effect state, without an engine.
 */
package com.sytetro.wallpaper.halloween.effects.animated;

import com.sytetro.wallpaper.halloween.core.ScreenHelper;
import com.sytetro.wallpaper.halloween.core.WallpaperState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class EffectRulesTest {

	@Test
	public void batWrapsAroundToTheLeftEdge() {
		WallpaperState.setContext(RuntimeEnvironment.getApplication());
		ScreenHelper.updateSize(480, 270);
		// A longer side of 480 gives a bat 48 wide, so reset puts each bat at x = -48.
		BatSprite.load(480);
		BatFlight.reset();
		assertEquals(-48f, BatFlight.x[0], 0f);
		// Each bat gets its own speed.
		assertNotEquals(BatFlight.speed[0], BatFlight.speed[1], 0f);
		BatFlight.x[0] = 270f;
		AnimatedEffects.update();
		assertEquals(-48f, BatFlight.x[0], 0f);
		BatSprite.release();
	}

	@Test
	public void rippleGrowsAndEnds() {
		TouchRipple.onTouch(true, 10f, 10f);
		int updates = 0;
		// Alpha drops 12 an update from 255, reaching 0 on update 22, while the radius grows 6
		// each time to 132. The cap of 100 keeps the loop finite.
		while (TouchRipple.alpha > 0 && updates++ < 100)
			AnimatedEffects.update();
		assertEquals(0, TouchRipple.alpha);
		assertTrue(TouchRipple.radius > 60f);
		assertTrue(updates < 100);
	}
}
