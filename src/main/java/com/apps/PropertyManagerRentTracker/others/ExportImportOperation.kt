/*
 * Backs up and restores the app's two SharedPreferences stores through Java object serialization,
 * and hands backup files to other apps. A save writes the named store's map first and the default
 * store's map second to one file. A load reads them back in that same order, clears each store and
 * refills it, so writer and reader must keep this sequence. getFilePath builds a timestamped
 * target path, saveSharedPreferencesToFile fills it, and exportOperationCloud shares it through a
 * FileProvider URI. Reading goes through an ObjectInputStream that rejects any class outside
 * backupClassNames.
 */
package com.apps.PropertyManagerRentTracker.others

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.Log
import androidx.core.content.FileProvider
import androidx.preference.PreferenceManager
import com.apps.PropertyManagerRentTracker.R
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.ObjectStreamClass
import java.text.SimpleDateFormat
import java.util.Date

class ExportImportOperation(private val context: Context) {
    /**
     * The named store that is saved and restored alongside the default store.
     */
    private val PREFER_NAME = "PropertyManagerRentTrackerPref"
    val TAG = "TAGx"
    /**
     * Returns true only when both maps were written without an IOException. The processing dialog
     * closes on its own timer, not when writing ends.
     */
    fun saveSharedPreferencesToFile(path: String): Boolean {
        showProccessingDialog()
        Log.d(TAG, "saveSharedPreferencesToFile: path $path")
        val src = File(path)
        var output: ObjectOutputStream? = null
        try {
            // FileOutputStream creates or truncates the file, so an earlier backup at the same
            // path is overwritten.
            output = ObjectOutputStream(FileOutputStream(src))
            val pref =
                context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
            val defaultPref = PreferenceManager.getDefaultSharedPreferences(context)
            // The named store goes first, because loadSharedPreferencesFromFile reads the maps in
            // this order.
            output.writeObject(pref.all)
            output.writeObject(defaultPref.all)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            closeOutput(output)
        }
        return true
    }
    /**
     * Writes the same two maps in the same order as the one-argument version. It opens the path
     * directly as a string and takes the default store from the framework
     * android.preference.PreferenceManager.
     */
    fun saveSharedPreferencesToFile(path: String,type:Int): Boolean {
        showProccessingDialog()
        var output: ObjectOutputStream? = null
        try {
            output = ObjectOutputStream(FileOutputStream(path))
            val pref =
                context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
            val defaultPref = android.preference.PreferenceManager.getDefaultSharedPreferences(context)
            output.writeObject(pref.all)
            output.writeObject(defaultPref.all)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            closeOutput(output)
        }
        return true
    }


