package net.cybevex.example;

import net.cybevex.example.util.Constant;

/**
 * 老人须知: the categories of the pre-pregnancy tips for the grandparents; a category opens its tips
 * in OldTipsListActivity.
 */
public class OldTipsSortActivity extends NvTipsSortActivity {
	{
		title = "老人须知";
		crowdtype = Constant.PEOPLE_TYPE_OLD;
		url = "http://203.0.113.10:8080/api/beiyunzsklei/beiyunzskleilist.do";
		listActivity = OldTipsListActivity.class;
	}
}
