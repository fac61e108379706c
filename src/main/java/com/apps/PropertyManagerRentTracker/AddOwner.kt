/*
 * Runs a form that creates a new owner record or edits an existing one, with a profile photo,
 * three note images and fields that can be filled from a picked contact. When started from
 * ViewOwner, onCreate loads the owner from dbhandler. Pictures come back through onActivityResult,
 * whose request code decides whether the profile photo (img) or a note slot (bitmapArray) receives
 * them; the slot is the one marked by the firstImage, secondImage or thirdImage flag. A slot flag
 * must be set before its picker opens, and setBitmapInImage clears it once the result lands.
 * Gallery and contact access may first need a runtime permission, and onRequestPermissionsResult
 * then resumes the step; the done action saves through addOwner or updateOwner and returns to
 * ListOwners.
 */
package com.apps.PropertyManagerRentTracker

import android.Manifest
import android.content.ContentUris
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
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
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
 * Acts as its own click listener, which onCreate registers only on the three note image views.
 */
class AddOwner : AppCompatActivity(), View.OnClickListener {

    /**
     * Permission codes arrive in onRequestPermissionsResult and activity-result codes in
     * onActivityResult, so sharing the value 1 with REQUEST_CAMERA does not clash.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val MY_PERMISSIONS_REQUEST_READ_CONTACTS = 2

    /**
     * Both codes request storage access; the code alone decides whether the profile picker (4) or
     * the note-slot picker (5) opens once access is granted.
     */
    private val SELECT_FILE_PERMISSION = 4
    private val SELECT_FILE_NOTES_PERMISSION = 5

    /**
     * Position of the edited owner in dbhandler.allOwners, taken from the "owner" extra; it is a
     * list index, not a record id.
     */
    var mPosition: Int = 0
    private lateinit var mSessionManager: SessionManager
    lateinit var ethphone: MaterialEditText
    lateinit var etwphone: MaterialEditText
    lateinit var etemail: MaterialEditText
    lateinit var etnote: MaterialEditText
    lateinit var etmobile: MaterialEditText
    lateinit var etfname: MaterialEditText
    lateinit var etlname: MaterialEditText
    lateinit var etaddr: MaterialEditText
    lateinit var etcity: MaterialEditText
    lateinit var etstate: MaterialEditText
    lateinit var etzip: MaterialEditText
    lateinit var photo: ImageView
    lateinit var dbhandler: DatabaseHandler
    /**
     * True only when started with callingclass "ViewOwner"; ownerToBeEdited then holds the loaded
     * owner, whose id is reused at save.
     */
    var edit: Boolean = false
    var ownerToBeEdited: Owner? = null
    var photoFile: File? = null
    /**
     * JPEG bytes of the profile photo, set from the database, from a saved state or from a camera
     * or gallery result, and set to null by delete; save copies it to the owner only when it is
     * non-null.
     */
    var img: ByteArray? = null
    private lateinit var mFileTemp: File

    /**
     * At most one of these is true at a time: onClick clears all three before setting one. The
     * true flag names the bitmapArray entry (0, 1 or 2) that setBitmapInImage fills when the
     * picker result arrives.
     */
    private var firstImage: Boolean = false
    private var secondImage: Boolean = false
    private var thirdImage: Boolean = false
    /**
     * Set on every activity result, whatever the request code or result code.
     */
    var changePicture: Boolean = false

    /**
     * Last picked note image as a Uri string, replaced by a file path when getFilePath resolves
     * one.
     */
    var selectedImagePath: String = ""
    /**
     * Starts true in every new instance, so onCreate adds the three empty slots once per instance.
     */
    private var isFirstLoading = true
    /**
     * One entry per note slot, entry i saved as image1, image2 or image3; null means the slot is
     * empty.
     */
    private val bitmapArray = ArrayList<Bitmap?>()
    /**
     * Both note-gallery codes are handled by the same branch of onActivityResult.
     */
    private val SELECT_IMAGE_FILE = 3
    val PICK_IMAGE_CODE = 100

    private lateinit var iv_One: ImageView
    private lateinit var iv_Two: ImageView
    private lateinit var iv_Three: ImageView
    private lateinit var etnote1: MaterialEditText
    private lateinit var etnote2: MaterialEditText
    private lateinit var etnote3: MaterialEditText