        fun exportOperationCloud(path:String) {
            var file=File(path)

            // The authority must match a FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException when the file lies outside that provider's
            // configured paths.
            val authority = context.packageName + ".provider"

            val fileUrl = FileProvider.getUriForFile(context,authority, file)

            // Create the intent.
            val shareIntent = Intent(Intent.ACTION_SEND)

            // Set the MIME type
            shareIntent.type = "application/x-sqlite3" //Backup format;

            // Add the URI to the Intent.
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUrl)

            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "PropertyManagerRentTracker");
            // These flags grant the app picked in the chooser access to the content URI, which the
            // raw file path would not give it.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            context.startActivity(Intent.createChooser(shareIntent, "BACKUP"))
        }



    /**
     * Reads from inputStream when one is given, and otherwise from src. Returns false on a missing
     * file, on any IOException (including an InvalidClassException from the class check) and on an
     * unknown class.
     */
    fun loadSharedPreferencesFromFile(src: File, inputStream: InputStream?): Boolean {
        var input: ObjectInputStream? = null
        try {
            input = if (inputStream != null) createPreferencesInput(inputStream) else createPreferencesInput(
                FileInputStream(src)
            )
            var prefEdit = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE)
                .edit()
            // On commit, clear() is applied before the puts, so keys absent from the backup are
            // removed rather than kept.
            prefEdit.clear()
            var entries = input.readObject() as Map<String?, *>
            for ((key, value) in entries) {
                val v = value!!
                // Only Boolean, Float, Int, Long and String values are restored. Any other type,
                // such as a string set, is skipped.
                if (v is Boolean) prefEdit.putBoolean(key, v) else if (v is Float) prefEdit.putFloat(
                    key,
                    v
                ) else if (v is Int) prefEdit.putInt(key, v) else if (v is Long) prefEdit.putLong(
                    key,
                    v
                ) else if (v is String) prefEdit.putString(key, v)
            }
            // The named store is committed before the second map is read. If reading the default
            // map then fails, the named store is already replaced while the method returns false.
            prefEdit.commit()
            prefEdit = PreferenceManager.getDefaultSharedPreferences(context).edit()
            prefEdit.clear()
            entries = input.readObject() as Map<String?, *>
            for ((key, value) in entries) {
                val v = value!!
                if (v is Boolean) prefEdit.putBoolean(key, v) else if (v is Float) prefEdit.putFloat(
                    key,
                    v
                ) else if (v is Int) prefEdit.putInt(key, v) else if (v is Long) prefEdit.putLong(
                    key,
                    v
                ) else if (v is String) prefEdit.putString(key, v)
            }
            prefEdit.commit()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }catch (e:ClassNotFoundException){
            e.printStackTrace()
            return false
        }
        finally {
            closeInput(input)
        }
        return true
    }

    /**
     * Flush and close errors are only logged, so the save result reflects the write steps alone.
     */
    private fun closeOutput(output: ObjectOutputStream?) {
        if (output != null) try {
            output.flush()
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Deserialization resolves superclass descriptors too, so java.lang.Number must be listed for
     * Integer, Long and Float values to load.
     */
    private val backupClassNames = setOf(
        "java.util.HashMap",
        "java.util.LinkedHashMap",
        "java.util.HashSet",
        "java.util.LinkedHashSet",
        "java.lang.String",
        "java.lang.Boolean",
        "java.lang.Number",
        "java.lang.Integer",
        "java.lang.Long",
        "java.lang.Float"
    )

    private fun createPreferencesInput(stream: InputStream): ObjectInputStream {
        return object : ObjectInputStream(stream) {
            /**
             * Called for each class descriptor in the stream. An unlisted name aborts the read
             * before any instance of that class is created.
             */
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                if (desc.name !in backupClassNames) {
                    throw InvalidClassException(desc.name, "Unexpected class in backup file")
                }
                return super.resolveClass(desc)
            }
        }
    }

    private fun closeInput(input: ObjectInputStream?) {
        if (input != null) try {
            input.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    /**
     * Shows an indeterminate dialog and dismisses it after 1000 ms, whatever the work's progress.
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    private fun showProccessingDialog(){
        var dialog = ProgressDialog.show(context,context.getString(R.string.app_name), "Proccessing...", true)
        Handler().postDelayed({
            dialog.dismiss()
        }, 1000)
    }
    /**
     * Type 1 puts the file in the app's external cache directory. Any other type puts it in an app
     * folder under public Documents (API 30 and up) or under the storage root, and mkdirs creates
     * that folder along with any missing parents.
     */
    fun getFilePath(type:Int,x:Int):String{
        var root:File?=null;
        var path=""
            if(type==1){
                root=context.getExternalCacheDir()
            }
            else{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    path= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).absolutePath + "/" + "PropertyManagerRentTracker" + "/"
                    root=File(path);
                }
                else{
                    path=(Environment.getExternalStorageDirectory().absolutePath + "/" + "PropertyManagerRentTracker" + "/")
                    root=File(path);
                }

                if (!root.exists()) {

                    root.mkdirs()
                }
                Log.d(TAG, "getFilePath: offline $root")

        }
        // The name is day-month-year-hour-minute-second joined by hyphens, plus .bak. Two calls
        // within the same second yield the same path.
        val date = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(Date())+".bak"
        var rootFile = File(root, date);
        path= root.toString()+"/"+date
        Log.d(TAG, "getFilePath: path is $path")
        Log.d(TAG, "getFilePath: rootfile is ${rootFile.path}")
        path=rootFile.absolutePath

        return path;

    }
    /**
     * Builds the same kinds of paths as the two-argument version. Here the app folder is created
     * with mkdir, which makes only the last directory level.
     */
    fun getFilePath(type:Int):String{
        var root:File?=null;
        if(type==1){
            root=context.getExternalCacheDir()
        }
        else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                root=File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/" + "PropertyManagerRentTracker" + "/")
            }
            else{
                root=File(android.os.Environment.getExternalStorageDirectory().toString() + "/" + "PropertyManagerRentTracker" + "/")
            }

            if (!root!!.exists()) {

                root!!.mkdir()
            }
        }
        val date = SimpleDateFormat("dd-MM-yyyy-HH-mm-ss").format(Date())
        var path=root.toString()+"/"+date+".bak"
        Log.d(TAG, "getFilePath: path is $path")
        return path;

    }
}
