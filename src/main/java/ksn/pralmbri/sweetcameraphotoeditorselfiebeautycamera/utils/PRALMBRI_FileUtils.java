/*
 * Builds fixed paths for an app folder on external storage with two subfolders, and creates any of
 * the three that are missing when createFileDirs is called; the getters only return the path
 * strings, so the folders exist only after that call.
 */
package ksn.pralmbri.sweetcameraphotoeditorselfiebeautycamera.utils;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class PRALMBRI_FileUtils {

    private static String STORAGEFOLDERNAME = "/SelfieCamera";
    /**
     * Paths are built once, when the class loads, from the external storage directory at that
     * time.
     */
    private static String parentpath = Environment.getExternalStorageDirectory() + STORAGEFOLDERNAME;
    private static String myselfiesfolder = Environment.getExternalStorageDirectory() + STORAGEFOLDERNAME + "/MySelfies";
    private static String tempfolder = Environment.getExternalStorageDirectory() + STORAGEFOLDERNAME + "/.Temp";

    public static void createFileDirs() {
        File parentdir = new File(parentpath);
        File myselfiedir = new File(myselfiesfolder);
        File tempfile = new File(tempfolder);

        if (!parentdir.exists())
            parentdir.mkdirs();

        if (!myselfiedir.exists())
            myselfiedir.mkdirs();

        if (!tempfile.exists())
            tempfile.mkdirs();

        Log.i("FILEUTILS", "createFileDirs: DirsCreate");
    }

    public static String getParentDir() {
        return parentpath;
    }

    public static String getMyselfiesfolder() {
        return myselfiesfolder;
    }

    public static String getTempfolder() {
        return tempfolder;
    }
}
