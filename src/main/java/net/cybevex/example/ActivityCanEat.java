/*
 * Food list built on ActivityMore's paging: the instance initializer swaps in its own layout and
 * address, and the overridden adapter and addPage keep their rows in foods. A tap opens
 * ActivityCanEatInfo with the food's id and title.
 */
package net.cybevex.example;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import net.cybevex.example.adapter.AdapterEatList;
import net.cybevex.example.entity.EntityCanEat;

/**
 * 孕期能吃吗: the foods, each with whether it suits pregnancy, confinement, nursing and the baby,
 * paged like the knowledge base; a food opens in ActivityCanEatInfo.
 */
public class ActivityCanEat extends ActivityMore {
	private ArrayList<EntityCanEat> foods = new ArrayList<EntityCanEat>();
	{
		// The initializer runs after ActivityMore's field setup and before onCreate, so onCreate
		// reads these values.
		layout = R.layout.activity_can_eat;
		url = "http://203.0.113.10:8080/YanLu/foodall/list.do";
	}

	@Override
	BaseAdapter adapter() {
		AdapterEatList adapter = new AdapterEatList(this);
		adapter.setEntityCanEats(foods);
		return adapter;
	}

	@Override
	int addPage(String result) {
		ArrayList<EntityCanEat> page = new Gson().fromJson(result,
				new TypeToken<ArrayList<EntityCanEat>>() {
				}.getType());
		foods.addAll(page);
		// Fewer than 10 rows here makes ActivityMore mark the list as ended.
		return page.size();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ActivityCanEatInfo.class);
		// The list adds only a footer, so position indexes foods directly.
		intent.putExtra("id", foods.get(position).id);
		intent.putExtra("title", foods.get(position).title);
		startActivity(intent);
	}
}
