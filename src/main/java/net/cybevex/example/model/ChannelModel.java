/*
 * Thin model that builds a ChannelService from the given context. It forwards channel list reads
 * and saves to that service, passing arguments and results through unchanged.
 */
package net.cybevex.example.model;

import android.content.Context;

import java.util.List;

import net.cybevex.example.entity.ChannelEntity;
import net.cybevex.example.service.ChannelService;

public class ChannelModel extends Model {

	ChannelService channelService;
	
	public ChannelModel(Context context) {
		this.context=context;
		this.channelService=new ChannelService(context);
	}

	public List<ChannelEntity> getChannelList(String selectId){
		
		return channelService.getChannelList(selectId);
		
	}
	
	public void saveChannel(List<ChannelEntity> list){
		
		channelService.saveChannel(list);
		
	}
	
}
