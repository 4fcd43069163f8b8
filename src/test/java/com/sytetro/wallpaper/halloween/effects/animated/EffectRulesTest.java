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
		SceneUpdater.load(480);
		ScenePainter.reset();
		assertEquals(-48f, ScenePainter.x[0], 0f);
		assertNotEquals(ScenePainter.speed[0], ScenePainter.speed[1], 0f);
		ScenePainter.x[0] = 270f;
		EffectLoader.update();
		assertEquals(-48f, ScenePainter.x[0], 0f);
		SceneUpdater.release();
	}

	@Test
	public void rippleGrowsAndEnds() {
		TouchRipple.onTouch(true, 10f, 10f);
		int updates = 0;
		while (TouchRipple.alpha > 0 && updates++ < 100)
			EffectLoader.update();
		assertEquals(0, TouchRipple.alpha);
		assertTrue(TouchRipple.radius > 60f);
		assertTrue(updates < 100);
	}
}
