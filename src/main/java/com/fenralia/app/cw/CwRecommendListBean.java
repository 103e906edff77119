/*
 * Response envelope whose data payload is a list of CwRecommendItem entries.
 */
package com.fenralia.app.cw;

import java.util.List;

public class CwRecommendListBean extends BaseNewCmsBean<List<CwRecommendItem>> {

}
