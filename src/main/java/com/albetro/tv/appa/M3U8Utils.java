/*
 * Loads a playlist into entries off the main thread and groups entries for display. convert runs
 * on the global queue. It converts the input file to a JSON file, reads that file back, drops null
 * elements and passes the list to the delegate on the UI thread. Failures call onFailed with the
 * exception text on the background thread, not on the UI thread. groupM3U8Entries builds the group
 * list from a loaded list.
 */
package com.albetro.tv.appa;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class M3U8Utils {

    public interface RequestDelegate {
        void onSucces(List<M3U8Entry> m3u8);

        void onFailed(String message);
    }

    /**
     * The file at outPath is overwritten with the JSON, and the result is read back from that
     * file.
     */
    public static void convert(String inPath, String outPath, RequestDelegate delegate) {
        Utilities.globalQueue.postRunnable(() -> {
            File inputFile = new File(inPath);
            File outputFile = new File(outPath);
            try {
                M3U8ToJsonConverter.convertToJson(inputFile, outputFile);
            } catch (IOException e) {
                e.printStackTrace();
                // The delegate is optional; when it is null, the failure is only printed.
                if (delegate != null) {
                    delegate.onFailed(e.toString());
                }
                return;
            }

            try {
                // Null elements, which Gson produces for null items in the JSON array, are removed
                // before delivery.
                List<M3U8Entry> entries = filterEmptyEntries(readJsonFile(outputFile));
                AndroidUtilities.runOnUIThread(() -> {
                    if (delegate != null) {
                        delegate.onSucces(entries);
                    }
                });

            } catch (IOException e) {
                e.printStackTrace();
                if (delegate != null) {
                    delegate.onFailed(e.toString());
                }
            }
        });
    }

    /**
     * Returns a new list in the same order and leaves the input unchanged. Throws on a null list.
     */
    public static List<M3U8Entry> filterEmptyEntries(List<M3U8Entry> input) {
        List<M3U8Entry> filtered = new ArrayList<>();
        for (M3U8Entry entry : input) {
            if (entry != null) {
                filtered.add(entry);
            }
        }
        return filtered;
    }

    /**
     * Entries with a null groupTitle go to "Undefined". An "All" group holding every entry is
     * added. Groups are sorted by size, largest first, so "All" is never behind another group.
     * Other groups of equal size have no set order.
     */
    public static List<GroupedM3U8Entry> groupM3U8Entries(List<M3U8Entry> m3u8Entries) {
        // Grouping throws if any entry has a null EXTINF. Example: three News entries and one
        // entry with no group give All (4), News (3), Undefined (1).
        Map<String, List<M3U8Entry>> groupedMap = m3u8Entries.stream()
                .collect(Collectors.groupingBy(entry -> entry.EXTINF.groupTitle != null ?
                        entry.EXTINF.groupTitle : "Undefined"));

        List<GroupedM3U8Entry> groupedList = new ArrayList<>();

        for (Map.Entry<String, List<M3U8Entry>> entry : groupedMap.entrySet()) {
            GroupedM3U8Entry groupedEntry = new GroupedM3U8Entry();
            groupedEntry.groupTitle = entry.getKey();
            groupedEntry.entries = entry.getValue();
            groupedEntry.listSize = entry.getValue().size();
            groupedList.add(groupedEntry);
        }

        GroupedM3U8Entry allEntry = new GroupedM3U8Entry();
        allEntry.groupTitle = "All";
        // The "All" group holds a copy, so it does not share the caller's list.
        allEntry.entries = new ArrayList<>(m3u8Entries);
        allEntry.listSize = m3u8Entries.size();
        // Added first, so the stable sort keeps it ahead of a group of the same size.
        groupedList.add(0, allEntry);

        // Sorts in descending order of size because e2 is compared before e1.
        groupedList.sort((e1, e2) -> Integer.compare(e2.listSize, e1.listSize));

        return groupedList;
    }

    /**
     * Parses the file as a JSON array into a list of entries and closes the reader afterwards.
     */
    private static List<M3U8Entry> readJsonFile(File file) throws IOException {
        Gson gson = new Gson();
        Type listType = new TypeToken<List<M3U8Entry>>() {
        }.getType();
        try (FileReader reader = new FileReader(file)) {
            return gson.fromJson(reader, listType);
        }
    }
}
