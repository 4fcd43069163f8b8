/*
 * Gives a ListPreference dialog rows that pair each entry with an image. The constructor reads the
 * image resource ids once, in entry order. When the dialog opens, an ImageListAdapter gets the
 * entries, those ids and the index of the current value. A tap on a row both stores that row's
 * value and closes the dialog.
 */
package com.sytetro.wallpaper.halloween.custom.ImageListPreference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.sytetro.wallpaper.halloween.R;

/**
 * A ListPreference whose rows show an image beside each entry. The images come from the array
 * that the entryImages attribute names, in the order of the entries.
 */
public class ImageListPreference extends ListPreference {
	private int[] imageIds;

	public ImageListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageListPreference);
		// The entryImages attribute must name an array resource; when it is absent, the id read
		// here is 0.
		TypedArray images = context.getResources().obtainTypedArray(a.getResourceId(R.styleable.ImageListPreference_entryImages, 0));
		imageIds = new int[images.length()];
		// The ids are copied out because the TypedArray is recycled just below; an item that is
		// not a resource gives 0.
		for (int i = 0; i < imageIds.length; i++)
			imageIds[i] = images.getResourceId(i, 0);
		images.recycle();
		a.recycle();
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		// findIndexOfValue returns -1 when the stored value matches no entry value, so then no row
		// is checked.
		ImageListAdapter adapter = new ImageListAdapter(getContext(), R.layout.listitem, getEntries(), imageIds, findIndexOfValue(getValue()));
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the adapter position, so entry values must be in the same order as the
				// entries and images.
				String value = getEntryValues()[which].toString();
				// A change listener that returns false vetoes the pick; the dialog still closes.
				if (callChangeListener(value))
					setValue(value);
				dialog.dismiss();
			}
		});
		// Picking a row already commits, so the dialog has no OK button.
		builder.setPositiveButton(null, null);
	}
}
