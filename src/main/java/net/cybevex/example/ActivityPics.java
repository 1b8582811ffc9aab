package net.cybevex.example;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.cybevex.example.entity.Zskall;

/**
 * 图解: the picture articles, listed and paged like the knowledge base; one opens in
 * ActivityPicsInfo.
 */
public class ActivityPics extends ActivityMore {
	{
		layout = R.layout.activity_pics;
		url = "http://203.0.113.10:8080/portal/tujie/list.do";
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Zskall tujie = entities.get(position);
		Intent intent = new Intent(this, ActivityPicsInfo.class);
		intent.putExtra("id", tujie.getId() + "");
		intent.putExtra("title", tujie.getTitle());
		intent.putExtra("imgurl", tujie.getTitlepic());
		startActivity(intent);
	}
}
