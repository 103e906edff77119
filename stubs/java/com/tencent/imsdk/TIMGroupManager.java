// Stand-in for the closed Tencent IM SDK v4 (com.tencent.imsdk.TIMGroupManager), written from the
// app's calls only: the in-memory groups, their members and their messages. Joining needs a
// signed-in user and an existing group; creating needs a signed-in user and a free group id.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class TIMGroupManager {
    public static class CreateGroupParam {
        private final String groupType;
        private final String groupName;
        private String groupId;

        public CreateGroupParam(String groupType, String groupName) {
            this.groupType = groupType;
            this.groupName = groupName;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }
    }

    private static final class Group {
        final String type;
        final String name;
        final Set<String> members = new HashSet<>();
        final List<TIMMessage> messages = new ArrayList<>();

        Group(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    /**
     * Groups live only in this process's memory, keyed by id, so they vanish with the process and
     * no other device sees them; the real SDK keeps groups on Tencent's server.
     */
    private final Map<String, Group> groups = new HashMap<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        int code = 0;
        String desc = null;
        synchronized (this) {
            Group g = groups.get(groupId);
            if (user == null) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (g == null) {
                code = TIMManager.ERR_GROUP_NOT_FOUND;
                desc = "group " + groupId + " does not exist";
            } else {
                // The user joins at once, whatever the group type; in the real service some groups
                // need an administrator to approve the application first.
                g.members.add(user);
            }
        }
        answer(callback, code, desc);
    }

    public void quitGroup(String groupId, TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        int code = 0;
        String desc = null;
        synchronized (this) {
            Group g = groups.get(groupId);
            if (user == null) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (g == null || !g.members.remove(user)) {
                code = TIMManager.ERR_NOT_GROUP_MEMBER;
                desc = "not a member of group " + groupId;
            }
        }
        answer(callback, code, desc);
    }

    public void createGroup(CreateGroupParam param, final TIMValueCallBack<String> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        int code = 0;
        String desc = null;
        String id = param.getGroupId();
        synchronized (this) {
            if (user == null) {
                code = TIMManager.ERR_NOT_LOGGED_IN;
                desc = "not logged in";
            } else if (id != null && groups.containsKey(id)) {
                code = TIMManager.ERR_GROUP_ID_IN_USE;
                desc = "group id " + id + " is in use";
            } else {
                if (id == null || id.isEmpty()) {
                    // A free id is made up locally when none is given; the real SDK gets the id
                    // from the server.
                    id = "@TGS#" + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
                }
                Group g = new Group(param.groupType, param.groupName);
                g.members.add(user);
                groups.put(id, g);
            }
        }
        if (callback == null) {
            return;
        }
        final int c = code;
        final String d = desc;
        final String groupId = id;
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (c == 0) {
                    callback.onSuccess(groupId);
                } else {
                    callback.onError(c, d);
                }
            }
        });
    }

    synchronized boolean isMember(String groupId, String user) {
        Group g = groups.get(groupId);
        return g != null && g.members.contains(user);
    }

    synchronized void store(String groupId, TIMMessage message) {
        Group g = groups.get(groupId);
        if (g != null) {
            g.messages.add(message);
        }
    }

    private static void answer(final TIMCallBack callback, final int code, final String desc) {
        if (callback == null) {
            return;
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, desc);
                }
            }
        });
    }
}
