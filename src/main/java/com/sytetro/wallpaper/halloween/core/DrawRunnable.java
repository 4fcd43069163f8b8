/*
 * Adapts an engine's drawFrame to Runnable so the service Handler can post it, printing anything
 * thrown instead of passing it to the Handler's thread.
 */
package com.sytetro.wallpaper.halloween.core;

class DrawRunnable implements Runnable
{
  DrawRunnable(WallpaperEngine paramWallpaperEngine)
  {
    this.engine = paramWallpaperEngine;
  }

  @Override
  public void run()
  {
    try
    {
      this.engine.drawFrame();
      return;
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  final WallpaperEngine engine;
}
