package net.cybevex.example.fragment;

import net.cybevex.example.util.Constant;

/**
 * 母婴圈第三页 "广场" (fenlei=4)
 */
public class MuYing_MS_GC_Fragment extends MuYing_GZ_Fragment {

	/**
	 * Reuses MuYing_GZ_Fragment unchanged apart from fenlei(), which returns Constant.GC_LIST.
	 */
	@Override
	protected int fenlei() {
		return Constant.GC_LIST;
	}
}
