package net.cybevex.example.fragment;

import net.cybevex.example.util.Constant;

/**
 * 母婴圈第一页 "我的": 带 userid 查 fenlei=1, 是自己发布的作品 (发布视频后跳回这一页)
 */
public class MuYing_MS_GR_Fragment extends MuYing_GZ_Fragment {

	@Override
	protected int fenlei() {
		return Constant.GR_LIST;
	}
}
