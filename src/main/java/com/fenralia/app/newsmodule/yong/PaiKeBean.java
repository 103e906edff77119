package com.fenralia.app.newsmodule.yong;

import com.bean.PKbean;

/**
 * Answer of the tip-off hot rank (cmsapi/api/tipoff/getHotRank): the same
 * {@code returnData.revelations[]} as the PK lists' {@link PKbean}.
 */
public class PaiKeBean extends PKbean {
}
