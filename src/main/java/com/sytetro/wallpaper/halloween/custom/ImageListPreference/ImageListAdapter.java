/*
 * Builds list rows that pair an image resource with a checkable text label, and checks the row at
 * the stored selected index. The image array is indexed in parallel with the texts held by the
 * base adapter.
 */
package com.sytetro.wallpaper.halloween.custom.ImageListPreference;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.sytetro.wallpaper.halloween.R;

public class ImageListAdapter extends ArrayAdapter{
	
	private int selectedPosition=0;
	private int[] imageIds=null;
	
	public ImageListAdapter(Context c, int textViewResourceId, CharSequence[] texts, int[] images, int selectedPos){
		super(c, textViewResourceId, texts);
		selectedPosition=selectedPos;
		imageIds = images;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// getContext() must be an Activity, or this cast throws ClassCastException.
		View view = ((Activity)getContext()).getLayoutInflater().inflate(R.layout.listitem, parent, false);
		((ImageView)view.findViewById(R.id.image)).setImageResource(imageIds[position]);
		CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.check);
		ctv.setText((CharSequence) getItem(position));
		// Only the selected row is checked, and every other row keeps the layout's default state
		// because each row is newly inflated.
		if (position==selectedPosition) ctv.setChecked(true);
		
		return view;
	}

}
