/*
 * Response envelope whose data payload is one StarVideoResultData page.
 */
package com.fenralia.app.cw;

public class StarVideoListResultBean extends BaseNewCmsBean<StarVideoResultData> {


}
