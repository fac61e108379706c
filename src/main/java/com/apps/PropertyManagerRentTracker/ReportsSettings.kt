/*
 * An activity that edits the report header settings: company, details, address, city, country, zip
 * and a logo, all kept in the private SharedPreferences file "reportsettings". onCreate loads the
 * stored text and logo, where the logo is a Base64 PNG string and an empty string means the
 * default drawable is shown. The logo can be replaced by a camera capture, a gallery or
 * photo-picker image, or the launcher icon, or it can be reset. Camera and gallery results return
 * through onActivityResult, which fills bmp and img. The Done menu item writes every value back
 * and reopens Reports, and Back reopens Reports without saving.
 */
package com.apps.PropertyManagerRentTracker

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.util.Base64
import android.util.DisplayMetrics
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.apps.PropertyManagerRentTracker.utils.PermissionUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.rengwuxian.materialedittext.MaterialEditText

import java.io.ByteArrayOutputStream
import java.io.File

class ReportsSettings : AppCompatActivity() {
    /**
     * The logo chosen in this session. Done stores an empty logo when this is null and encodes the
     * shown image otherwise.
     */
    var bmp: Bitmap? = null
    /**
     * JPEG bytes at quality 90 from the last camera or gallery image. The launcher-icon button
     * does not set this, so only camera and gallery picks are carried across recreation.
     */
    var img: ByteArray? = null
    private var mSessionManager: SessionManager? = null
    var spcompany: String? = null
    var spdetails: String? = null
    var spaddress: String? = null
    var spcity: String? = null
    var spcountry: String? = null
    var spzip: String? = null
    /**
     * Stored logo as Base64 text, or "" when no custom logo has been saved.
     */
    var splogo: String? = null
    var SPreports: SharedPreferences? = null
    var etcompany: MaterialEditText? = null
    var etdetails: MaterialEditText? = null
    var etaddr: MaterialEditText? = null
    var etcity: MaterialEditText? = null
    var etcountry: MaterialEditText? = null
    var etzip: MaterialEditText? = null
    var photo: ImageView? = null
    var choosePhoto: Button? = null
    var deletePhoto: Button? = null
    var appLogo: Button? = null
    /**
     * Absolute path of temp_image.jpg in filesDir. It is set before the camera starts and read
     * back once the capture returns.
     */
    private var mCurrentFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reports_settings)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = getString(R.string.reportSettings)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Session class instance
        mSessionManager = SessionManager(this)
        // The ad banner is set up only for users without a subscription.
        if (!mSessionManager!!.subscription) {
            setUpAd()
        }
        // A builder with no detections enabled installs a VM policy that checks nothing and
        // replaces any earlier VM policy.
        val builder: StrictMode.VmPolicy.Builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        etcompany = findViewById<View>(R.id.etcompany) as MaterialEditText
        etdetails = findViewById<View>(R.id.etdetails) as MaterialEditText
        etaddr = findViewById<View>(R.id.etaddr) as MaterialEditText
        etcity = findViewById<View>(R.id.etcity) as MaterialEditText
        etcountry = findViewById<View>(R.id.etcountry) as MaterialEditText
        etzip = findViewById<View>(R.id.etzip) as MaterialEditText
        choosePhoto = findViewById<View>(R.id.choosePhoto) as Button
        deletePhoto = findViewById<View>(R.id.deletePhoto) as Button
        appLogo = findViewById<View>(R.id.appLogo) as Button
        photo = findViewById<View>(R.id.photo) as ImageView
        // Every key defaults to "", so on first launch the fields are empty and the default logo
        // is shown.
        SPreports = getSharedPreferences("reportsettings", Context.MODE_PRIVATE)
        spcompany = SPreports?.getString("company", "")
        spdetails = SPreports?.getString("details", "")
        spaddress = SPreports?.getString("address", "")
        spcity = SPreports?.getString("city", "")
        spcountry = SPreports?.getString("country", "")
        spzip = SPreports?.getString("zip", "")
        splogo = SPreports?.getString("logo", "")
        etcompany!!.setText(spcompany)
        etdetails!!.setText(spdetails)
        etaddr!!.setText(spaddress)
        etcity!!.setText(spcity)
        etcountry!!.setText(spcountry)
        etzip!!.setText(spzip)
        if (splogo == "") {
            photo!!.setImageResource(R.drawable.ic_report_default)
        } else {
            bmp = decodeBase64(splogo)
            photo!!.setImageBitmap(bmp)
        }
        // The shown drawable and the default drawable are both rendered at their intrinsic sizes
        // and compared pixel by pixel with sameAs. The enlarged popup opens only when the two
        // differ.
        photo!!.setOnClickListener {
            val icon: Bitmap = getBitmap(photo!!.drawable)
            val default: Bitmap = getBitmap(ResourcesCompat.getDrawable(resources, R.drawable.ic_report_default, null))
            if (!icon.sameAs(default)) popUpBox(icon)
        }
        appLogo!!.setOnClickListener {
            // Setting bmp here makes Done save the launcher icon, while img keeps whatever it held
            // before.
            photo!!.setImageResource(R.mipmap.ic_launcher)
            bmp = (photo!!.drawable as BitmapDrawable).bitmap
        }
        choosePhoto!!.setOnClickListener { selectImage() }
        deletePhoto!!.setOnClickListener {
            val defaultImage: Drawable? = ResourcesCompat.getDrawable(resources, R.drawable.ic_report_default, null)
            photo!!.setImageDrawable(defaultImage)
            // Clearing bmp makes Done store an empty logo; clearing img keeps a rotation from
            // bringing the deleted image back.
            bmp = null
            img = null
        }
    }

    /**
     * The banner is hidden with GONE when loading fails, so it takes up no layout space.
     */
    private fun setUpAd() {
        val mAdView = findViewById<View>(R.id.adView) as AdView
        mAdView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                mAdView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                mAdView.visibility = View.GONE
            }
        }
    }

    /**
     * Renders any drawable into a new ARGB_8888 bitmap at its intrinsic size. It requires a
     * non-null drawable with positive intrinsic dimensions.
     */
    private fun getBitmap(drawable: Drawable?): Bitmap {
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Shows the photo in a dialog without a title, scaled to two thirds of the screen width with
     * its aspect ratio kept. For example, on a 1080 px wide screen finalwidth is 720, and a
     * 400x200 photo (ratio 2.0) is shown at 720x360.
     */
    private fun popUpBox(photo: Bitmap) {
        val dialog = Dialog(this)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        val view = layoutInflater.inflate(R.layout.image_layout, null)
        val imageView = view.findViewById<View>(R.id.image_view) as ImageView
        val dm = DisplayMetrics()
        getWindowManager().getDefaultDisplay().getMetrics(dm)
        // Converting the height to Float avoids integer division, which would turn 400/300 into 1.
        val ratio = photo.width / photo.height.toFloat()
        val finalwidth = (dm.widthPixels / 1.5).toInt()
        imageView.setImageBitmap(Bitmap.createScaledBitmap(photo, finalwidth, Math.round(finalwidth / ratio), false))
        dialog.setContentView(view)
        dialog.show()
    }

    /*    REQUEST CODE START    */
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    /**
     * This permission request code is answered in onRequestPermissionsResult by calling
     * chooseFromLibrary again.
     */
    private val SELECT_FILE_PERMISSION = 4
    /**
     * The tapped option is matched by its text against the same resource strings, not by its
     * position in the array.
     */
    private fun selectImage() {
        val options = arrayOf<CharSequence>(
            resources.getString(R.string.takePhoto),
            resources.getString(R.string.chooseFromLibrary),
            resources.getString(R.string.cancel)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        builder.setItems(options) { dialog, item ->
            if (options[item] == resources.getString(R.string.takePhoto)) {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // The capture always uses the same file name, so each new capture overwrites the
                // previous one.
                val imageName = "temp_image.jpg"
                val file = createImageFile(imageName)
                // The path is saved before the camera starts because the capture is written to
                // EXTRA_OUTPUT, and previewCapturedImage reads it from this file.
                mCurrentFilePath = file.absolutePath
                if (file != null) {
                    // The authority string must match the one the FileProvider is registered
                    // under, or getUriForFile throws.
                    val photoURI: Uri = FileProvider.getUriForFile(
                        this@ReportsSettings, "com.apps.PropertyManagerRentTracker.provider",
                        file)
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(cameraIntent, REQUEST_CAMERA)
                }

            } else if (options[item] == resources.getString(R.string.chooseFromLibrary)) {
                chooseFromLibrary()
            } else if (options[item] == resources.getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    private fun createImageFile(imageName: String?): File {
        return File(filesDir, imageName)
    }

    /**
     * On API 33 and later the picker opens without a storage permission. Below that, a missing
     * permission triggers a request, and a grant re-enters this method through
     * onRequestPermissionsResult. Below API 23 with no permission, nothing happens.
     */
    private fun chooseFromLibrary() {
        if (isRunningOnAndroid13()) {
            importImage(applicationContext)
        } else {
            if (!PermissionUtil().isStorageGranted(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(PermissionUtil().PERMISSION_STORAGE, SELECT_FILE_PERMISSION)
                }
            } else {
                importImage(applicationContext)
            }
        }
    }

    val PICK_IMAGE_CODE = 100

    fun importImage(context: Context) {
        Log.d(TAG, "importImage: isRunningOnAndroid13() " + isRunningOnAndroid13())
        val importIntent = if (isRunningOnAndroid13()) {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            Intent(Intent.ACTION_PICK)
        }
        importIntent.type = "image/*"
        importIntent.putExtra("crop", "true")
        importIntent.putExtra("outputX", 300)
        importIntent.putExtra("outputY", 300)
        importIntent.putExtra("scale", true)
        importIntent.putExtra("aspectX", 1)
        importIntent.putExtra("aspectY", 1)
        importIntent.putExtra("return-data", true)
        startActivityForResult(importIntent, PICK_IMAGE_CODE)
    }

    fun isRunningOnAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the shown logo, bmp and img stay as they
        // were.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                SELECT_FILE, PICK_IMAGE_CODE -> onSelectFromGalleryResult(data)
                REQUEST_CAMERA -> onCaptureImageResult(data)
            }
        }
    }

    /**
     * data is not used because the capture is read from mCurrentFilePath.
     */
    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    private fun previewCapturedImage() {
        try {
            val options = BitmapFactory.Options()
            // A sample size of 8 decodes at one eighth of the width and height, so a 4000x3000
            // photo becomes 500x375.
            options.inSampleSize = 8
            var thumbnail = BitmapFactory.decodeFile(mCurrentFilePath, options)
            val bytes = ByteArrayOutputStream()
            // If decoding returns null, nothing is compressed, img becomes an empty array and bmp
            // becomes null.
            thumbnail?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
            img = bytes.toByteArray()
            photo!!.setImageBitmap(thumbnail)
            bmp = thumbnail
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Decodes in two passes: first only the bounds, then the pixels at a power-of-two sample size,
     * keeping both sides at or above 200 where possible.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        val selectedImageUri: Uri = data!!.data!!
        // The image is read through the URI, so pickers that give no file path work too.
        val options : BitmapFactory.Options
        var bm: Bitmap? = null
        options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it, null, options) }
        val REQUIRED_SIZE = 200
        var scale = 1
        // The scale doubles while halving once more still leaves both sides at least 200. For
        // example, a 1000x800 image goes 1→2→4 (250 and 200 still pass at 2, but 125 fails at 4),
        // so it decodes at 250x200.
        while (options.outWidth / scale / 2 >= REQUIRED_SIZE && options.outHeight / scale / 2 >= REQUIRED_SIZE) {
            scale *= 2
        }
        options.inSampleSize = scale
        options.inJustDecodeBounds = false
        // The stream is opened a second time because the first pass consumed it.
        bm = contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it, null, options) }
        val bytes = ByteArrayOutputStream()
        bm?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        img = bytes.toByteArray()
        photo!!.setImageBitmap(bm)
        bmp = bm
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The compressed image bytes survive recreation and bmp is rebuilt from them; the camera
        // file path is kept for a capture that returns after recreation.
        if (img != null) {
            savedInstanceState.putByteArray("img", img)
        }
        savedInstanceState.putString("path", mCurrentFilePath)
    }

    /**
     * This runs after onCreate, so restored bytes replace the logo that onCreate loaded from
     * preferences.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mCurrentFilePath = savedInstanceState.getString("path")
        if (savedInstanceState.getByteArray("img") != null) {
            val byteArray = savedInstanceState.getByteArray("img")
            img = byteArray
            bmp = BitmapFactory.decodeByteArray(byteArray!!, 0, byteArray.size)
            photo!!.setImageBitmap(bmp)
        }
    }

    companion object {
        const val REQUEST_CAMERA = 1
        const val SELECT_FILE = 2
        const val MEDIA_TYPE_IMAGE = 1
        private const val IMAGE_DIRECTORY_NAME = "Rent Tracker"
        private const val TAG = "ReportsSettings"
        /**
         * Converts the logo to PNG bytes and then to Base64 text for the "logo" preference. PNG is
         * lossless, so the quality value 100 has no effect. image must not be null.
         */
        fun encodeTobase64(image: Bitmap?): String {
            val baos = ByteArrayOutputStream()
            image!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
            val b = baos.toByteArray()
            // DEFAULT inserts line breaks, which decodeBase64 accepts because it also decodes with
            // DEFAULT.
            return Base64.encodeToString(b, Base64.DEFAULT)
        }

        /**
         * Reverses encodeTobase64 and is used in onCreate for the stored logo.
         */
        fun decodeBase64(input: String?): Bitmap {
            val decodedBytes = Base64.decode(input, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        }
    }
    /*  REQUEST CODE END  */ //	menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_reports_settings, menu)
        return true
    }

    /**
     * Home goes through onBackPressed and discards edits. Done saves all seven keys with one
     * asynchronous apply, opens Reports and finishes this screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_done) {
            val shrd = getSharedPreferences("reportsettings", Context.MODE_PRIVATE)
            val editor = shrd.edit()
            if (bmp != null) {
                // bmp only records that a non-default logo is shown. The saved image is re-read
                // from the ImageView, so exactly what is shown gets stored.
                bmp = (photo!!.drawable as BitmapDrawable).bitmap
                editor.putString("logo", encodeTobase64(bmp))
            } else {
                editor.putString("logo", "")
            }
            editor.putString("company", etcompany!!.text.toString())
            editor.putString("details", etdetails!!.text.toString())
            editor.putString("address", etaddr!!.text.toString())
            editor.putString("city", etcity!!.text.toString())
            editor.putString("country", etcountry!!.text.toString())
            editor.putString("zip", etzip!!.text.toString())
            editor.apply()
            startActivity(Intent(this, Reports::class.java))
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back does not save. Field edits and any new logo are dropped, and Reports is started again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, Reports::class.java))
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A denied SELECT_FILE_PERMISSION request just leaves the picker closed. A grant calls
        // chooseFromLibrary, which now finds the permission and opens the picker.
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, yay!
                } else {
                    showPermissionDeniedMessage(permissions)
                }
            }
            SELECT_FILE_PERMISSION -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseFromLibrary()
                }
            }
        }
    }

    /**
     * The break limits the toast to one per call. It appears only when the system says no
     * rationale should be shown for the first requested permission.
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {

        for (permission: String in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions.get(0))) {
                Toast.makeText(this, resources.getString(R.string.permissionDenied), Toast.LENGTH_LONG).show()
                break
            }
        }
    }
}
