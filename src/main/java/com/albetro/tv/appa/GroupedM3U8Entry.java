package com.albetro.tv.appa;

import java.util.List;

/**
 * One group of playlist entries, as M3U8Utils.groupM3U8Entries fills it.
 */
public class GroupedM3U8Entry {
    public String groupTitle;
    public List<M3U8Entry> entries;
    public int listSize;
}
