/*
 * Recipe list built on ActivityMore's paging. Its initializer sets the nutrition layout and
 * Urls.INTERFACE_NUTRITION_CENTER, its rows live in recipes, and a tap opens
 * ActivityNutritionInfo.
 */
package net.cybevex.example;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.cybevex.example.adapter.NutritionAdapter;
import net.cybevex.example.api.params.Urls;
import net.cybevex.example.entity.NutritionEntity;

/**
 * 营养中心: the recipes, paged like the knowledge base; a recipe opens in ActivityNutritionInfo.
 */
public class ActivityNutrition extends ActivityMore {
	private ArrayList<NutritionEntity> recipes = new ArrayList<NutritionEntity>();
	{
		// Replaces ActivityMore's values before onCreate inflates the layout and starts the first
		// request.
		layout = R.layout.activity_nutrition;
		url = Urls.INTERFACE_NUTRITION_CENTER;
	}

	@Override
	BaseAdapter adapter() {
		return new NutritionAdapter(recipes, this);
	}

	@Override
	int addPage(String result) {
		ArrayList<NutritionEntity> page = new Gson().fromJson(result,
				new TypeToken<ArrayList<NutritionEntity>>() {
				}.getType());
		recipes.addAll(page);
		// The row count drives the end-of-list check in ActivityMore: fewer than 10 rows ends
		// paging.
		return page.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ActivityNutritionInfo.class);
		// The id is sent as a string, built by appending "" to the value.
		intent.putExtra("id", recipes.get(position).getId() + "");
		startActivity(intent);
	}
}
