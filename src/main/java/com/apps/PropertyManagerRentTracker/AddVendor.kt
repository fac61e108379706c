/*
 * Creates a vendor record or edits one taken from ListVendors.vendorslist, then writes a Vendor
 * through DatabaseHandler. The record has text fields, two flags, a main photo and up to three
 * extra images with notes. onCreate wires the views and, in edit mode, fills them from the stored
 * vendor; the done action reads them back into a new Vendor. Photos come from the camera, which
 * writes to a FileProvider file in filesDir, or from a picker; the main photo ends as JPEG bytes
 * in img and the extra images as bitmaps in bitmapArray. The firstImage/secondImage/thirdImage
 * flags are set in onClick before a dialog opens and decide which slot a later activity result
 * fills. Contact picks and storage permission requests go out with request codes that
 * onActivityResult and onRequestPermissionsResult route back to the matching handler.
 */
package com.apps.PropertyManagerRentTracker

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.ContactsContract
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.content.ContentUris
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat

import com.apps.PropertyManagerRentTracker.utils.PermissionUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.RegexpValidator

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URISyntaxException

/**
 * Handles clicks for the three slot images itself through onClick; the main photo uses its own
 * lambda listener, set at the end of onCreate.
 */
class AddVendor : AppCompatActivity(), View.OnClickListener {

    /**
     * Request codes for requestPermissions, a separate space from the activity-result codes; 1
     * only shows a denial message, and 2 resumes contact filling once granted.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2

    /**
     * Storage requests raised before opening a picker; onRequestPermissionsResult uses 4 to open
     * the main-photo picker and 5 to open the slot picker once granted.
     */
    private val SELECT_FILE_PERMISSION = 4
    private val SELECT_FILE_NOTES_PERMISSION = 5

    /**
     * Activity-result code for a picker that fills a slot image; it differs from REQUEST_CAMERA
     * (1), SELECT_FILE (2), REQUEST_CAMERA1 (11) and CONTACT_PICKER_RESULT (1001), so
     * onActivityResult can tell the sources apart.
     */
    private val SELECT_IMAGE_FILE = 3

    /**
     * Slot bitmaps: index 0, 1 and 2 become image1, image2 and image3 on save; a null entry means
     * the slot is empty and is skipped when saving.
     */
    private val bitmapArray = ArrayList<Bitmap?>()

    /**
     * Guards the three-null fill so the list holds exactly three entries before any index is
     * written.
     */
    private var isFirstLoading = true
    private var lnr1: LinearLayout? = null
    private var lnr2: LinearLayout? = null
    private var lnr3: LinearLayout? = null

