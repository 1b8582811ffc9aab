/*
 * Lays out an array of "key=value" ingredient strings two per row, one pair on the left and one on
 * the right. getCount returns half the array length rounded up. getView reads entries position*2
 * and position*2+1 and splits each at "=" into a key text and a value text. When a row's right
 * entry is past the end of the array, null or empty, its right-hand texts are blank.
 */
package net.cybevex.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.cybevex.example.R;

public class NutritionDetailAdapter extends BaseAdapter {
	String[] ingredients;
	Context mContext;

	public NutritionDetailAdapter(String[] ingredients, Context mContext) {
		this.ingredients = ingredients;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Rounds up, so 5 entries give 5/2+1 = 3 rows and 4 entries give 2 rows.
		return ingredients.length % 2 == 0 ? ingredients.length / 2 : ingredients.length / 2 + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nutrition_detail_ingredient_item, null);
		}
		TextView nutrition_detail_ingredient_item_left_key = (TextView) convertView.findViewById(R.id.nutrition_detail_ingredient_item_left_key);
		TextView nutrition_detail_ingredient_item_left_value = (TextView) convertView.findViewById(R.id.nutrition_detail_ingredient_item_left_value);
		TextView nutrition_detail_ingredient_item_right_key = (TextView) convertView.findViewById(R.id.nutrition_detail_ingredient_item_right_key);
		TextView nutrition_detail_ingredient_item_right_value = (TextView) convertView.findViewById(R.id.nutrition_detail_ingredient_item_right_value);
		// For a valid row, position*2 is always below the length, so the left entry exists; with 5
		// entries the last row, 2, reads index 4.
		String[] arr = ingredients[position * 2].split("=");
		nutrition_detail_ingredient_item_left_key.setText(arr[0]);
		nutrition_detail_ingredient_item_left_value.setText(arr[1]);
		// With an odd length, the last row's right index is past the end: for 5 entries, row 2
		// asks for index 5. The resulting ArrayIndexOutOfBoundsException is a kind of
		// IndexOutOfBoundsException, so it is caught here and the right side is blanked.
		try {
			if (ingredients[position * 2 + 1] != null && !ingredients[position * 2 + 1].isEmpty()) {
				arr = ingredients[position * 2 + 1].split("=");
				nutrition_detail_ingredient_item_right_key.setText(arr[0]);
				nutrition_detail_ingredient_item_right_value.setText(arr[1]);
			} else {
				// Blanking is needed because a recycled row may still show another row's right
				// pair.
				nutrition_detail_ingredient_item_right_key.setText("");
				nutrition_detail_ingredient_item_right_value.setText("");
			}
		} catch (IndexOutOfBoundsException e) {
			nutrition_detail_ingredient_item_right_key.setText("");
			nutrition_detail_ingredient_item_right_value.setText("");
		}
		return convertView;
	}

}
