/*
 * Hosts the wallpaper service: each engine request gets a new WallpaperEngine tied to this
 * service, whose Handler carries the frame loop, and destroying the service releases the shared
 * images through Teardown.
 */
package com.sytetro.wallpaper.halloween.core;

import android.os.Handler;
import android.service.wallpaper.WallpaperService;

import com.sytetro.wallpaper.halloween.scene.Teardown;

public class CoreWrap extends WallpaperService {
  /**
   * Created while the service is constructed, so it uses that thread's looper; every engine posts
   * its frames here.
   */
  final Handler handler = new Handler();

  @Override
  public void onCreate()
  {
    try
    {
      super.onCreate();
      return;
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  @Override
  public WallpaperService.Engine onCreateEngine()
  {
    return new WallpaperEngine(this);
  }

  @Override
  public void onDestroy()
  {
    try
    {
      super.onDestroy();
      Teardown.release();
      return;
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }
}