    /**
     * Rows holding the three slots; filling a slot shows the row after it, so the slots are
     * revealed one at a time.
     */
    private lateinit var lnr1: LinearLayout
    private lateinit var lnr2: LinearLayout
    private lateinit var lnr3: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_owner)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(resources.getString(R.string.title_activity_add_owner))
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mSessionManager = SessionManager(this)

        dbhandler = DatabaseHandler(this)
        // An empty VM policy replaces whatever StrictMode VM checks were set before it.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        // Falls back to the app's private files directory when external storage is not mounted.
        mFileTemp =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME)
            } else {
                File(filesDir, TEMP_PHOTO_FILE_NAME)
            }
        // Ads are set up only when mSessionManager.getSubscription() returns false.
        if (!mSessionManager.getSubscription()) {
            setUpAd()
        }

        photo = findViewById(R.id.photo)
        etfname = findViewById(R.id.etfname)
        etlname = findViewById(R.id.etlname)
        etaddr = findViewById(R.id.etaddr)
        etcity = findViewById(R.id.etcity)
        etstate = findViewById(R.id.etstate)
        etzip = findViewById(R.id.etzip)
        ethphone = findViewById(R.id.ethphone)
        etwphone = findViewById(R.id.etwphone)
        etmobile = findViewById(R.id.etmobile)
        etemail = findViewById(R.id.etemail)
        etnote = findViewById(R.id.etnote)

        // The three slots must exist before the edit branch below writes bitmapArray[0..2]; set on
        // an empty list would throw.
        if (isFirstLoading) {
            isFirstLoading = false
            for (i in 0..2) {
                bitmapArray.add(null)
            }
        }


        lnr1 = findViewById(R.id.lnr1)
        lnr2 = findViewById(R.id.lnr2)
        lnr3 = findViewById(R.id.lnr3)

        etnote1 = findViewById(R.id.etnote1)
        etnote2 = findViewById(R.id.etnote2)
        etnote3 = findViewById(R.id.etnote3)

        iv_One = findViewById(R.id.iv_One)
        iv_Two = findViewById(R.id.iv_Two)
        iv_Three = findViewById(R.id.iv_Three)
        iv_One.setOnClickListener(this)
        iv_Two.setOnClickListener(this)
        iv_Three.setOnClickListener(this)


        // Edit mode starts only when the caller passes callingclass "ViewOwner"; missing or other
        // extras leave an empty form for a new owner.
        if (intent.extras != null) {
            val b = intent.extras

            if (b != null) {
                val callingClass = b!!.getString("callingclass")
                if ("ViewOwner" == callingClass) {
                    edit = true
                    toolbar.setTitle(resources.getString(R.string.editOwner))
                    mPosition = b!!.getInt("owner")
                    ownerToBeEdited = dbhandler!!.allOwners[mPosition]
                    etfname.setText(ownerToBeEdited?.fname)
                    etlname.setText(ownerToBeEdited?.lname)
                    etaddr.setText(ownerToBeEdited?.addr)
                    etcity.setText(ownerToBeEdited?.city)
                    etstate.setText(ownerToBeEdited?.state)
                    etzip.setText(ownerToBeEdited?.zipcode)
                    ethphone.setText(ownerToBeEdited?.hphone)
                    etwphone.setText(ownerToBeEdited?.wphone)
                    etmobile.setText(ownerToBeEdited?.mobile)
                    etemail.setText(ownerToBeEdited?.email)
                    etnote1.setText(ownerToBeEdited?.note1)
                    etnote2.setText(ownerToBeEdited?.note2)
                    etnote3.setText(ownerToBeEdited?.note3)
                    etnote.setText(ownerToBeEdited?.note)
                    // Only non-null blobs are decoded; without a stored photo the view keeps the
                    // layout's image.
                    if (ownerToBeEdited?.photo != null) {
                        img = ownerToBeEdited?.photo
                        photo.setImageBitmap(
                            BitmapFactory.decodeByteArray(
                                img, 0, img!!.size
                            )
                        )
                    }
                    // Rows follow the stored slots: image1 shows rows 1 and 2, image2 shows rows 2
                    // and 3, and image3 shows row 3, so the row after the last stored image is
                    // open. Stored images go into bitmapArray as decoded, without the resize that
                    // setBitmapInImage applies.
                    if (ownerToBeEdited?.image1 != null) {
                        bitmapArray[0] = BitmapFactory.decodeByteArray(
                            ownerToBeEdited?.image1, 0, ownerToBeEdited?.image1!!.size
                        )
                        iv_One.setImageBitmap(bitmapArray[0])
                        lnr1.visibility = View.VISIBLE
                        lnr2.visibility = View.VISIBLE
                    }
                    if (ownerToBeEdited?.image2 != null) {
                        lnr2.visibility = View.VISIBLE
                        lnr3.visibility = View.VISIBLE
                        bitmapArray[1] = BitmapFactory.decodeByteArray(
                            ownerToBeEdited?.image2, 0, ownerToBeEdited?.image2!!.size
                        )
                        iv_Two.setImageBitmap(bitmapArray[1])
                    }
                    if (ownerToBeEdited?.image3 != null) {
                        lnr3.visibility = View.VISIBLE
                        bitmapArray[2] = BitmapFactory.decodeByteArray(
                            ownerToBeEdited?.image3, 0, ownerToBeEdited?.image3!!.size
                        )
                        iv_Three.setImageBitmap(bitmapArray[2])
                    }
                }
            }
        }
        // Runs after the edit load, so a photo saved before recreation replaces the one just read
        // from the database.
        if (savedInstanceState != null) {
            if (savedInstanceState!!.getByteArray("img") != null) {
                img = savedInstanceState.getByteArray("img")
                val bitmap =
                    BitmapFactory.decodeByteArray(img, 0, img!!.size)
                photo.setImageBitmap(bitmap)
            }
        }
        // Each key sets its slot flag before setBitmapInImage, which clears the flags again, so
        // every restored bitmap lands in its own slot.
        if (savedInstanceState != null) {
            var profilePicBitmap = savedInstanceState!!.getParcelable<Bitmap>("image1")
            if (profilePicBitmap != null) {
                lnr1.setVisibility(View.VISIBLE)
                firstImage = true
                setBitmapInImage(profilePicBitmap)
            }
            profilePicBitmap = savedInstanceState.getParcelable("image2")
            if (profilePicBitmap != null) {
                lnr2.setVisibility(View.VISIBLE)
                secondImage = true
                setBitmapInImage(profilePicBitmap)
            }
            profilePicBitmap = savedInstanceState.getParcelable("image3")
            if (profilePicBitmap != null) {
                lnr3.setVisibility(View.VISIBLE)
                thirdImage = true
                setBitmapInImage(profilePicBitmap)
            }
        }
        // Tapping the profile photo opens the take, choose and delete menu built in selectImage.
        photo.setOnClickListener { selectImage() }

    }

    /**
     * Shows the banner at once; the listener hides it again if loading fails.
     */
    private fun setUpAd() {
        val adView = findViewById<AdView>(R.id.adView)
        adView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                adView.visibility = View.GONE
            }
        }
    }

    /**
     * Flags are cleared first, so only the clicked slot is marked when its picker result comes
     * back.
     */
    override fun onClick(view: View) {
        when (view.getId()) {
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

    private fun resetImageFlags() {
        firstImage = false
        secondImage = false
        thirdImage = false
    }


    private var mCurrentFilePath: String? = null
    /**
     * Dispatches by request code. REQUEST_CAMERA and SELECT_FILE feed the profile photo,
     * REQUEST_CAMERA1 and the two note-gallery codes feed the flagged slot, and
     * CONTACT_PICKER_RESULT fills the fields; a cancelled result does nothing but set
     * changePicture.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        changePicture = true
        if (resultCode == RESULT_OK) {
            // takeANewPhoto had the camera write the full-size photo to mCurrentFilePath. The slot
            // gets the decoded bitmap, while the quality-10 JPEG goes to the shared bytePic; the
            // slot bytes saved later come from Global.convertBitmapToByte.
            if (requestCode == REQUEST_CAMERA1) {
                try {
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val profilePicBitmap =
                        BitmapFactory.decodeFile(mCurrentFilePath, options)
                    Global.printLog("profilePicBitmap", "====$profilePicBitmap")
                    val baos = ByteArrayOutputStream()
                    profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                    bytePic = baos.toByteArray()
                    setBitmapInImage(profilePicBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data)
            } else if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data)
            } else if (requestCode == CONTACT_PICKER_RESULT) {
                fillContact(data)
            } else if (requestCode == SELECT_IMAGE_FILE || requestCode == PICK_IMAGE_CODE) {
                try {
                    selectedImagePath = data!!.data.toString()
                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    val path = Uri.parse(selectedImagePath)
                    try {
                        val imagePath = getFilePath(this, path)
                        if (imagePath != null) {
                            selectedImagePath = imagePath
                        }
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                    Global.printLog("selectedImagePath", "====$selectedImagePath")

                    val imageFile = File(selectedImagePath)
                    var bm: Bitmap? = null
                    try {
                        bm = MediaStore.Images.Media.getBitmap(contentResolver, path)
                        val baos = ByteArrayOutputStream()
                        bm!!.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                        bytePic = baos.toByteArray()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    setBitmapInImage(bm)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Puts the bitmap into the slot whose flag is set; with null it puts the add-photo icon and an
     * empty entry instead. It then opens the next row and clears all flags. With no flag set it
     * only clears the flags.
     */
    private fun setBitmapInImage(profilePicBitmap: Bitmap?) {
        var profilePicBitmap = profilePicBitmap
        profilePicBitmap = Global.getResizedBitmap(profilePicBitmap)
        if (firstImage) {
            if (profilePicBitmap != null) {
                iv_One.setImageBitmap(profilePicBitmap)
            } else {
                iv_One.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_add_a_photo_white)
                )
            }
            lnr2.visibility = View.VISIBLE
            bitmapArray[0] = profilePicBitmap
        } else if (secondImage) {
            if (profilePicBitmap != null) {
                iv_Two.setImageBitmap(profilePicBitmap)
            } else {
                iv_Two.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_add_a_photo_white)
                )
            }
            lnr3.visibility = View.VISIBLE
            bitmapArray[1] = profilePicBitmap
        } else if (thirdImage) {
            if (profilePicBitmap != null) {
                iv_Three.setImageBitmap(profilePicBitmap)
            } else {
                iv_Three.setImageDrawable(
                    resources.getDrawable(R.drawable.ic_add_a_photo_white)
                )
            }
            // The last slot has no row after it, so all three rows are shown instead.
            lnr1.visibility = View.VISIBLE
            lnr2.visibility = View.VISIBLE
            lnr3.visibility = View.VISIBLE
            bitmapArray[2] = profilePicBitmap
        }
        resetImageFlags()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_add_owner, menu)
        return true
    }

    /**
     * The handler has three branches: the contacts action opens the picker, the done action
     * validates and saves, and home asks for confirmation through onBackPressed before falling
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The picked contact returns as CONTACT_PICKER_RESULT and reaches fillContact.
        if (id == R.id.action_contacts) {
            val contactPickerIntent =
                Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT)
            return true
        } else if (item.itemId == R.id.action_done) {
            // && stops at the first failing check, so the email is checked only once the name is
            // filled.
            if (validateName() && validateEmail()) {
                val owner = Owner()
                owner.fname = etfname.getText().toString()
                owner.lname = etlname.getText().toString()
                owner.addr = etaddr.getText().toString()
                owner.city = etcity.getText().toString()
                owner.state = etstate.getText().toString()
                owner.zipcode = etzip.getText().toString()
                owner.hphone = ethphone.getText().toString()
                owner.wphone = etwphone.getText().toString()
                owner.mobile = etmobile.getText().toString()
                owner.email = etemail.getText().toString()

                // Without a photo, owner.photo keeps whatever Owner() starts with.
                if (img != null) owner.photo = img

                // Every filled slot is encoded again on each save, including images decoded from
                // the database in onCreate; empty slots leave their image field unset.
                for (i in bitmapArray.indices) {
                    val bitmap = bitmapArray[i]
                    if (bitmap != null) {
                        when (i) {
                            0 -> owner.image1 = Global.convertBitmapToByte(bitmap)
                            1 -> owner.image2 = Global.convertBitmapToByte(bitmap)
                            2 -> owner.image3 = Global.convertBitmapToByte(bitmap)
                        }
                    }
                }

                // trim with it <= ' ' strips spaces and control characters from both ends; only
                // the notes are trimmed, and the other fields are stored as typed.
                owner.note1 = etnote1.getText().toString().trim { it <= ' ' }
                owner.note2 = etnote2.getText().toString().trim { it <= ' ' }
                owner.note3 = etnote3.getText().toString().trim { it <= ' ' }
                owner.note = etnote.getText().toString().trim { it <= ' ' }


                // In edit mode the new Owner takes the loaded owner's id, so updateOwner replaces
                // that record instead of adding one.
                if (!edit) dbhandler!!.addOwner(owner) else {
                    owner.id = ownerToBeEdited!!.id
                    dbhandler!!.updateOwner(owner)
                }
                // On success the list is started again and this form closes; when validation fails
                // the form stays open with the field error showing.
                startActivity(Intent(this, ListOwners::class.java))
                finish()
            }
            return true
        } else if (id == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * An empty email passes, and a non-empty one must match Patterns.EMAIL_ADDRESS. On failure the
     * field is checked against a \d+ validator, which any text with '@' fails, so "Invalid Email"
     * appears; the method returns false either way.
     */
    private fun validateEmail(): Boolean {
        val email = etemail.getText().toString().trim { it <= ' ' }
        if (!TextUtils.isEmpty(email) && !Patterns.EMAIL_ADDRESS.matcher(email)
                .matches()
        ) {
            etemail.validateWith(RegexpValidator("Invalid Email", "\\d+"))
            etemail.clearFocus()
            etemail.requestFocus()
            etemail.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * A name of only spaces counts as empty. The \d+ validator fails on empty text, so "Enter
     * Name" appears on the field.
     */
    private fun validateName(): Boolean {
        val name = etfname.getText().toString().trim { it <= ' ' }
        if (name == "") {
            etfname.validateWith(RegexpValidator("Enter Name", "\\d+"))
            etfname.clearFocus()
            etfname.requestFocus()
            etfname.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * super is not called, so back never closes the form directly; only Yes in the dialog opens
     * ListOwners and finishes.
     */
    override fun onBackPressed() {
        val dialogClickListener =
            DialogInterface.OnClickListener { dialog, which ->
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        dialog.dismiss()
                        startActivity(
                            Intent(
                                this,
                                ListOwners::class.java
                            )
                        )
                        finish()
                    }
                    DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                }
            }

        val builder = AlertDialog.Builder(this)
        builder.setMessage(resources.getString(R.string.warning1))
            .setPositiveButton(resources.getString(R.string.yes), dialogClickListener)
            .setNegativeButton(resources.getString(R.string.no), dialogClickListener).show()
    }

    /**
     * Builds three entries, or four with delete when a photo exists. The chosen entry is matched
     * by comparing its text with the same string resources.
     */
    private fun selectImage() {
        val temp = arrayOfNulls<CharSequence>(if (img == null) 3 else 4)
        temp[0] = resources.getString(R.string.takePhoto)
        temp[1] = resources.getString(R.string.chooseFromLibrary)
        if (img == null)
            temp[2] = resources.getString(R.string.cancel)
        else {
            temp[2] = resources.getString(R.string.delete)
            temp[3] = resources.getString(R.string.cancel)
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        builder.setItems(temp) { dialog, item ->
            if (temp[item] == resources.getString(R.string.takePhoto)) {
                val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // Every capture reuses temp_image.jpg in filesDir and overwrites the previous one.
                // mCurrentFilePath must be set before launch, because previewCapturedImage reads
                // it once the result returns.
                val mFile = createImageFile("temp_image.jpg")
                mCurrentFilePath = mFile.absolutePath
                if (mFile != null) {
                    i.putExtra(
                        MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            this@AddOwner,
                            "com.apps.PropertyManagerRentTracker.provider", mFile
                        )
                    )
                    startActivityForResult(i, REQUEST_CAMERA)
                }
            } else if (temp[item] == resources.getString(R.string.chooseFromLibrary)) {
                chooseFromLibrary()
            } else if (temp[item] == resources.getString(R.string.delete)) {
                // With img null, save no longer copies a photo to the owner.
                img = null
                photo.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        getResources(),
                        R.drawable.profile,
                        null
                    )
                )
            } else if (temp[item] == resources.getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Returns a File under filesDir without creating it on disk; the camera app writes to it
     * through the Uri.
     */
    private fun createImageFile(fileName: String): File {

        val file = File(filesDir, fileName)
        Log.d(TAG, "createImageFile: ${file.absolutePath}")

        return file
    }

    private fun chooseFromLibrary() {

        // Without the storage permission the picker opens only once the user grants it, from
        // onRequestPermissionsResult.
        if (isRunningOnAndroid13()) {

            // ACTION_PICK_IMAGES needs no storage permission, so no request is made on these
            // versions.
            importImage(applicationContext!!)

        } else {
            // Uses SELECT_FILE_PERMISSION so that, once storage is granted,
            // onRequestPermissionsResult opens the profile picker and not the slot picker.
            if (!PermissionUtil().isStorageGranted(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        PermissionUtil().PERMISSION_STORAGE,
                        SELECT_FILE_PERMISSION
                    )
                }
            } else {
                importImage(applicationContext!!)
            }
        }
    }

    /**
     * Starts with SELECT_FILE, so onSelectFromGalleryResult decodes the result into the profile
     * photo.
     */
    fun importImage(context: Context) {

        Log.d("TAG", "importImage: isRunningOnAndroid13() ${isRunningOnAndroid13()}")
        val intent = if (isRunningOnAndroid13()) {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            Intent(Intent.ACTION_PICK)
        }
        intent.setType("image/*")


        // These extras ask for a 1:1 crop to 300 by 300; the handler of the result reads the image
        // through data.data.
        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, SELECT_FILE)
    }

    /**
     * Same permission flow as chooseFromLibrary but with its own codes, so the image reaches the
     * flagged slot; the flag set in onClick must still be set when the result arrives.
     */
    private fun chooseFromLibraryForNotes() {

        if (isRunningOnAndroid13()) {

            importImageForNotes(applicationContext!!)

        } else {
            if (!PermissionUtil().isStorageGranted(this)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(
                        PermissionUtil().PERMISSION_STORAGE,
                        SELECT_FILE_NOTES_PERMISSION
                    )
                }
            } else {
                importImageForNotes(applicationContext!!)
            }
        }
    }

    /**
     * Differs from importImage only in PICK_IMAGE_CODE, which routes the result to the note-slot
     * branch of onActivityResult.
     */
    fun importImageForNotes(context: Context) {

        Log.d("TAG", "importImage: isRunningOnAndroid13() ${isRunningOnAndroid13()}")
        val intent = if (isRunningOnAndroid13()) {
            Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            Intent(Intent.ACTION_PICK)
        }
        intent.setType("image/*")


        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, PICK_IMAGE_CODE)
    }

    /**
     * True for SDK_INT 33 (TIRAMISU) and above, where ACTION_PICK_IMAGES exists.
     */
    fun isRunningOnAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Shares temp_image.jpg with the profile capture but starts with REQUEST_CAMERA1, so the
     * result is decoded into the flagged slot.
     */
    private fun takeANewPhoto() {

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val mFile = createImageFile("temp_image.jpg")
        mCurrentFilePath = mFile.absolutePath
        if (mFile != null) {
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "com.apps.PropertyManagerRentTracker.provider",
                    mFile
                )
            )
            startActivityForResult(intent, REQUEST_CAMERA1)
        }
    }

    /**
     * Kept in a field because the click lambda reads the entries only when an item is chosen.
     */
    var items: Array<CharSequence?>? = null
    /**
     * Offers delete only when the flagged slot already holds a bitmap; otherwise three entries are
     * shown.
     */
    private fun selectImageForNotes() {
        if (firstImage && bitmapArray[0] != null) {
            items = arrayOfNulls(4)
            items!![0] = getString(R.string.add_from_photo_album)
            items!![1] = getString(R.string.take_a_new_photo)
            items!![2] = resources.getString(R.string.delete)
            items!![3] = getString(R.string.cancel)
        } else if (secondImage && bitmapArray[1] != null) {
            items = arrayOfNulls(4)
            items!![0] = getString(R.string.add_from_photo_album)
            items!![1] = getString(R.string.take_a_new_photo)
            items!![2] = resources.getString(R.string.delete)
            items!![3] = getString(R.string.cancel)
        } else if (thirdImage && bitmapArray[2] != null) {
            items = arrayOfNulls(4)
            items!![0] = getString(R.string.add_from_photo_album)
            items!![1] = getString(R.string.take_a_new_photo)
            items!![2] = resources.getString(R.string.delete)
            items!![3] = getString(R.string.cancel)
        } else {
            items = arrayOfNulls(3)
            items!![0] = getString(R.string.add_from_photo_album)
            items!![1] = getString(R.string.take_a_new_photo)
            items!![2] = getString(R.string.cancel)
        }
        val builder = AlertDialog.Builder(this)
        builder.setItems(items) { dialog, item ->
            if (items!![item] == getString(R.string.take_a_new_photo)) {
                takeANewPhoto()
            } else if (items!![item] == getString(R.string.add_from_photo_album)) {
                chooseFromLibraryForNotes()
            } else if (items!![item] == getString(R.string.cancel)) {
                // Clearing the flags keeps a later picker result from landing in this slot.
                resetImageFlags()
                dialog.dismiss()
            } else if (items!![item] == "Delete") {
                // setBitmapInImage(null) empties the flagged slot and shows the add-photo icon.
                setBitmapInImage(null)
                dialog.dismiss()
            }
        }
        builder.show()
    }


    /**
     * The photo is read from mCurrentFilePath, not from data, because the camera wrote it to the
     * EXTRA_OUTPUT file.
     */
    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    private fun previewCapturedImage() {
        try {
            val options = BitmapFactory.Options()

            // down sizing image as it throws OutOfMemory Exception for larger
            // images
            options.inSampleSize = 8
            // Sample size 8 keeps about one pixel in 8 per side: a 4000 by 3000 capture decodes to
            // 500 by 375.
            val bitmap =
                BitmapFactory.decodeFile(mCurrentFilePath, options)
            // img gets the quality-10 JPEG, while the view shows the decoded bitmap.
            val baos = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 10, baos)
            img = baos.toByteArray()
            photo.setImageBitmap(bitmap)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    /**
     * Decodes the picked image into the profile photo. The path from getFilePath is only logged,
     * as the bytes are read through the Uri.
     */
    private fun onSelectFromGalleryResult(data: Intent?) {
        data!!.data
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        var imageFilePath = data.data.toString()
        Global.printLog("AddOwner", "========$imageFilePath")
        val path = Uri.parse(imageFilePath)
        try {
            val imagePath = getFilePath(this@AddOwner, path)
            if (imagePath != null) {
                imageFilePath = imagePath
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        }

        // Decode bounds first to pick a sample size that keeps both sides at or above 200px. The
        // image is read through its Uri, as a picked image need not have a file path.
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        contentResolver.openInputStream(path).use { BitmapFactory.decodeStream(it, null, options) }
        var scale = 1
        // A 1600 by 1200 image takes scale from 1 to 2 to 4 and stops there, since 1200/4/2 = 150
        // is below 200, giving a 400 by 300 bitmap.
        while (options.outWidth / scale / 2 >= 200 && options.outHeight / scale / 2 >= 200) {
            scale *= 2
        }
        options.inSampleSize = scale
        options.inJustDecodeBounds = false
        val bm = contentResolver.openInputStream(path).use { BitmapFactory.decodeStream(it, null, options) }
        val baos = ByteArrayOutputStream()
        // img receives the quality-10 JPEG, the form later saved as the owner's photo.
        bm?.compress(Bitmap.CompressFormat.JPEG, 10, baos)
        img = baos.toByteArray()
        photo.setImageBitmap(bm)
    }

    fun fillContact(data: Intent?) {
        // The picked contact is kept so that fillContactData can read it later if the permission
        // must be asked first; it has to be stored before the request.
        intentData = data
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_CONTACTS
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String?>(Manifest.permission.READ_CONTACTS),
                MY_PERMISSIONS_REQUEST_READ_CONTACTS
            )
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
           fillContactData()
        }
    }
    /**
     * Last contact result from the picker, read by fillContactData.
     */
    private var intentData: Intent? = null
    /**
     * Resumes whichever step asked for access, whether contact fill, profile picker or slot
     * picker, when the first result is a grant. A denial shows the message for every code except
     * the slot picker's.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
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
                importImage(applicationContext!!)
            } else {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == SELECT_FILE_NOTES_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importImageForNotes(applicationContext!!)
            }
        }
    }

    /**
     * Shows at most one toast, and only when the system would not show a rationale for the first
     * permission, as after a denial with don't ask again; an empty array shows nothing.
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        val length = permissions.size
        for (i in 0 until length) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permissions[0]
                )
            ) {
                Toast.makeText(
                    this,
                    resources.getString(R.string.permissionDenied),
                    Toast.LENGTH_LONG
                ).show()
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
     * Runs after onCreate, so the view state the superclass restores replaces field values filled
     * from the database in edit mode.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Reads the display name, then the first email and first phone whose CONTACT_ID equals the
     * last path segment of the contact Uri. A lookup that finds no row writes an empty string to
     * its field.
     */
    private fun fillContactData() {
        var number = ""
        var custName = ""
        val contactData = intentData!!.data
        val mPath = intentData!!.data
        val mContactID = mPath!!.lastPathSegment
        var c = contentResolver.query(contactData!!, null, null, null, null)
        if (c!!.moveToFirst()) {
            custName =
                c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
        }
        var email = ""
        val custEmailCursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?", arrayOf(mContactID), null
        )
        if (custEmailCursor!!.moveToFirst()) {
            email =
                custEmailCursor.getString(custEmailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1))
        }
        val cursorPhone = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf(mContactID),
            null
        )
        if (cursorPhone!!.moveToFirst()) {
            number =
                cursorPhone.getString(cursorPhone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
        }
        c.close()
        custEmailCursor.close()
        cursorPhone.close()
        // The whole display name goes into the first-name field; the last name keeps its value.
        etfname.setText(custName)
        etmobile.setText(number)
        etemail.setText(email)
    }

    companion object {
        const val REQUEST_CAMERA = 1
        const val SELECT_FILE = 2
        const val REQUEST_CAMERA1 = 11
        const val MEDIA_TYPE_IMAGE = 1

        private const val CONTACT_PICKER_RESULT = 1001
        /**
         * Lives in the companion, so it is shared by every AddOwner instance and outlives each
         * one.
         */
        var bytePic: ByteArray? = null
        var mImageCaptureUri: Uri? = null

        private const val TAG = "AddOwner"
        var TEMP_PHOTO_FILE_NAME = "temp.jpg"

        /**
         * Maps a document, content or file Uri to a file path. It returns null when nothing is
         * found or the lookup throws.
         */
        @Throws(URISyntaxException::class)
        fun getFilePath(
            context: Context,
            uri: Uri
        ): String? {
            var uri = uri
            var selection: String? = null
            var selectionArgs: Array<String?>? = null
            if (DocumentsContract.isDocumentUri(
                    context.applicationContext,
                    uri
                )
            ) {
                // For an id such as "primary:DCIM/a.jpg", the part after ':' is joined to the
                // primary external storage directory; the part before it is not checked.
                if (isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split =
                        docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                } else if (isDownloadsDocument(uri)) {
                    // A downloads document id is parsed as a number and appended to the public
                    // downloads Uri, which the content branch below then queries.
                    val id = DocumentsContract.getDocumentId(uri)
                    uri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
                } else if (isMediaDocument(uri)) {
                    // An id like "image:42" picks the media table from its type and queries _id =
                    // 42; an unknown type keeps the original Uri with the same selection.
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split =
                        docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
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
            // Only the DATA column of the first row is returned; any failure of the query is
            // swallowed and ends in null.
            if ("content".equals(uri.scheme, ignoreCase = true)) {
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                var cursor: Cursor? = null
                try {
                    cursor = context.contentResolver
                        .query(uri, projection, selection, selectionArgs, null)
                    val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                } catch (e: Exception) {
                    // path could not be resolved; fall through to null
                }
            } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                // A file Uri already holds the path.
                return uri.path
            }
            return null
        }

        /**
         * @param uri The Uri to check.
         * @return Whether the Uri authority is ExternalStorageProvider.
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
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
}
