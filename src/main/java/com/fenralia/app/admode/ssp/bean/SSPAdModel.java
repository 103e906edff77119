/*
 * Holds the ad server's answer in public fields named after its JSON keys and exposes them through
 * the ad interfaces.
 */
package com.fenralia.app.admode.ssp.bean;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.IAdResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the ad server for one position: {"data":[{"src_url","click_jump_url","show_time","ad_title"}]}.
 */
public class SSPAdModel implements IAdResults {
    /**
     * Starts empty, so until it is filled getAdResults returns an empty list, not null; the list
     * itself is returned, not a copy.
     */
    public List<Item> data = new ArrayList<>();

    @Override
    public List<Item> getAdResults() {
        return data;
    }

    public static class Item implements IAdResultItem {
        public String src_url;
        public String click_jump_url;
        public int show_time;
        public String ad_title;

        @Override
        public String getClickJumpUrl() {
            return click_jump_url;
        }

        @Override
        public String getSrcUrl() {
            return src_url;
        }

        @Override
        public int getShowTime() {
            return show_time;
        }

        @Override
        public String getAdTitle() {
            return ad_title;
        }
    }
}
