/*
 * Keeps a public static channel list and current index shared by all callers.
 */
package com.albetro.tv.appa;

import java.util.ArrayList;

public class ChannelManager {
    public static ArrayList<M3U8Entry> channels = new ArrayList<>();
    public static int currentIndex = 0;
}
