package com.norrano.share.all.New_Sharing_activities;

import java.io.File;
import java.util.ArrayList;

/**
 * The one selection shared by every tab: EXTRA_ARRAY_LIST holds the paths and finallist_pf_files
 * the same files, in the order picked.
 */
public class Utils {
    public static ArrayList<String> EXTRA_ARRAY_LIST = new ArrayList<>();
    public static ArrayList<File> finallist_pf_files = new ArrayList<>();
    public static ArrayList<String> newpaths = new ArrayList<>();

    /**
     * The text after the last dot of the file's name, "" when the name has none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
