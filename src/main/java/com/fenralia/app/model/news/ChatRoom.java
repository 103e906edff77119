package com.fenralia.app.model.news;

import java.io.Serializable;

/**
 * The chat room of a live article.
 */
public class ChatRoom implements Serializable {
    public boolean isOpen;
    public String name;
    public String groupId;
    public String ownerAccount;
}
