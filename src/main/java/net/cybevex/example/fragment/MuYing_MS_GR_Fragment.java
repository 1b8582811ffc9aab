package net.cybevex.example.fragment;

/**
 * 广场第一页: 精品日志 (fenlei=1, 发布的视频也在这里)
 */
public class MuYing_MS_GR_Fragment extends MuYing_GZ_Fragment {

	@Override
	protected int fenlei() {
		return 1;
	}
}
