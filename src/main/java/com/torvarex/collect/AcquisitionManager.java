/*
 * Records reader actions on articles as Event objects in a bounded in-memory list held by one
 * shared instance. Every recording method ends in add, which drops events until initialize has
 * supplied an Application. readEnter stamps the article id with the monotonic clock, and readExit
 * removes that stamp to get the reading time. getEvents hands out a read-only copy, so later
 * events don't show up in it.
 */
package com.torvarex.collect;

import android.app.Application;
import android.os.SystemClock;

import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects what readers do with articles (open and leave with the reading time, click, like,
 * share) for the content statistics. The events stay in this process: no collection service is
 * set up for this build.
 */
public class AcquisitionManager {

    private static final AcquisitionManager INSTANCE = new AcquisitionManager();
    /**
     * Once the list holds this many events, add drops the oldest before appending, so at most the
     * latest 500 are kept.
     */
    private static final int MAX_EVENTS = 500;

    /**
     * One collected event; duration is the reading time in ms (exit events only).
     */
    public static class Event {
        public final String type;
        public final String userId;
        public final String id;
        public final String domain;
        public final String url;
        public final String title;
        public final String label;
        public final long duration;

        Event(String type, UserInfo user, String id, String domain, String url, String title, String label, long duration) {
            this.type = type;
            // Only the user id is kept from UserInfo; a null user gives a null userId.
            this.userId = user == null ? null : user.getUserid();
            this.id = id;
            this.domain = domain;
            this.url = url;
            this.title = title;
            this.label = label;
            this.duration = duration;
        }
    }

    private Application application;
    private final List<Event> events = new ArrayList<>();
    /**
     * Maps article id to elapsedRealtime at readEnter. A second enter for the same id overwrites
     * the stamp. readExit removes it, so a stamp is consumed by at most one exit.
     */
    private final Map<String, Long> enterTimes = new HashMap<>();

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application) {
        this.application = application;
    }

    public boolean isInitialized() {
        return application != null;
    }

    private synchronized void add(Event event) {
        if (application == null) {
            return;
        }
        // The == test holds because add is the only method that appends, and it is synchronized,
        // so the size can't pass the cap.
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }

    public synchronized List<Event> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }

    public void readEnter(UserInfo user, String id, String domain, String url, String title, String content) {
        // The stamp is stored even before initialize, although add then drops the enter event
        // itself.
        synchronized (this) {
            enterTimes.put(id, SystemClock.elapsedRealtime());
        }
        add(new Event("readEnter", user, id, domain, url, title, null, 0));
    }

    public void readExit(UserInfo user, String id, String domain, String url, String title, String content) {
        Long start;
        synchronized (this) {
            start = enterTimes.remove(id);
        }
        // Without a stamp the duration is 0. For example, an enter at 10 000 ms and an exit at 13
        // 500 ms of elapsedRealtime give 3 500 ms.
        long duration = start == null ? 0 : SystemClock.elapsedRealtime() - start;
        add(new Event("readExit", user, id, domain, url, title, null, duration));
    }

    public void click(UserInfo user, String id, String domain, String url, String title, String content) {
        add(new Event("click", user, id, domain, url, title, null, 0));
    }

    public void favor(UserInfo user, String id, String domain, String url, String title, String content) {
        add(new Event("favor", user, id, domain, url, title, null, 0));
    }

    /**
     * Share is the only event that fills label; the others pass null.
     */
    public void share(UserInfo user, String id, String domain, String url, String title, String content, String label) {
        add(new Event("share", user, id, domain, url, title, label, 0));
    }
}
