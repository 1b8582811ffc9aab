package net.cybevex.example.adapter;

import android.content.Context;

import java.util.List;

import net.cybevex.example.entity.SearchEntity;

/**
 * The related articles under an article, in the rows of the search results.
 */
public class NewsDetailAboutAdapter extends SearchResultAdapter {

	public NewsDetailAboutAdapter(List<SearchEntity> mSearchEntities, Context context) {
		super(mSearchEntities, context);
	}
}
