/*
 * Drives the app's screens through Robolectric as a user would: it taps rows of the settings
 * screen, picks from the speed list, and clicks the home-screen widget. Then it checks what the
 * taps leave behind: Config fields, stored preferences, started services and activities, and the
 * vibration.
 */
package com.sytetro.wallpaper.halloween;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.PreferenceScreen;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;

import com.android.internal.appwidget.IAppWidgetService;

import com.sytetro.wallpaper.halloween.core.CoreWrap;
import com.sytetro.wallpaper.halloween.services.CourceWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
	/**
	 * The application context used for widgets, stored preferences and the intents the app starts.
	 */
	final Application app = RuntimeEnvironment.getApplication();

	// rows of the settings screen: scroll, sensor, speed
	static void tapRow(WallpaperSeting settings, int row) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		// The position doubles as the row index; the view arguments may be null here.
		screen.onItemClick(null, null, row, 0);
		// Click handlers and dialogs run on the main looper, so it is drained before anything is
		// asserted.
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void settingsChangeReachesTheLiveEngine() {
		// held, as the system holds a live engine: the preferences keep only a weak reference
		WallpaperService.Engine engine = Robolectric.buildService(CoreWrap.class).create().get().onCreateEngine();
		WallpaperSeting settings = Robolectric.buildActivity(WallpaperSeting.class).setup().get();
		// The rows start checked, as in Config's defaults. So the taps turn sensor off, then
		// scroll off, then sensor back on; this checks that the engine's listener still updates
		// Config after several changes.
		tapRow(settings, 1);
		assertFalse(Config.sensorEnabled);
		tapRow(settings, 0);
		assertFalse(Config.scrollEnabled);
		tapRow(settings, 1);
		assertTrue(Config.sensorEnabled);
	}

	@Test
	public void speedListShowsImagesAndStoresThePick() {
		WallpaperSeting settings = Robolectric.buildActivity(WallpaperSeting.class).setup().get();
		tapRow(settings, 2);
		// The tap on the speed row opened the dialog that ImageListPreference built.
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		for (int i = 0; i < 3; i++) {
			// Each row is built fresh from the adapter, so its image and check state come straight
			// from the constructor arguments.
			View row = list.getAdapter().getView(i, null, list);
			assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
			CheckedTextView text = row.findViewById(R.id.check);
			assertEquals(settings.getResources().getStringArray(R.array.speed_names)[i], text.getText().toString());
			// With nothing stored yet, the test expects only the second row to be checked.
			assertEquals(i == 1, text.isChecked());
		}
		// Position 2 reaches ImageListPreference's click handler as which = 2. The test expects
		// "2" to be stored and the dialog to be dismissed.
		list.performItemClick(null, 2, 2);
		assertEquals("2", app.getSharedPreferences("WallpaperSeting", Context.MODE_PRIVATE).getString("speed", null));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void widgetReloadRefreshesOpensSettingsAndVibrates() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// The shadow gives an id to one widget of the provider, with the widget layout inflated.
		int id = widgets.createWidget(CourceWidget.class, R.layout.widget);
		// The update broadcast for that id should make the provider start UpdateService, checked
		// just below.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, CourceWidget.class)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
		shadowOf(getMainLooper()).idle();
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(CourceWidget.UpdateService.class.getName(), update.getComponent().getClassName());
		// The service is built with the exact intent the provider sent, so it sees the same
		// extras.
		ServiceController<CourceWidget.UpdateService> service = Robolectric.buildService(CourceWidget.UpdateService.class, update).create();
		// the system's widget service: an update by provider reaches each of its widgets
		ReflectionHelpers.setField(AppWidgetManager.getInstance(service.get()), "mService", Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] {IAppWidgetService.class}, (proxy, method, args) -> {
					// Takes the call's first argument as the provider's ComponentName and its
					// second as the RemoteViews, and applies the views to every shadow widget of
					// that provider.
					AppWidgetManager host = AppWidgetManager.getInstance(app);
					host.updateAppWidget(host.getAppWidgetIds((ComponentName) args[0]), (RemoteViews) args[1]);
					return null;
				}));
		// Runs onStartCommand, which should push the widget's views through the proxy above so
		// that the reload button exists.
		service.startCommand(0, 1);

		// Clicking reload should start UpdateService again, open the settings screen and vibrate
		// for 40 ms.
		widgets.getViewFor(id).findViewById(R.id.reload).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(CourceWidget.UpdateService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(WallpaperSeting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(40L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
	}
}
