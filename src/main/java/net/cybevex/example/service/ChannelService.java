/*
 * Reads and replaces the locally stored channel list through the ChannelDao obtained from the
 * session. Saving clears every stored channel before inserting the given list, so the new list
 * replaces the old one instead of merging with it, and nothing is sent to a server.
 */
package net.cybevex.example.service;

import android.content.Context;

import java.util.List;

import net.cybevex.example.dao.ChannelDao;
import net.cybevex.example.entity.ChannelEntity;

/**
 * @Description: 频道服务类
 */
public class ChannelService extends BaseService {

	public ChannelService(Context context) {
		super(context);
	}

	/**
	 * 获取该使用者对应的频道列表
	 * @param str 选择的状态。是显示在首页还是不显示
	 * @return 返回频道集合
	 */
	public List<ChannelEntity> getChannelList(String str) {
		// The filter string is passed unchanged to ChannelDao.getList, and its result is returned
		// as is.
		return ((ChannelDao) openSession().getDao(ChannelEntity.class)).getList(str);
	}

	/**
	 * 保存频道列表，频道列表不同步到服务器
	 * @param channelList
	 */
	public void saveChannel(List<ChannelEntity> channelList) {
		((ChannelDao) openSession().getDao(ChannelEntity.class)).deleteAll();
		((ChannelDao) openSession().getDao(ChannelEntity.class)).insertInTx(channelList);
	}
}
