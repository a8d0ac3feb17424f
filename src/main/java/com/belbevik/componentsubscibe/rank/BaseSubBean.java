/*
 * Gson target for the rank response data; infos stays null when the key is absent.
 */
package com.belbevik.componentsubscibe.rank;

import java.util.List;

/**
 * 订阅号排行接口（ApiSubs requestSubsRankList）的 data：{"infos": [订阅号]}。
 */
public class BaseSubBean {
    private List<RankTitle> infos;

    public List<RankTitle> getInfos() {
        return infos;
    }
}
