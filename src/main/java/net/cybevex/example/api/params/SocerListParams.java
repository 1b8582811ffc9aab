package net.cybevex.example.api.params;

/**
 * 
 * 描述：社区（推荐）列表
 * */
public class SocerListParams extends BaseHttpParam {
}