    private var etnote1: MaterialEditText? = null
    private var etnote2: MaterialEditText? = null
    private var etnote3: MaterialEditText? = null
    private var iv_One: ImageView? = null
    private var iv_Two: ImageView? = null
    private var iv_Three: ImageView? = null
    var items: Array<CharSequence?>? = null
    /**
     * While a slot picture is being chosen, exactly one of these is true; setBitmapInImage writes
     * to the first true one and then clears all three.
     */
    private var firstImage = false
    private var secondImage = false
    private var thirdImage = false
    /**
     * Set in onCreate to a temp file on external storage when it is mounted, otherwise to a file
     * in filesDir.
     */
    private var mFileTemp: File? = null
    /**
     * Set to true by every activity result, whatever its request code or result code.
     */
    var changePicture = false
    /**
     * Absolute path of the camera output file; saved before the camera is launched and decoded
     * when its result comes back.
     */
    private var mCurrentFilePath: String? = null
    /**
     * Holds the picked slot image's URI string, replaced by a filesystem path when getFilePath
     * finds one.
     */
    var selectedImagePath = ""
    var etfname: MaterialEditText? = null
    var etlname: MaterialEditText? = null
    var etwebsite: MaterialEditText? = null
    var etaddr: MaterialEditText? = null
    var etcity: MaterialEditText? = null
    var etstate: MaterialEditText? = null
    var etzip: MaterialEditText? = null
    var ethphone: MaterialEditText? = null
    var etwphone: MaterialEditText? = null
    var etmobile: MaterialEditText? = null
    var etemail: MaterialEditText? = null
    var etnote: MaterialEditText? = null
    var cbmisc: CheckBox? = null
    var cbinsured: CheckBox? = null
    var photo: ImageView? = null
    var dbhandler: DatabaseHandler? = null
    /**
     * JPEG bytes of the main photo. Null means no photo, which hides the Delete choice in
     * selectImage and leaves Vendor.photo unset on save.
     */
    var img: ByteArray? = null
    /**
     * True when the screen is opened from ViewVendor; switches the done action from addVendor to
     * updateVendor.
     */
    var edit = false
    var vendorToBeEdited: Vendor? = null
    /**
     * Index into ListVendors.vendorslist of the vendor being edited.
     */
    var mPosition = 0
    private var mSessionManager: SessionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_vendor)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = resources.getString(R.string.addVendor)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mSessionManager = SessionManager(this)

        // Replaces the VM policy with an empty one, so no StrictMode VM checks stay active for the
        // process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        mFileTemp = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME)
        } else {
            File(filesDir, TEMP_PHOTO_FILE_NAME)
        }

        // Ads are loaded only for users without a subscription; otherwise the ad view keeps the
        // visibility the layout gives it.
        if (!mSessionManager!!.subscription) {
            setUpAd()
        }

        photo = findViewById<View>(R.id.photo) as ImageView
        etfname = findViewById<View>(R.id.etfname) as MaterialEditText
        etlname = findViewById<View>(R.id.etlname) as MaterialEditText
        etwebsite = findViewById<View>(R.id.etwebsite) as MaterialEditText
        etaddr = findViewById<View>(R.id.etaddr) as MaterialEditText
        etcity = findViewById<View>(R.id.etcity) as MaterialEditText
        etstate = findViewById<View>(R.id.etstate) as MaterialEditText
        etzip = findViewById<View>(R.id.etzip) as MaterialEditText
        ethphone = findViewById<View>(R.id.ethphone) as MaterialEditText
        etwphone = findViewById<View>(R.id.etwphone) as MaterialEditText
        etmobile = findViewById<View>(R.id.etmobile) as MaterialEditText
        etemail = findViewById<View>(R.id.etemail) as MaterialEditText
        etnote = findViewById<View>(R.id.etnote) as MaterialEditText
        cbmisc = findViewById<View>(R.id.cbmisc) as CheckBox
        cbinsured = findViewById<View>(R.id.cbinsured) as CheckBox

        // One empty slot per extra image
        if (isFirstLoading) {
            isFirstLoading = false
            for (i in 0..2) bitmapArray.add(null)
        }
        lnr1 = findViewById<View>(R.id.lnr1) as LinearLayout
        lnr2 = findViewById<View>(R.id.lnr2) as LinearLayout
        lnr3 = findViewById<View>(R.id.lnr3) as LinearLayout

        etnote1 = findViewById<View>(R.id.etnote1) as MaterialEditText
        etnote2 = findViewById<View>(R.id.etnote2) as MaterialEditText
        etnote3 = findViewById<View>(R.id.etnote3) as MaterialEditText

        iv_One = findViewById<View>(R.id.iv_One) as ImageView
        iv_Two = findViewById<View>(R.id.iv_Two) as ImageView
        iv_Three = findViewById<View>(R.id.iv_Three) as ImageView

        iv_One!!.setOnClickListener(this)
        iv_Two!!.setOnClickListener(this)
        iv_Three!!.setOnClickListener(this)


        if (intent.extras != null) {

            val extras = intent.extras
            // Edit mode is entered only when the caller passes callingclass "ViewVendor". The int
            // extra "vendor" must be a valid index into ListVendors.vendorslist, or the lookup
            // throws.
            if (extras!!.getString("callingclass") == "ViewVendor") {
                edit = true
                toolbar.title = resources.getString(R.string.editVendor)
                mPosition = extras.getInt("vendor")
                vendorToBeEdited = ListVendors.vendorslist[mPosition]
                etfname!!.setText(vendorToBeEdited?.fname)
                etlname!!.setText(vendorToBeEdited?.lname)
                etwebsite!!.setText(vendorToBeEdited?.website)
                etaddr!!.setText(vendorToBeEdited?.addr)
                etcity!!.setText(vendorToBeEdited?.city)
                etstate!!.setText(vendorToBeEdited?.state)
                etzip!!.setText(vendorToBeEdited?.zipcode)
                ethphone!!.setText(vendorToBeEdited?.hphone)
                etwphone!!.setText(vendorToBeEdited?.wphone)
                etmobile!!.setText(vendorToBeEdited?.mobile)
                etemail!!.setText(vendorToBeEdited?.email)
                // A stored value of 1 checks the box; any other value leaves it as the layout set
                // it.
                if (vendorToBeEdited?.misc == 1) cbmisc!!.isChecked = true
                if (vendorToBeEdited?.insured == 1) cbinsured!!.isChecked = true
                etnote!!.setText(vendorToBeEdited?.note)
                // The stored bytes are also kept in img, so saving without touching the photo
                // writes the same photo back.
                if (vendorToBeEdited?.photo != null) {
                    img = vendorToBeEdited?.photo
                    photo!!.setImageBitmap(
                        BitmapFactory.decodeByteArray(
                            vendorToBeEdited?.photo,
                            0, vendorToBeEdited?.photo!!.size
                        )
                    )
                }

                //when coming for edit text
                if (vendorToBeEdited?.note1 != null && vendorToBeEdited?.note1!!.isNotEmpty()) {
                    // The row is shown only when the stored note has text; an empty or null note
                    // leaves the row as the layout set it.
                    lnr1!!.visibility = View.VISIBLE
                    etnote1!!.setText(vendorToBeEdited?.note1)
                }
                if (vendorToBeEdited?.note2 != null && vendorToBeEdited?.note2!!.isNotEmpty()) {
                    lnr2!!.visibility = View.VISIBLE
                    etnote2!!.setText(vendorToBeEdited?.note2)
                }
                if (vendorToBeEdited?.note3 != null && vendorToBeEdited?.note3!!.isNotEmpty()) {
                    lnr3!!.visibility = View.VISIBLE
                    etnote3!!.setText(vendorToBeEdited?.note3)
                }
                if (vendorToBeEdited?.photo != null) {
                    img = vendorToBeEdited?.photo
                    photo!!.setImageBitmap(
                        BitmapFactory.decodeByteArray(
                            vendorToBeEdited?.photo,
                            0, vendorToBeEdited?.photo!!.size
                        )
                    )
                }

                //when coming for edit image
                if (vendorToBeEdited?.image1 != null) {
                    // Each stored image reveals its own row and the next one, so the next empty
                    // slot is offered. For example, image1 opens rows 1 and 2, image2 opens rows 2
                    // and 3, and image3 opens only row 3.
                    lnr1!!.visibility = View.VISIBLE
                    lnr2!!.visibility = View.VISIBLE
                    // Decoded bitmaps go into bitmapArray as well as the view, because the done
                    // action saves from bitmapArray, not from the ImageViews.
                    bitmapArray[0] = BitmapFactory.decodeByteArray(
                        vendorToBeEdited?.image1,
                        0, vendorToBeEdited?.image1!!.size
                    )
                    iv_One!!.setImageBitmap(bitmapArray[0])
                }
                if (vendorToBeEdited?.image2 != null) {
                    lnr2!!.visibility = View.VISIBLE
                    lnr3!!.visibility = View.VISIBLE
                    bitmapArray[1] = BitmapFactory.decodeByteArray(
                        vendorToBeEdited?.image2,
                        0, vendorToBeEdited?.image2!!.size
                    )
                    iv_Two!!.setImageBitmap(bitmapArray[1])
                }
                if (vendorToBeEdited?.image3 != null) {
                    lnr3!!.visibility = View.VISIBLE
                    bitmapArray[2] = BitmapFactory.decodeByteArray(
                        vendorToBeEdited?.image3,
                        0, vendorToBeEdited?.image3!!.size
                    )
                    iv_Three!!.setImageBitmap(bitmapArray[2])
                }

            }
        }


        // Restored photo bytes win over the edit-mode photo set above, since this runs after the
        // vendor fields are loaded.
        if (savedInstanceState != null && savedInstanceState.getByteArray("img") != null) {
            img = savedInstanceState.getByteArray("img")
            val bp = BitmapFactory.decodeByteArray(img, 0, img!!.size)
            photo!!.setImageBitmap(bp)
        }
        if (savedInstanceState != null) {
            // Reads bitmaps stored under the keys image1 to image3 when the bundle holds them.
            // Each one sets its flag before setBitmapInImage, which stores the bitmap in that
            // slot, shows the next row and clears the flag again.
            var receivedBitmap = savedInstanceState.getParcelable<Bitmap>("image1")
            if (receivedBitmap != null) {
                lnr1!!.visibility = View.VISIBLE
                firstImage = true
                setBitmapInImage(receivedBitmap)
            }
            receivedBitmap = savedInstanceState.getParcelable("image2")
            if (receivedBitmap != null) {
                lnr2!!.visibility = View.VISIBLE
                secondImage = true
                setBitmapInImage(receivedBitmap)
            }
            receivedBitmap = savedInstanceState.getParcelable("image3")
            if (receivedBitmap != null) {
                lnr3!!.visibility = View.VISIBLE
                thirdImage = true
                setBitmapInImage(receivedBitmap)
            }
        }

        // Tapping the main photo opens the take, choose or delete dialog.
        photo!!.setOnClickListener {
            selectImage()
        }
    }

    /**
     * Shows the banner while it loads and hides it only if loading fails, so a failed ad leaves no
     * empty gap.
     */
    private fun setUpAd() {
        val mAdView =
            findViewById<View>(R.id.adView) as AdView
        mAdView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder()
            .build()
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

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_add_vendor, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Up navigation goes through the same confirmation dialog as the back key.
        if (id == android.R.id.home) {
            onBackPressed()
        } else if (id == R.id.action_contacts) {
            val contactIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            // The picked contact comes back under CONTACT_PICKER_RESULT and is handled by
            // fillContact.
            startActivityForResult(contactIntent, CONTACT_PICKER_RESULT)
            return true
        } else if (id == R.id.action_done) {
            // Returns true whether or not the name is valid, so a missing name keeps the user on
            // this screen with the field error showing.
            if (validateName()) {
                val vendor = Vendor()
                vendor.fname = etfname!!.text.toString()
                vendor.lname = etlname!!.text.toString()
                vendor.website = etwebsite!!.text.toString()
                vendor.addr = etaddr!!.text.toString()
                vendor.city = etcity!!.text.toString()
                vendor.state = etstate!!.text.toString()
                vendor.zipcode = etzip!!.text.toString()
                vendor.hphone = ethphone!!.text.toString()
                vendor.wphone = etwphone!!.text.toString()
                vendor.mobile = etmobile!!.text.toString()
                vendor.email = etemail!!.text.toString()
                if (cbmisc!!.isChecked) vendor.misc =
                    1 else vendor.misc = 0
                if (cbinsured!!.isChecked) vendor.insured =
                    1 else vendor.insured = 0
                vendor.note = etnote!!.text.toString()
                // The photo is copied only when one is present; when img is null, the new Vendor's
                // own default is left in place.
                if (img != null) vendor.photo = img

                // Only filled slots are converted; an empty slot leaves that imageN at the Vendor
                // default. For example, slots [bmp, null, bmp] set image1 and image3.
                for (index in bitmapArray.indices) {
                    val bitmap = bitmapArray[index]
                    if (null != bitmap) when (index) {
                        0 -> vendor.image1 = Global.convertBitmapToByte(bitmap)
                        1 -> vendor.image2 = Global.convertBitmapToByte(bitmap)
                        2 -> vendor.image3 = Global.convertBitmapToByte(bitmap)
                    }
                }
                // Trimming with it <= ' ' drops leading and trailing spaces and control
                // characters. A note of only spaces is therefore saved as an empty string, which
                // edit mode treats as no note.
                vendor.note1 = etnote1!!.text.toString().trim { it <= ' ' }
                vendor.note2 = etnote2!!.text.toString().trim { it <= ' ' }
                vendor.note3 = etnote3!!.text.toString().trim { it <= ' ' }
                dbhandler = DatabaseHandler(this)

                // An update keeps the stored id of the vendor being edited; every other field
                // comes from the form.
                if (!edit) dbhandler!!.addVendor(vendor) else {
                    vendor.id = vendorToBeEdited!!.id
                    dbhandler!!.updateVendor(vendor)
                }
                // Opens the vendor list and finishes, so this form does not stay on the back stack
                // after the write.
                startActivity(Intent(this@AddVendor, ListVendors::class.java))
                finish()
                return true
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns false for a name that is empty after trimming. The validator is applied only in that
     * case, and empty text cannot match \d+, so the "Enter Name" error appears on the field before
     * focus is moved back to it.
     */
    private fun validateName(): Boolean {
        if (etfname!!.text.toString().trim { it <= ' ' } == "") {
            etfname!!.validateWith(RegexpValidator("Enter Name", "\\d+"))
            etfname!!.clearFocus()
            etfname!!.requestFocus()
            etfname!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Replaces the default back behaviour. The screen is left only through Yes, which opens the
     * vendor list and finishes; No just closes the dialog and keeps the unsaved input.
     */
    override fun onBackPressed() {
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    startActivity(Intent(this@AddVendor, ListVendors::class.java))
                    finish()
                }
                DialogInterface.BUTTON_NEGATIVE -> //No button clicked
                    dialog.dismiss()
            }
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage(resources.getString(R.string.warning1)).setPositiveButton(
            resources.getString(
                R.string.yes
            ), dialogClickListener
        )
            .setNegativeButton(resources.getString(R.string.no), dialogClickListener).show()
    }

    /**
     * Choices are matched by their label text, not by position, so the labels must differ. Delete
     * is listed only while img holds a photo: no photo gives 3 items (take, choose, cancel), and a
     * photo gives 4 with Delete third.
     */
    private fun selectImage() {
        val items: Array<CharSequence?>
        items = if (img == null) arrayOfNulls(3) else arrayOfNulls(
            4
        )

        items[0] = resources.getString(R.string.takePhoto)
        items[1] = resources.getString(R.string.chooseFromLibrary)
        if (img == null) items[2] =
            resources.getString(R.string.cancel) else {
            items[2] = resources.getString(R.string.delete)
            items[3] = resources.getString(R.string.cancel)
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        builder.setItems(items) { dialog, item ->
            when {
                items[item] == resources.getString(R.string.takePhoto) -> {
                    val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The camera writes to filesDir/temp_image.jpg through a FileProvider URI,
                    // whose authority must match the provider the app declares. The same file name
                    // is reused, so each capture overwrites the last one.
                    val capturedImage = createImageFile("temp_image.jpg")
                    mCurrentFilePath = capturedImage.absolutePath
                    if (capturedImage != null) {
                        val photoUri = FileProvider.getUriForFile(
                            this@AddVendor,
                            "com.apps.PropertyManagerRentTracker.provider", capturedImage
                        )
                        takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                        // REQUEST_CAMERA routes the result to previewCapturedImage, which sets the
                        // main photo.
                        startActivityForResult(takePicture, REQUEST_CAMERA)
                    }
                }
                items[item] == resources.getString(R.string.chooseFromLibrary) -> chooseFromLibrary()
                items[item] == resources.getString(R.string.delete) -> {
                    // Delete clears the bytes and shows the default profile drawable; the stored
                    // record changes only when the form is saved.
                    img = null
                    photo!!.setImageDrawable(
                        ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.profile,
                            null
                        )
                    )
                }
                items[item] == resources.getString(R.string.cancel) -> dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Always names a file directly under the app's private files directory; the file is not
     * created here.
     */
    private fun createImageFile(filename: String): File {
        return File(this.filesDir, filename)
    }

    /**
     * Picks an image for the main photo; below API 33, on API 23 and up, it first asks for storage
     * access when that is not yet granted.
     */
    private fun chooseFromLibrary() {


        if (isRunningOnAndroid13()) {
            importImage(applicationContext)
            return
        }
        // Without the storage permission the picker is started only once the user grants it,
        // from onRequestPermissionsResult.
        if (!PermissionUtil().isStorageGranted(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                PermissionUtil().PERMISSION_STORAGE,
                SELECT_FILE_PERMISSION
            )
            return
        }
        importImage(applicationContext)
    }

    fun importImage(context: Context) {
        // Initialize an intent
        Log.d("TAG", "importImage: isRunningOnAndroid13() ${isRunningOnAndroid13()}")
        val intent: Intent = if (isRunningOnAndroid13()) {
            Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            Intent(Intent.ACTION_PICK);
        }
        intent.type = "image/*"

        // These extras ask the picker for a 1:1 crop of 300x300 returned with the data; the result
        // is read through its URI either way.
        intent.run {
            putExtra("crop", "true")
            putExtra("outputX", 300)
            putExtra("outputY", 300)
            putExtra("scale", true)
            putExtra("aspectX", 1)
            putExtra("aspectY", 1)
            putExtra("return-data", true)
        }
        // Main-photo picks come back under SELECT_FILE; slot images use SELECT_IMAGE_FILE through
        // importImageForNotes.
        startActivityForResult(intent, SELECT_FILE)

    }


    /**
     * Uses the same permission gate as chooseFromLibrary, but for a slot image. Its request uses
     * SELECT_FILE_NOTES_PERMISSION, so a grant resumes the slot picker.
     */
    private fun chooseFromLibraryForNotes() {
        if (isRunningOnAndroid13()) {
            importImageForNotes(applicationContext)
            return
        }
        if (!PermissionUtil().isStorageGranted(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                PermissionUtil().PERMISSION_STORAGE,
                SELECT_FILE_NOTES_PERMISSION
            )
            return
        }
        importImageForNotes(applicationContext)
    }

    /**
     * Differs from importImage only in the request code, so the result fills a slot instead of the
     * main photo.
     */
    fun importImageForNotes(context: Context) {
        // Initialize an intent
        Log.d("TAG", "importImage: isRunningOnAndroid13() ${isRunningOnAndroid13()}")
        val intent: Intent = if (isRunningOnAndroid13()) {
            Intent(MediaStore.ACTION_PICK_IMAGES);
        } else {
            Intent(Intent.ACTION_PICK);
        }
        intent.type = "image/*"

        intent.run {
            putExtra("crop", "true")
            putExtra("outputX", 300)
            putExtra("outputY", 300)
            putExtra("scale", true)
            putExtra("aspectX", 1)
            putExtra("aspectY", 1)
            putExtra("return-data", true)
        }
        startActivityForResult(intent, SELECT_IMAGE_FILE)

    }


    fun isRunningOnAndroid13(): Boolean {
        // True from API 33 (TIRAMISU) upward, where ACTION_PICK_IMAGES exists. On those versions
        // no storage permission is requested before picking.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    val PICK_IMAGE_CODE = 100

    //Take New Photo
    private fun takeANewPhoto() {
        // Camera capture for a slot image. It uses the same temp file as the main-photo camera,
        // but REQUEST_CAMERA1 sends the result to setBitmapInImage.
        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val capturedImage = createImageFile("temp_image.jpg")

        mCurrentFilePath = capturedImage.absolutePath
        if (capturedImage != null) {
            val photoUri = FileProvider.getUriForFile(
                this,
                "com.apps.PropertyManagerRentTracker.provider",
                capturedImage
            )
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            startActivityForResult(takePicture, REQUEST_CAMERA1)
        }
    }

    /**
     * The data intent is not read: with EXTRA_OUTPUT set, the picture is in the file at
     * mCurrentFilePath.
     */
    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    private fun previewCapturedImage() {
        try {
            // Downsample the camera picture to keep memory usage low
            val options = BitmapFactory.Options()
            // A sample size of 8 keeps one pixel in 8 in each direction, so a 4000x3000 photo
            // decodes at 500x375.
            options.inSampleSize = 8
            // decodeFile returns null if the file is missing or unreadable; the safe call then
            // skips compress.
            val bitmap = BitmapFactory.decodeFile(mCurrentFilePath, options)
            val stream = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            img = stream.toByteArray()
            photo!!.setImageBitmap(bitmap)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun onSelectFromGalleryResult(data: Intent?) {
        // The picked image is read through its URI, which need not have a file path.
        val selectedImageUri = data!!.data
        // Read the bounds first, then pick the largest power-of-two sample size keeping both sides >= 200
        val options = BitmapFactory.Options()
        var scale = 1
        options.inJustDecodeBounds = true
        contentResolver.openInputStream(selectedImageUri!!).use { BitmapFactory.decodeStream(it, null, options) }
        // Example: for a 1600x1200 image, 800 and 600 pass, so scale becomes 2; 400 and 300 pass,
        // so scale becomes 4; then 200 and 150 stop the loop. The image decodes at 400x300.
        while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200) scale *= 2
        options.inSampleSize = scale
        options.inJustDecodeBounds = false
        // The stream is opened a second time, because the bounds pass has already consumed the
        // first one.
        val bitmap = contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it, null, options) }
        val stream = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, stream)
        // Stored as a JPEG at quality 90, the same form the camera path uses for img.
        img = stream.toByteArray()
        photo!!.setImageBitmap(bitmap)
    }

    /**
     * Every result sets changePicture, but only RESULT_OK results go further. The request code
     * picks the handler: REQUEST_CAMERA1 and SELECT_IMAGE_FILE fill a slot, REQUEST_CAMERA and
     * SELECT_FILE set the main photo, and CONTACT_PICKER_RESULT fills the contact fields.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        changePicture = true
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA1) {
                try {
                    val options = BitmapFactory.Options()
                    // Full-size ARGB_8888 decode; setBitmapInImage passes the bitmap through
                    // Global.getResizedBitmap before storing it.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val profilePicBitmap = BitmapFactory.decodeFile(mCurrentFilePath, options)
                    Global.printLog("profilePicBitmap", "====$profilePicBitmap")
                    val stream = ByteArrayOutputStream()
                    // bytePic gets a quality-10 JPEG copy, separate from the bitmap stored in the
                    // slot. If the decode returned null, this call throws and the catch skips the
                    // slot update.
                    profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                    bytePic = stream.toByteArray()
                    setBitmapInImage(profilePicBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data) else if (requestCode == SELECT_FILE) onSelectFromGalleryResult(
                data
            ) else if (requestCode == CONTACT_PICKER_RESULT) fillContact(
                data
            )
            else if (requestCode == (SELECT_IMAGE_FILE)) {

                // The URI string is kept and then replaced by a file path when getFilePath
                // resolves one; the bitmap itself is always read from the URI.
                selectedImagePath = data!!.data.toString()
                val uri = Uri.parse(selectedImagePath)
                try {
                    getFilePath(this, uri)?.let { selectedImagePath = it }
                } catch (e: URISyntaxException) {
                    e.printStackTrace()
                }
                var bitmap: Bitmap? = null
                try {
                    // Reads the full image through the content resolver. On FileNotFoundException
                    // or IOException, bitmap stays null and is still passed to setBitmapInImage.
                    bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream)
                    bytePic = stream.toByteArray()
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                setBitmapInImage(bitmap)
            }


        }
    }

    /**
     * Puts a bitmap, or null to clear, into the slot whose flag is set, after
     * Global.getResizedBitmap. A non-null bitmap is shown in that slot's view and null shows the
     * add-photo icon; filling slot 1 or 2 also reveals the next row. With no flag set, nothing is
     * stored. The flags are cleared at the end, so a later result cannot reach a slot by accident.
     */
    private fun setBitmapInImage(profilePicBitmap: Bitmap?) {
        var profilePicBitmap = profilePicBitmap
        profilePicBitmap = Global.getResizedBitmap(profilePicBitmap)
        if (firstImage) {
            if (profilePicBitmap != null) iv_One!!.setImageBitmap(profilePicBitmap) else iv_One!!.setImageDrawable(
                resources.getDrawable(R.drawable.ic_add_a_photo_white)
            )
            lnr2!!.visibility = View.VISIBLE
            bitmapArray[0] = profilePicBitmap
        } else if (secondImage) {
            if (profilePicBitmap != null) iv_Two!!.setImageBitmap(profilePicBitmap) else iv_Two!!.setImageDrawable(
                resources.getDrawable(R.drawable.ic_add_a_photo_white)
            )
            lnr3!!.visibility = View.VISIBLE
            bitmapArray[1] = profilePicBitmap
        } else if (thirdImage) {
            if (profilePicBitmap != null) iv_Three!!.setImageBitmap(profilePicBitmap) else iv_Three!!.setImageDrawable(
                resources.getDrawable(R.drawable.ic_add_a_photo_white)
            )
            bitmapArray[2] = profilePicBitmap
        }
        resetImageFlags()
    }

    /**
     * Keeps the picked contact intent in intentData because, when permission must be requested
     * first, fillContactData runs later from onRequestPermissionsResult and still needs it.
     */
    fun fillContact(data: Intent?) {
        intentData = data
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_CONTACTS),
                MY_PERMISSIONS_REQUEST_READ_CONTACTS
            )
        } else {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.READ_CONTACTS
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                fillContactData()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Each granted storage request resumes the picker it was raised for; a denied slot request
        // (SELECT_FILE_NOTES_PERMISSION) shows no message.
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fillContactData()
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == SELECT_FILE_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importImage(applicationContext)
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == SELECT_FILE_NOTES_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importImageForNotes(applicationContext)
            }
        }
    }

    /**
     * Shows the toast only when the system would not show a rationale for the first permission,
     * and at most once because of the break.
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        for (index in permissions.indices) {
            val showRationale =
                ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
            if (!showRationale) {
                Toast.makeText(this, resources.getString(R.string.permissionDenied), Toast.LENGTH_LONG)
                    .show()
                break
            }
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState)
        // The photo bytes, read back in onCreate. The slot bitmaps stay out: one bitmap of 600 px
        // alone is about the 1 MB limit of a saved state.
        savedInstanceState.putByteArray("img", img)
    }

    /**
     * Restoring is done in onCreate from the same bundle; this override adds nothing to the
     * superclass.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Set by fillContact before fillContactData reads it; the !! calls in fillContactData require
     * it to be set.
     */
    private var intentData: Intent? = null
    /**
     * Takes the display name from the contact row, plus only the first email and the first phone
     * row matched by the contact id, which is the last path segment of the picked URI. Missing
     * data leaves empty strings, which still overwrite first name, mobile and email. The full
     * display name goes into the first-name field, and the last name is left untouched.
     */
    private fun fillContactData() {
        val uri = intentData!!.data
        val contactId = intentData!!.data!!.lastPathSegment
        val cursor = contentResolver.query(uri!!, null, null, null, null)!!
        var name = ""
        var email = ""
        var number = ""
        //If the contact exists -> Cursor returns values, then we can read the name
        if (cursor.moveToFirst()) {
            val columnIndexName = cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)
            name = cursor.getString(columnIndexName)
        }

        /*
         * Get Contact Email
         */
        val emailCur = contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", arrayOf(contactId),
            null
        )!!
        if (emailCur.moveToFirst()) {
            val columnIndexEmail =
                emailCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Email.ADDRESS)
            email = emailCur.getString(columnIndexEmail)
        }

        /*
           Retrieve Phone Number
         */
        val phoneCur = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId),
            null
        )!!
        if (phoneCur.moveToFirst()) {
            val columnIndexPhone = phoneCur.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)
            number = phoneCur.getString(columnIndexPhone)
        }
        cursor.close()
        emailCur.close()
        phoneCur.close()
        etfname!!.setText(name)
        etmobile!!.setText(number)
        etemail!!.setText(email)
    }

    /**
     * These members belong to the class, not to an instance, so the mutable ones keep their values
     * across instances of this screen for the life of the process.
     */
    companion object {
        const val REQUEST_CAMERA = 1
        const val REQUEST_CAMERA1 = 11
        const val SELECT_FILE = 2

        const val MEDIA_TYPE_IMAGE = 1

        private val IMAGE_DIRECTORY_NAME = "Rent Tracker"
        private const val CONTACT_PICKER_RESULT = 1001
        /**
         * Written by the slot camera path (JPEG quality 10) and the slot picker path (quality 50);
         * it holds the last such bytes.
         */
        var bytePic: ByteArray? = null
        var TEMP_PHOTO_FILE_NAME = "temp.jpg"
        var mImageCaptureUri: Uri? = null

        @Throws(URISyntaxException::class)
        fun getFilePath(context: Context, uri: Uri): String? {
            var uri = uri
            var selection: String? = null
            var selectionArgs: Array<String>? = null
            if (DocumentsContract.isDocumentUri(
                    context.applicationContext,
                    uri
                )
            ) {
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // For a document id like "primary:DCIM/a.jpg", split[1] is "DCIM/a.jpg",
                    // giving the external storage directory plus /DCIM/a.jpg; the volume part
                    // before the colon is not used.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                } else if (isDownloadsDocument(uri)) {
                    // The document id must parse as a Long; a non-numeric id throws
                    // NumberFormatException from Long.valueOf.
                    val id = DocumentsContract.getDocumentId(uri)
                    uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
                } else if (isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    // Example: the id "image:42" selects the images table and queries it with
                    // _id=? and "42". An unknown type keeps the document URI but still adds the
                    // _id selection.
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val type = split[0]
                    if ("image" == type) {
                        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    } else if ("video" == type) {
                        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    } else if ("audio" == type) {
                        uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                }
            }
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                val projection = arrayOf(
                    MediaStore.Images.Media.DATA
                )
                var cursor: Cursor? = null
                // Any failure in the query, including a null cursor or a missing DATA column, is
                // swallowed and falls through to return null.
                try {
                    cursor =
                        context.contentResolver.query(uri, projection, selection, selectionArgs, null)
                    val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                } catch (e: Exception) {
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                return uri.path
            }
            return null
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is ExternalStorageProvider.
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
            // Exact string comparison; a URI with no authority gives false.
            return "com.android.externalstorage.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is DownloadsProvider.
         */
        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is MediaProvider.
         */
        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }
    }

    /**
     * Clears all flags first so only the tapped slot is targeted, then opens the slot dialog. The
     * flag stays set through the picker or camera until setBitmapInImage or Cancel clears it.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_One -> {
                resetImageFlags()
                firstImage = true
                selectImageForNotes()
            }
            R.id.iv_Two -> {
                resetImageFlags()
                secondImage = true
                selectImageForNotes()
            }
            R.id.iv_Three -> {
                resetImageFlags()
                thirdImage = true
                selectImageForNotes()
            }
        }
    }

    private fun selectImageForNotes() {
        // Delete is offered only when the targeted slot already has a bitmap, giving 4 items;
        // otherwise there are 3. The list is kept in the items field, which the click lambda below
        // reads.
        items = if (((firstImage && bitmapArray[0] != null) || (secondImage && bitmapArray[1] != null)) || (thirdImage && bitmapArray[2] != null)) {
            arrayOfNulls(
                4
            )
        } else {
            arrayOfNulls(
                3
            )
        }
        when {
            (firstImage && bitmapArray[0] != null) || (secondImage && bitmapArray[1] != null) || (thirdImage && bitmapArray[2] != null) -> {
                items!![0] = getString(R.string.add_from_photo_album)
                items!![1] = getString(R.string.take_a_new_photo)
                items!![2] = resources.getString(R.string.delete)
                items!![3] = getString(R.string.cancel)
            }
            else -> {
                items!![0] = getString(R.string.add_from_photo_album)
                items!![1] = getString(R.string.take_a_new_photo)
                items!![2] = getString(R.string.cancel)
            }
        }
        val builder = AlertDialog.Builder(this)
        // Delete passes null to setBitmapInImage, which clears the targeted slot and restores the
        // add-photo icon.
        builder.setItems(items) { dialog, item ->
            when {
                //Take New Photo
                items!![item] == getString(R.string.take_a_new_photo) -> {
                    takeANewPhoto()
                }
                items!![item] == getString(R.string.add_from_photo_album) -> {
                    chooseFromLibraryForNotes()
                }
                items!![item] == getString(R.string.cancel) -> {
                    resetImageFlags()
                    dialog.dismiss()
                }
                items!![item] == resources.getString(R.string.delete) -> {
                    setBitmapInImage(null)
                    dialog.dismiss()
                }
            }
        }
        builder.show()
    }

    /**
     * Called after each slot update and on Cancel, so no slot stays targeted between choices.
     */
    private fun resetImageFlags() {
        firstImage = false
        secondImage = false
        thirdImage = false
    }
}
