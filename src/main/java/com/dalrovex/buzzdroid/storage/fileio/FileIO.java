/*
 * Resolves where the app stores files and builds unique image file names. The static
 * createDirFolder sets the shared myDirectory, and isSdReadable reports whether external storage
 * can be read. Instance methods use the Context given to the constructor. getSignatureFile returns
 * a file in an app-private directory named after its argument, with a name built from the current
 * date, the time of day and a random number. The private makedirs and prepareDirectory helpers
 * make a directory exist and then empty it.
 */
package com.dalrovex.buzzdroid.storage.fileio;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.util.Log;

import com.dalrovex.buzzdroid.utility.Print;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import java.io.File;
import java.util.Calendar;

public class FileIO {

    /**
     * Used by getSignatureFile for preferences and the app-private directory, so it must be
     * non-null before that call.
     */
    private Context mContext;
    /**
     * Shared by every instance; it stays null until createDirFolder runs with a non-null context.
     */
    public static File myDirectory;

    public FileIO(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * True when external storage is mounted read-write or read-only; any other state, or an
     * exception from the state query, gives false.
     */
    public static boolean isSdReadable() {
        boolean mExternalStorageReadable = false;
        try {
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mExternalStorageReadable = true;
                try {
                    Log.e("isSdReadable", "External storage card is readable.");
                } catch (Exception e) {
                }
            } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                Log.e("isSdReadable", "External storage card is readable.");
                mExternalStorageReadable = true;
            } else {
                Log.e("isSdReadable", "Sd card not found");
                mExternalStorageReadable = false;
            }

        } catch (Exception e) {
            mExternalStorageReadable = false;
        }
        return mExternalStorageReadable;

    }
    /**
     * Sets the shared myDirectory to a folder named after the package. It goes under external
     * storage when that is mounted read-write, otherwise under the app's internal files dir. A null context
     * leaves myDirectory unchanged.
     */
    public static void createDirFolder(Context context) {
        if(context == null) {
            return;
        }
        File perentDir;
        // Only a read-write mount selects external storage; a read-only mount falls back to the
        // internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            perentDir = Environment.getExternalStorageDirectory();
        } else {
            perentDir = context.getFilesDir();
        }

        String path = perentDir.getAbsolutePath();
        Print.e("FileIO",path);
        myDirectory = new File(path, context.getPackageName());

        if (!myDirectory.exists()) {
            myDirectory.mkdirs();
        }
        Print.e(context,myDirectory.getAbsolutePath());
    }

    private String getCurrentTime() {
        Calendar c = Calendar.getInstance();
        // Packs HHMMSS into one int: 09:05:07 gives 9*10000 + 5*100 + 7 = 90507, so hours before
        // 10 lose the leading zero and the string has five digits.
        int value = (c.get(Calendar.HOUR_OF_DAY) * 10000)
                + (c.get(Calendar.MINUTE) * 100) + c.get(Calendar.SECOND);
        Log.w("TIME:", String.valueOf(value));
        return String.valueOf(value);
    }

    private String getTodaysDate() {
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; month index 2 with day 5 adds 300 + 5,
        // giving a YYYYMMDD number such as ...0305.
        int value = (c.get(Calendar.YEAR) * 10000)
                + ((c.get(Calendar.MONTH) + 1) * 100)
                + c.get(Calendar.DAY_OF_MONTH);
        Log.w("DATE:", String.valueOf(value));
        return String.valueOf(value);
    }
    // Creates the directory if needed and empties it
    private boolean makedirs(String path) {

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        if (dir.isDirectory()) {

            // Deletes each direct child; File.delete fails on a non-empty subdirectory, and such a
            // failure is only printed.
            for (File child : dir.listFiles()) {

                if (!child.delete()) {
                    System.out.println("Failed to delete " + child);
                }
            }
        }
        // The result reflects only whether the path is a directory; failed deletions do not change
        // it.
        return dir.isDirectory();

    }

    /**
     * Wraps makedirs so any exception is printed and turned into false instead of reaching the
     * caller.
     */
    private boolean prepareDirectory(String directoryName) {
        boolean state = false;
        try {

            state = makedirs(directoryName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public File getSignatureFile(String extentionFolderName) {
        PreferenceDB preferenceDB = new PreferenceDB(mContext);
        final String APP_DIR_NAME = preferenceDB.getString(PreferenceDB.APP_DIR_NAME) + File.separator + extentionFolderName + File.separator;
        // getDir creates the directory if needed inside the app's private data area, with an app_
        // prefix on the given name.
        File cV = new ContextWrapper(mContext.getApplicationContext()).getDir(extentionFolderName, Context.MODE_PRIVATE);

        // A random double in [0,1) is added so that two calls in the same second still get
        // different names, for example <date>_90507_0.41...png.
        double ideaID = Math.random();
        String date = getTodaysDate() + "_" + getCurrentTime() + "_" + ideaID;
        String fileName = date + ".png";

        return new File(cV, fileName);
    }
}
