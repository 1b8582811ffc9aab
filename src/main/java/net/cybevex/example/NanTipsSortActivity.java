package net.cybevex.example;

import net.cybevex.example.util.Constant;

/**
 * 男性备孕: the categories of the pre-pregnancy tips for men; a category opens its tips in
 * NanTipsListActivity.
 */
public class NanTipsSortActivity extends NvTipsSortActivity {
	{
		title = "男性备孕";
		crowdtype = Constant.PEOPLE_TYPE_NAN;
		url = "http://203.0.113.10:8080/app/beiyunzsklei/beiyunzskleilist.do";
		listActivity = NanTipsListActivity.class;
	}
}
