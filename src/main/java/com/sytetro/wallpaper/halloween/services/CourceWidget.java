/*
 * Home-screen widget with a reload button that broadcasts back to this provider. A widget update
 * starts UpdateService, which builds the layout with a reload-action broadcast attached to the
 * reload view, pushes it to the widget and then stops itself. A reload broadcast restarts that
 * service, opens WallpaperSeting in a new task and vibrates briefly.
 */
package com.sytetro.wallpaper.halloween.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Vibrator;
import android.widget.RemoteViews;

import com.sytetro.wallpaper.halloween.R;
import com.sytetro.wallpaper.halloween.WallpaperSeting;

public class CourceWidget extends AppWidgetProvider {
    /**
     * Links the click PendingIntent built in buildRemoteViews to the action check in onReceive.
     */
    public static String reloadAction = "reload";
    public static int counter = 0;
    
    @Override
    public void onReceive(Context ctx, Intent intent) {
    	if (reloadAction.equals(intent.getAction())) {
            ctx.startService(new Intent(ctx, UpdateService.class));
            // Failures while launching the activity or vibrating are swallowed, so the broadcast
            // still reaches the base class.
            try {
	            Intent intent2 = new Intent(ctx, WallpaperSeting.class);
	            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	            ctx.startActivity(intent2);
	            ((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(40L);
            } catch (Exception ex) {
            }
        }
    	// The base class dispatches standard widget broadcasts, such as updates, to onUpdate.
    	super.onReceive(ctx, intent);
    }
 
    @Override
    public void onUpdate(Context ctx, AppWidgetManager appWidgetManager,
        int[] appWidgetIds) {
        ctx.startService(new Intent(ctx, UpdateService.class));
        super.onUpdate(ctx, appWidgetManager, appWidgetIds);
    }
    
    public static class UpdateService extends Service {
    	@Override
        public void onStart(Intent intent, int startId) {
            AppWidgetManager manager = AppWidgetManager.getInstance(this);
            ComponentName widget = new ComponentName(this, CourceWidget.class);
            // Updating by component name gives every placed instance of this widget the same
            // views.
            manager.updateAppWidget(widget, buildRemoteViews(this));
        }
 
        public RemoteViews buildRemoteViews(Context ctx) {
        	RemoteViews v = new RemoteViews(ctx.getPackageName(), R.layout.widget);
            Intent intent = new Intent(ctx, CourceWidget.class);
            intent.setAction(reloadAction);
            PendingIntent pending = PendingIntent.getBroadcast(ctx, 0, intent, 0);
            v.setOnClickPendingIntent(R.id.reload, pending);
            // stopSelf runs before onStart pushes the returned views.
            stopSelf();
            return v;
        }
 
        @Override
        public IBinder onBind(Intent arg0) {
            return null;
        }
    }
}
