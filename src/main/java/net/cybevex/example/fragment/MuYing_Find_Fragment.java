/*
 * Shows a titled grid of nine image buttons, each of which opens its own activity. onCreateView
 * inflates the layout, then inif sets the title, hides the back button and makes the fragment the
 * click listener for every button. onClick maps the clicked id to the activity to start.
 */
package net.cybevex.example.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import net.cybevex.example.ActivityCanEat;
import net.cybevex.example.ActivityCircle;
import net.cybevex.example.ActivityNutrition;
import net.cybevex.example.ActivityStickFigures;
import net.cybevex.example.AntenatalActivity;
import net.cybevex.example.MuYing_GC_HomePageActity;
import net.cybevex.example.PhysicalActivity;
import net.cybevex.example.R;
import net.cybevex.example.SearchTypeActivity;
import net.cybevex.example.VaccineActivity;

public class MuYing_Find_Fragment extends Fragment implements View.OnClickListener {

	private View view;

	private Context context;

	private TextView title;

	private ImageButton left;

	public MuYing_Find_Fragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.my_find_fag, container, false);
		inif();
		return view;
	}

	/**
	 * Must run after inflation, since every lookup goes through view; context is stored here, but
	 * onClick calls getActivity() directly.
	 */
	public void inif() {
		context = getActivity();

		title = (TextView) view.findViewById(R.id.title);
		left = (ImageButton) view.findViewById(R.id.returnIbt);
		// Hides the title bar's back button and sets the spaced title text.
		left.setVisibility(View.GONE);
		title.setText("发   现");

		view.findViewById(R.id.imagebutton1).setOnClickListener(this);
		view.findViewById(R.id.imagebutton2).setOnClickListener(this);
		view.findViewById(R.id.imagebutton3).setOnClickListener(this);
		view.findViewById(R.id.imagebutton4).setOnClickListener(this);// 活动圈子
		view.findViewById(R.id.imagebutton5).setOnClickListener(this);// 孕期能吃吗？
		view.findViewById(R.id.imagebutton6).setOnClickListener(this);// 营养中心
		view.findViewById(R.id.imagebutton7).setOnClickListener(this);// 产前检查
		view.findViewById(R.id.imagebutton8).setOnClickListener(this);
		view.findViewById(R.id.imagebutton9).setOnClickListener(this);// 疫苗
	}

	@Override
	public void onClick(View v) {
		// Each id maps to one activity. Some cases start it through the fragment and some through
		// the host activity, and either way the screen simply starts.
		switch (v.getId()) {

			case R.id.imagebutton1:
				Intent intent = new Intent(getActivity(), MuYing_GC_HomePageActity.class);
				getActivity().startActivity(intent);
				break;

			case R.id.imagebutton2:
				Intent mIntent = new Intent(getActivity(), SearchTypeActivity.class);
				// Passes id 1 and a title to SearchTypeActivity. Starting it from the fragment
				// with request code 1001 routes any result back to this fragment's
				// onActivityResult.
				mIntent.putExtra("id", 1);
				mIntent.putExtra("title", "母婴专家知识视频");
				startActivityForResult(mIntent, 1001);
				break;

			case R.id.imagebutton3:
				startActivity(new Intent(getActivity(), ActivityStickFigures.class));
				break;

			case R.id.imagebutton4:
				getActivity().startActivity(new Intent(getActivity(), ActivityCircle.class));
				break;

			case R.id.imagebutton5:
				startActivity(new Intent(getActivity(), ActivityCanEat.class));
				break;

			case R.id.imagebutton6:
				startActivity(new Intent(getActivity(), ActivityNutrition.class));
				break;

			case R.id.imagebutton7:
				getActivity().startActivity(new Intent(getActivity(), AntenatalActivity.class));
				break;

			case R.id.imagebutton8:
				getActivity().startActivity(new Intent(getActivity(), PhysicalActivity.class));
				break;

			case R.id.imagebutton9:
				getActivity().startActivity(new Intent(getActivity(), VaccineActivity.class));
				break;
		}
	}

}
