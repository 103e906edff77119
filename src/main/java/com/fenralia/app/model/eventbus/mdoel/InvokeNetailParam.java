package com.fenralia.app.model.eventbus.mdoel;

/**
 * What a detail request asks for: the article, the user, the column and the caller's own data.
 */
public class InvokeNetailParam {
    public String articleId;
    public String userId;
    public String navigateId;
    public Object otherData;
}
