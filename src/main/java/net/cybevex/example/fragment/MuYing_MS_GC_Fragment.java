package net.cybevex.example.fragment;

/**
 * 广场第三页: 广场 (fenlei=4)
 */
public class MuYing_MS_GC_Fragment extends MuYing_GZ_Fragment {

	@Override
	protected int fenlei() {
		return 4;
	}
}
