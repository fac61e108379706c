/*
 * Shows a list screen for browsing directories and returns the absolute path of a tapped file,
 * under EXTRA_FILE_PATH with RESULT_OK. The screen starts in the app folder, or in /sdcard/ when
 * that folder is absent, and an EXTRA_FILE_PATH extra overrides both. mDirectory is the current
 * location, and mFiles is the list the adapter draws from. refreshFilesList rebuilds mFiles from
 * mDirectory on each resume and on each navigation step. Entries pass an extension filter and are
 * sorted with directories first.
 */
package com.apps.PropertyManagerRentTracker.others

import android.app.ListActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.apps.PropertyManagerRentTracker.Global
import com.apps.PropertyManagerRentTracker.R
import java.io.File
import java.io.FilenameFilter
import java.util.Collections

class FilePickerActivity : ListActivity() {

    /**
     * Wraps the same ArrayList as mFiles, so refilling mFiles and calling notifyDataSetChanged
     * redraws the list.
     */
    public var mAdapter: FilePickerListAdapter? = null;

    public var mFiles: ArrayList<File>? = null;

    public var mDirectory: File? = null;
    public lateinit var acceptedFileExtensions: ArrayList<String>;
    public var mShowHiddenFiles: Boolean = false;


    companion object {

        /**
         * Used only when the app folder does not exist.
         */
        private const val DEFAULT_INITIAL_DIRECTORY = "/sdcard/";
        const val EXTRA_FILE_PATH = "file_path";
        const val EXTRA_SHOW_HIDDEN_FILES = "show_hidden_files";
        const val EXTRA_ACCEPTED_FILE_EXTENSIONS = "accepted_file_extensions";
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);

        // The empty view has to be added to the list's parent before setEmptyView, because
        // setEmptyView does not attach it to any layout.
        val myView = (getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.file_picker_empty_view, null)
        ((getListView().getParent()) as ViewGroup).addView(myView)
        getListView().setEmptyView(myView)

        mDirectory = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/" + Global.APP_FOLDER)
        } else {
            File(Environment.getExternalStorageDirectory().absolutePath + "/" + Global.APP_FOLDER)
        }
        mDirectory = if(mDirectory!!.exists()) mDirectory else File(DEFAULT_INITIAL_DIRECTORY)
        mFiles = ArrayList<File>();

        mAdapter = FilePickerListAdapter(this, mFiles!!);
        setListAdapter(mAdapter);
        acceptedFileExtensions = ArrayList<String>();


        // Applied without an existence check. A missing directory makes listFiles return null, and
        // the empty view shows.
        if (intent.hasExtra(EXTRA_FILE_PATH)) {
            val file = intent.getStringExtra(EXTRA_FILE_PATH);
            mDirectory = File(file);
        }
        if (intent.hasExtra(EXTRA_SHOW_HIDDEN_FILES)) {
            mShowHiddenFiles = intent.getBooleanExtra(EXTRA_SHOW_HIDDEN_FILES, false);
        }
        if (intent.hasExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS)) {
            // Entries are matched as plain suffixes, for example ".bak". Without this extra the
            // list stays empty and every file passes.
            val tempArray = intent.getStringArrayListExtra(EXTRA_ACCEPTED_FILE_EXTENSIONS);
            if (tempArray != null) {
                acceptedFileExtensions = tempArray;
            }
        }

    }

    /**
     * The list is rebuilt here rather than in onCreate, so returning to the screen picks up files
     * created meanwhile.
     */
    override fun onResume() {
        refreshFilesList();
        super.onResume();
    }

    public fun refreshFilesList() {
        /* Clear the files ArrayList */
        mFiles!!.clear();
        /* Set the extension file filter */
        val extensionFilenameFilter = ExtensionFilenameFilter(acceptedFileExtensions);
        /* Get the files in the directory */
        val files = mDirectory!!.listFiles(extensionFilenameFilter);
        // listFiles returns null when mDirectory is not a readable directory.
        if (files != null && files.size > 0) {
            for (file in files) {
                // Hidden entries are kept only when EXTRA_SHOW_HIDDEN_FILES was true.
                if (!file.isHidden || mShowHiddenFiles) {
                    mFiles!!.add(file);
                }
            }
            Collections.sort(mFiles, FileComparator());
        }
        mAdapter!!.notifyDataSetChanged();
    }

    override fun onBackPressed() {
        // Each press goes up one level, and the picker closes only from the filesystem root. From
        // /sdcard/, one press shows / and the next press closes the picker.
        if (mDirectory!!.getParentFile() != null) {
            mDirectory = mDirectory!!.getParentFile()
            refreshFilesList();
            return;
        }
        super.onBackPressed();
    }

    override protected fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val newFile = l.getItemAtPosition(position) as File;
        // A file ends the activity with its path. A directory becomes the new location and is
        // listed in place.
        if (newFile.isFile) {
            val result = Intent();
            result.putExtra(EXTRA_FILE_PATH, newFile.getAbsolutePath());
            setResult(RESULT_OK, result);
            finish();
        } else {
            mDirectory = newFile;
            refreshFilesList();
        }
        super.onListItemClick(l, v, position, id);
    }

    inner class FilePickerListAdapter(context: Context?, private val mObjects: List<File>) :
        ArrayAdapter<File>(context!!, R.layout.file_picker_list_item, android.R.id.text1, mObjects) {

        /**
         * Reuses convertView when given and picks the icon by isFile.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            /* Create a new view if needed */
            val view =
                convertView ?: (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                    R.layout.file_picker_list_item,
                    parent,
                    false)

            /* Fill the view */
            val file = mObjects.get(position)
            val imageView = view.findViewById<View>(R.id.file_picker_image) as ImageView
            val textView = view.findViewById<View>(R.id.file_picker_text) as TextView
            textView.setSingleLine(true);
            textView.setText(file.name);
            if (file.isFile) {
                imageView.setImageResource(R.drawable.file);
            } else {
                imageView.setImageResource(R.drawable.folder);
            }
            return view;
        }
    }

    private inner class FileComparator : Comparator<File> {
        /**
         * Orders directories before files, then sorts by name ignoring case. For example, a
         * directory A, a.bak and b.bak come out in that order. Entries that are neither files nor
         * directories are compared by name only.
         */
        override fun compare(f1: File, f2: File): Int {
            if (f1 === f2) {
                return 0;
            }
            if (f1.isDirectory && f2.isFile) {
                /* Show directories above files */
                return -1;
            }
            return if (f1.isFile && f2.isDirectory) {
                /* Show files below directories */
                1;
            } else f1.name.compareTo(f2.name, ignoreCase = true)
            /* Sort by name */
        }
    }

    private inner class ExtensionFilenameFilter(private val mExtensions: ArrayList<String>?) : FilenameFilter {
        /**
         * Directories always pass so navigation stays possible. The suffix test is case-sensitive,
         * so ".bak" matches "x.bak" but not "x.BAK".
         */
        override fun accept(dir: File, filename: String): Boolean {
            if (File(dir, filename).isDirectory) {
                /* Accept all directory names */
                return true;
            }
            if (mExtensions != null && mExtensions.size > 0) {
                for (i in 0 until mExtensions.size) {
                    if (filename.endsWith(mExtensions.get(i))) {
                        /* The filename ends with the extension */
                        return true;
                    }
                }
                /* The filename did not match any of the extensions */
                return false;
            }
            /* No extensions has been set. Accept all file extensions. */
            return true;
        }
    }
}
