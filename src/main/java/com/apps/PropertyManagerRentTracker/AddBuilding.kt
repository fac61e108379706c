/*
 * Provides the form that creates a building or edits an existing one, with an owner, address
 * fields, five notes, one main photo and up to five extra images. onCreate loads the owners, and
 * when the caller is ViewBuilding it fills every field from ListBuildings.buildingslist; the done
 * menu item validates the form and writes a fresh Building through DatabaseHandler. The main photo
 * goes from selectImage to the camera or gallery and back through onActivityResult into the JPEG
 * bytes in img. For an extra image, onClick raises one of five slot flags and selectImageForNotes
 * starts the camera or picker. The result then lands through setBitmapInImage in the flagged entry
 * of bitmapArray, and that call clears all flags, so a flag must be raised before each slot
 * request.
 */
package com.apps.PropertyManagerRentTracker

import android.content.ContentUris
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.rengwuxian.materialedittext.MaterialEditText
import com.rengwuxian.materialedittext.validation.RegexpValidator

import fr.ganfra.materialspinner.MaterialSpinner

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URISyntaxException

/**
 * Acts as its own click listener for the five extra image views, so onClick tells them apart by
 * view id. Permission codes and activity result codes arrive in separate callbacks, so a value
 * shared between the two groups does not clash.
 */
class AddBuilding : AppCompatActivity(), View.OnClickListener {
    /**
     * Permission request codes checked in onRequestPermissionsResult: after a grant, 4 reopens the
     * main photo picker and 5 reopens the slot picker, while 1 only reports a denial.
     */
    private val MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 1
    private val SELECT_FILE_PERMISSION = 4
    private val SELECT_FILE_NOTES_PERMISSION = 5
    var photo: ImageView? = null

    var etaddr: MaterialEditText? = null

    var etunits: MaterialEditText? = null
    var etcity: MaterialEditText? = null
    var etstate: MaterialEditText? = null
    var etzip: MaterialEditText? = null
    var etnote: MaterialEditText? = null
    private var etnote1: MaterialEditText? = null
    private var etnote2: MaterialEditText? = null
    private var etnote3: MaterialEditText? = null
    private var etnote4: MaterialEditText? = null
    private var etnote5: MaterialEditText? = null

    var ownerspinner: MaterialSpinner? = null

    private var mSessionManager: SessionManager? = null
    var ownerslist: List<Owner>? = null
    /**
     * JPEG bytes of the main photo. Null means no photo, and that decides both whether selectImage
     * offers Delete and whether a photo is copied into the saved building.
     */
    var img: ByteArray? = null
    private var lnr1: LinearLayout? = null
    private var lnr2: LinearLayout? = null
    private var lnr3: LinearLayout? = null
    private var lnr4: LinearLayout? = null
    private var lnr5: LinearLayout? = null
    /**
     * Set in the slot gallery branch of onActivityResult to the picked URI text, then replaced by
     * the path getFilePath resolves when it finds one.
     */
    var selectedImagePath = ""
    /**
     * Guards the one-time filling of bitmapArray and starts true in each new activity instance.
     */
    private var isFirstLoading = true
    /**
     * Five slots for the extra images, index 0 to 4, matching image1 to image5 of Building; null
     * marks an empty slot. It must hold five entries before any indexing, and onCreate adds them.
     */
    private val bitmapArray = ArrayList<Bitmap?>()

    var buildingToBeEdited: Building? = null
    var edit = false
    var changePicture = false
    /**
     * Index into ListBuildings.buildingslist of the building being edited, taken from the
     * "building" extra.
     */
    var mPosition = 0
    private var iv_One: ImageView? = null
    private var iv_Two: ImageView? = null
    private var iv_Three: ImageView? = null
    private var iv_Four: ImageView? = null
    private var iv_Five: ImageView? = null
    /**
     * At most one of these five flags is raised at a time, marking the slot that the next picture
     * result goes to. onClick raises one, and setBitmapInImage or Cancel clears them all.
     */
    private var firstImage = false
    private var secondImage = false
    private var thirdImage = false
    private var fourthImage = false
    private var fifthImage = false
    /**
     * Labels of the slot dialog last shown; its click handler compares the tapped label with
     * resource strings to choose the action.
     */
    var items: Array<CharSequence?>? = null
    val PICK_IMAGE_CODE = 100
    private val SELECT_IMAGE_FILE = 3
    /**
     * Absolute path of the camera output file, set before each camera intent and decoded when the
     * result comes back.
     */
    private var mCurrentFilePath: String? = null
    private var mFileTemp: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_building)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.addBuilding)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mSessionManager = SessionManager(this)
        // Installs a VM policy built from a builder with no detections added, replacing any
        // earlier VM policy.
        val builder =
            StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        // mFileTemp points into external storage when it is mounted and into internal app files
        // otherwise, under TEMP_PHOTO_FILE_NAME either way.
        if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            mFileTemp =
                File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME)
        } else {
            mFileTemp =
                File(
                    this.filesDir,
                    TEMP_PHOTO_FILE_NAME
                )
        }

        // The banner ad is requested only for users without a subscription.
        if (!mSessionManager!!.subscription) {
            setUpAd()
        }
        // Fills the five slots with null once, so later code can index 0 to 4 directly.
        if (isFirstLoading) {
            isFirstLoading = false
            for (i in 0..4) {
                bitmapArray.add(null)
            }
        }
        photo = findViewById<ImageView>(R.id.photo)
        etaddr = findViewById<MaterialEditText>(R.id.etaddr)
        etunits = findViewById<MaterialEditText>(R.id.etunits)
        etcity = findViewById<MaterialEditText>(R.id.etcity)
        etstate = findViewById<MaterialEditText>(R.id.etstate)
        etzip = findViewById<MaterialEditText>(R.id.etzip)
        etnote = findViewById<MaterialEditText>(R.id.etnote)
        ownerspinner = findViewById<MaterialSpinner>(R.id.ownerspinner)
        lnr1 = findViewById<LinearLayout>(R.id.lnr1)
        lnr2 = findViewById<LinearLayout>(R.id.lnr2)
        lnr3 = findViewById<LinearLayout>(R.id.lnr3)
        lnr4 = findViewById<LinearLayout>(R.id.lnr4)
        lnr5 = findViewById<LinearLayout>(R.id.lnr5)
        etnote1 = findViewById<MaterialEditText>(R.id.etnote1)
        etnote2 = findViewById<MaterialEditText>(R.id.etnote2)
        etnote3 = findViewById<MaterialEditText>(R.id.etnote3)
        etnote4 = findViewById<MaterialEditText>(R.id.etnote4)
        etnote5 = findViewById<MaterialEditText>(R.id.etnote5)
        iv_One = findViewById<ImageView>(R.id.iv_One)
        iv_Two = findViewById<ImageView>(R.id.iv_Two)
        iv_Three = findViewById<ImageView>(R.id.iv_Three)
        iv_Four = findViewById<ImageView>(R.id.iv_Four)
        iv_Five = findViewById<ImageView>(R.id.iv_Five)
        iv_One!!.setOnClickListener(this)
        iv_Two!!.setOnClickListener(this)
        iv_Three!!.setOnClickListener(this)
        iv_Four!!.setOnClickListener(this)
        iv_Five!!.setOnClickListener(this)
        ownerslist = DatabaseHandler(this).allOwners
        // Without owners no building can pass validateOwner, so a non-cancelable dialog offers
        // only a button that closes the activity. The spinner setup, edit loading, state restore
        // and photo click listener are all skipped in that case.
        if (ownerslist != null && ownerslist!!.size == 0) {
            val dialogClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            dialog.dismiss()
                            finish()
                        }
                    }
                }
            val builder1 = AlertDialog.Builder(this)
            builder1.setCancelable(false)
                .setMessage(resources.getString(R.string.warning8))
                .setPositiveButton(
                    resources.getString(R.string.goBack),
                    dialogClickListener
                ).show()
        } else {
            // Spinner labels are the first name, a space and the last name, in ownerslist order.
            // The same text is stored in Building.owner, which is how edit mode finds the owner
            // again.
            val spinner: MutableList<String?> = ArrayList()
            for (owner in ownerslist!!) {
                spinner.add(owner.fname + " " + owner.lname)
            }
            // Creating adapter for spinner
            val dataAdapter: ArrayAdapter<*> = ArrayAdapter<Any?>(
                this,
                android.R.layout.simple_spinner_item,
                spinner as List<Any?>
            )

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item
            )

            // attaching data adapter to spinner
            ownerspinner!!.setAdapter(dataAdapter)

            //checking if something has been passed to this activity
            if (intent.extras != null) {
                // Edit mode starts only when the caller names itself "ViewBuilding"; any other or
                // missing callingclass gives a blank form, even when extras are present.
                if (intent.extras!!.getString("callingclass") == "ViewBuilding") {
                    edit = true
                    toolbar.title = resources.getString(R.string.editBuilding)
                    // Getting selected building index
                    mPosition = intent.extras!!.getInt("building")
                    // The building is taken from the shared list on ListBuildings, so mPosition
                    // must still be a valid index there.
                    buildingToBeEdited = ListBuildings.buildingslist.get(mPosition)
                    etaddr!!.setText(buildingToBeEdited?.addr)
                    etcity!!.setText(buildingToBeEdited?.city)
                    etstate!!.setText(buildingToBeEdited?.state)
                    etzip!!.setText(buildingToBeEdited?.zipcode)
                    etunits!!.setText(buildingToBeEdited?.units.toString())
                    etnote1!!.setText(buildingToBeEdited?.note1)
                    etnote2!!.setText(buildingToBeEdited?.note2)
                    etnote3!!.setText(buildingToBeEdited?.note3)
                    etnote4!!.setText(buildingToBeEdited?.note4)
                    etnote5!!.setText(buildingToBeEdited?.note5)
                    etnote!!.setText(buildingToBeEdited?.note)
                    // The stored photo bytes are kept in img as well as shown, so saving without
                    // touching the photo writes them back.
                    if (buildingToBeEdited?.photo != null) {
                        img = buildingToBeEdited?.photo
                        photo!!.setImageBitmap(
                            BitmapFactory.decodeByteArray(
                                buildingToBeEdited?.photo,
                                0,
                                buildingToBeEdited?.photo!!.size
                            )
                        )
                    }
                    // Each stored extra image is decoded into its slot and also reveals the next
                    // row, so the user can add one image after the last filled slot. The fifth
                    // slot has no row after it.
                    if (buildingToBeEdited?.image1 != null) {
                        lnr1!!.visibility = View.VISIBLE
                        lnr2!!.visibility = View.VISIBLE
                        bitmapArray[0] = BitmapFactory.decodeByteArray(
                            buildingToBeEdited?.image1,
                            0,
                            buildingToBeEdited?.image1!!.size
                        )
                        iv_One!!.setImageBitmap(bitmapArray[0])
                    }
                    if (buildingToBeEdited?.image2 != null) {
                        lnr2!!.visibility = View.VISIBLE
                        lnr3!!.visibility = View.VISIBLE
                        bitmapArray[1] = BitmapFactory.decodeByteArray(
                            buildingToBeEdited?.image2,
                            0,
                            buildingToBeEdited?.image2!!.size
                        )
                        iv_Two!!.setImageBitmap(bitmapArray[1])
                    }
                    if (buildingToBeEdited?.image3 != null) {
                        lnr3!!.visibility = View.VISIBLE
                        lnr4!!.visibility = View.VISIBLE
                        bitmapArray[2] = BitmapFactory.decodeByteArray(
                            buildingToBeEdited?.image3,
                            0,
                            buildingToBeEdited?.image3!!.size
                        )
                        iv_Three!!.setImageBitmap(bitmapArray[2])
                    }
                    if (buildingToBeEdited?.image4 != null) {
                        lnr4!!.visibility = View.VISIBLE
                        lnr5!!.visibility = View.VISIBLE
                        bitmapArray[3] = BitmapFactory.decodeByteArray(
                            buildingToBeEdited?.image4,
                            0,
                            buildingToBeEdited?.image4!!.size
                        )
                        iv_Four!!.setImageBitmap((bitmapArray[3]))
                    }
                    if (buildingToBeEdited?.image5 != null) {
                        lnr5!!.visibility = View.VISIBLE
                        bitmapArray[4] = BitmapFactory.decodeByteArray(
                            buildingToBeEdited?.image5,
                            0,
                            buildingToBeEdited?.image5!!.size
                        )
                        iv_Five!!.setImageBitmap(bitmapArray[4])
                    }
                    // Example: with owners "A B", "C D" and "E F" and a building owned by "C D",
                    // index is 1 and the selection is 2, because owner positions in the spinner
                    // start at 1; onOptionsItemSelected subtracts that 1 again. With no match the
                    // spinner keeps its default.
                    val index = spinner.indexOf(buildingToBeEdited?.owner)
                    if (index >= 0) {
                        ownerspinner!!.setSelection(
                            spinner.indexOf(buildingToBeEdited?.owner) + 1
                        )
                    }
                }
            }
            // This runs after edit loading, so saved photo bytes override the photo read from the
            // edited building.
            if (savedInstanceState != null && savedInstanceState.getByteArray("img") != null) {
                img = savedInstanceState.getByteArray("img")
                val bmp =
                    BitmapFactory
                        .decodeByteArray(img, 0, img!!.size)
                photo!!.setImageBitmap(bmp)
            }
            // Each saved slot bitmap is restored by raising that slot's flag and calling
            // setBitmapInImage. That call clears the flag again, so the five restores do not
            // interfere with each other.
            if (savedInstanceState != null) {
                val bitmap1 = savedInstanceState.getParcelable<Bitmap>("image1")
                if (bitmap1 != null) {
                    lnr1!!.visibility = View.VISIBLE
                    lnr2!!.visibility = View.VISIBLE
                    firstImage = true
                    setBitmapInImage(bitmap1)
                }
                val bitmap2 = savedInstanceState.getParcelable<Bitmap>("image2")
                if (bitmap2 != null) {
                    lnr2!!.visibility = View.VISIBLE
                    lnr3!!.visibility = View.VISIBLE
                    secondImage = true
                    setBitmapInImage(bitmap2)
                }
                val bitmap3 = savedInstanceState.getParcelable<Bitmap>("image3")
                if (bitmap3 != null) {
                    lnr3!!.visibility = View.VISIBLE
                    lnr4!!.visibility = View.VISIBLE
                    thirdImage = true
                    setBitmapInImage(bitmap3)
                }
                val bitmap4 = savedInstanceState.getParcelable<Bitmap>("image4")
                if (bitmap4 != null) {
                    lnr4!!.visibility = View.VISIBLE
                    lnr5!!.visibility = View.VISIBLE
                    fourthImage = true
                    setBitmapInImage(bitmap4)
                }
                val bitmap5 = savedInstanceState.getParcelable<Bitmap>("image5")
                if (bitmap5 != null) {
                    lnr5!!.visibility = View.VISIBLE
                    fifthImage = true
                    setBitmapInImage(bitmap5)
                }
            }
            // The photo listener is attached only in this branch, after owners were found.
            photo!!.setOnClickListener {
                selectImage()
            }
        }
    }

    /**
     * Shows the banner and starts its load; both the loaded and the failed callbacks keep it
     * visible.
     */
    private fun setUpAd() {
        val adView = findViewById<AdView>(R.id.adView)
        adView.visibility = View.VISIBLE
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                adView.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // Code to be executed when an ad request fails.
                adView.visibility = View.VISIBLE
            }

            override fun onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            override fun onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            override fun onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_add_building, menu)
        return true
    }

    /**
     * Home goes through onBackPressed, so the up arrow also asks for confirmation. Done saves only
     * when both validations pass, and it returns true even when they fail, so the event never
     * falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            android.R.id.home -> onBackPressed()
            R.id.action_done -> {
                if (validateName() && validateOwner()) {
                    // The code treats spinner position 0 as the prompt rather than an owner, so
                    // position p maps to ownerslist index p - 1. Picking the third owner gives
                    // position 3 and index 2.
                    val ownID = ownerspinner!!.selectedItemPosition - 1
                    //variable to work with the database
                    val handler = DatabaseHandler(this)
                    //variable to create a new building object
                    val building = Building()
                    building.addr = etaddr!!.text.toString()
                    building.ownId = ownerslist!![ownID].id
                    building.owner =
                        ownerslist!![ownID].fname + " " + ownerslist!![ownID].lname
                    // An empty units field leaves Building.units as Building() sets it; any other
                    // text is parsed with toLong.
                    if (etunits!!.text.toString() != "") {
                        building.units = etunits!!.text.toString().toLong()
                    }
                    building.city = etcity!!.text.toString()
                    building.state = etstate!!.text.toString()
                    building.zipcode = etzip!!.text.toString()
                    if (img != null) {
                        building.photo = img
                    }
                    // Copies each filled slot by index into image1 to image5 through
                    // Global.convertBitmapToByte. An empty slot leaves its image field as
                    // Building() created it, so an edit that cleared a slot passes that default to
                    // updateBuilding.
                    var i = 0
                    val imageSize = bitmapArray.size
                    while (i < imageSize) {
                        if (bitmapArray[i] != null) {
                            when (i) {
                                0 -> building.image1 =
                                    Global.convertBitmapToByte(bitmapArray[i])
                                1 -> building.image2 =
                                    Global.convertBitmapToByte(bitmapArray[i])
                                2 -> building.image3 =
                                    Global.convertBitmapToByte(bitmapArray[i])
                                3 -> building.image4 =
                                    Global.convertBitmapToByte(bitmapArray[i])
                                4 -> building.image5 =
                                    Global.convertBitmapToByte(bitmapArray[i])
                            }
                        }
                        i++
                    }
                    // The five notes are trimmed of leading and trailing characters up to and
                    // including the space character; the main note is stored as typed.
                    building.note1 = etnote1!!.text.toString().trim { it <= ' ' }
                    building.note2 = etnote2!!.text.toString().trim { it <= ' ' }
                    building.note3 = etnote3!!.text.toString().trim { it <= ' ' }
                    building.note4 = etnote4!!.text.toString().trim { it <= ' ' }
                    building.note5 = etnote5!!.text.toString().trim { it <= ' ' }
                    building.note = etnote!!.text.toString()

                    // New buildings are inserted. An edit reuses the original id, so
                    // updateBuilding targets the same record, and since a fresh Building is built
                    // either way, every stored field comes from the form.
                    if (!edit) {
                        //add the building info to the database
                        handler.addBuilding(building)
                    } else {
                        building.id = buildingToBeEdited!!.id
                        handler.updateBuilding(building)
                    }

                    //go back to the list of buildings
                    startActivity(Intent(this, ListBuildings::class.java))
                    // Finishing after starting ListBuildings takes this form off the back stack,
                    // so the list shows after a save.
                    finish()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Fails when the address is empty or only whitespace. It then attaches a RegexpValidator to
     * the field, moves focus back to it and begins a batch edit, and returns false so nothing is
     * saved.
     */
    private fun validateName(): Boolean {
        if (etaddr!!.text.toString().trim { it <= ' ' } == "") {
            etaddr!!.validateWith(RegexpValidator("Provide an Address", "\\d+"))
            etaddr!!.clearFocus()
            etaddr!!.requestFocus()
            etaddr!!.beginBatchEdit()
            return false
        }
        return true
    }

    /**
     * Rejects the selection whose label equals R.string.selectOwner, which is how the code
     * recognizes the prompt entry; the error text then appears on the spinner.
     */
    private fun validateOwner(): Boolean {
        if (ownerspinner!!.selectedItem.toString().trim { it <= ' ' } == resources.getString(
                R.string.selectOwner
            )
        ) {
            ownerspinner!!.error = resources.getString(R.string.selectAnOwner)
            ownerspinner!!.requestFocus()
            return false
        }
        return true
    }

    /**
     * super is not called, so leaving always goes through the dialog. Yes opens ListBuildings and
     * finishes, dropping any unsaved input; No only dismisses the dialog.
     */
    override fun onBackPressed() {
        // Leaving is confirmed through the dialog below
        val dialogClickListener = DialogInterface.OnClickListener { dialog, which ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    dialog.dismiss()
                    startActivity(Intent(this@AddBuilding, ListBuildings::class.java))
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
     * Main photo menu: Take photo, Choose from library and then Cancel, with Delete placed before
     * Cancel only when img holds a photo, giving 3 or 4 entries. The click handler compares the
     * tapped label with the same resource strings.
     */
    private fun selectImage() {
        val items =
            arrayOfNulls<CharSequence>(if (img == null) 3 else 4)
        items[0] = resources.getString(R.string.takePhoto)
        items[1] = resources.getString(R.string.chooseFromLibrary)
        if (img == null) {
            items[2] = resources.getString(R.string.cancel)
        } else {
            items[2] = resources.getString(R.string.delete)
            items[3] = resources.getString(R.string.cancel)
        }
        val builder = AlertDialog.Builder(this)
        builder.setTitle(resources.getString(R.string.addPhoto))
        builder.setItems(items) { dialog: DialogInterface, item: Int ->
            if (items[item] == this.resources.getString(R.string.takePhoto)) {
                //show a camera intent
                val intent = Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE
                )
                // The camera writes to temp_image.jpg in internal files, shared through the
                // FileProvider authority below. The path is kept so that previewCapturedImage can
                // decode it after REQUEST_CAMERA returns, and each capture reuses the same file
                // name.
                val f = createImageFile("temp_image.jpg")
                mCurrentFilePath = f.absolutePath
                if (f != null) {
                    intent.putExtra(
                        MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(
                            this,
                            "com.apps.PropertyManagerRentTracker.provider",
                            f
                        )
                    )
                    startActivityForResult(intent, REQUEST_CAMERA)
                }
            } else if (items[item] == this.resources.getString(R.string.chooseFromLibrary)) {
                //show album intent
                chooseFromLibrary()
            } else if (items[item] == this.resources.getString(R.string.delete)) {
                //delete the current picture
                img = null
                // Delete only clears img and shows the placeholder. Nothing is written until done
                // is tapped, and there a null img leaves building.photo as Building() created it.
                photo!!.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.profile,
                        null
                    )
                )
            } else if (items[item] == this.resources.getString(R.string.cancel)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Returns a File handle in filesDir; constructing a File does not create it on disk, so the
     * camera app creates the file when it writes there.
     */
    private fun createImageFile(filename: String): File {
        val imageFile = File(this.filesDir, filename)
        return imageFile
    }

    /**
     * Same camera flow as the main photo, but under REQUEST_CAMERA1, so the result goes to the
     * flagged slot rather than to img.
     */
    private fun takeANewPhoto() {
        val intent = Intent(
            MediaStore.ACTION_IMAGE_CAPTURE
        )
        val f = createImageFile("temp_image.jpg")
        mCurrentFilePath = f.absolutePath
        if (f != null) {
            intent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "com.apps.PropertyManagerRentTracker.provider",
                    f
                )
            )
            startActivityForResult(
                intent,
                REQUEST_CAMERA1
            )
        }
    }

    /**
     * From API 33 the picker opens without a storage permission request. Below that, a missing
     * permission is requested and the picker opens once it is granted, from
     * onRequestPermissionsResult.
     */
    private fun chooseFromLibrary() {
        if (isRunningOnAndroid13()) {
            importImage(applicationContext!!)
        } else if (!PermissionUtil().isStorageGranted(this)) {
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

    /**
     * On API 33 and up the system photo picker is used, otherwise ACTION_PICK. Either way, the
     * result is read as the returned URI in onSelectFromGalleryResult.
     */
    fun importImage(context: Context) {
        val intent: Intent
        Log.d("TAG", "importImage: isRunningOnAndroid13() " + isRunningOnAndroid13())
        if (isRunningOnAndroid13()) {
            intent = Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            intent = Intent(Intent.ACTION_PICK)
        }
        intent.type = "image/*"
        // The crop and 300 by 300 extras are only requests to the picker;
        // onSelectFromGalleryResult scales the image itself, from the returned URI.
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
     * Slot counterpart of chooseFromLibrary, with the same version and permission checks. Its
     * permission request uses code 5, so a grant reopens importImageForNotes.
     */
    private fun chooseFromLibraryForNotes() {
        if (isRunningOnAndroid13()) {
            importImageForNotes(applicationContext!!)
        } else if (!PermissionUtil().isStorageGranted(this)) {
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

    /**
     * Same picker setup as importImage; only the request code SELECT_IMAGE_FILE differs, and it
     * routes the result to the slot branch of onActivityResult.
     */
    fun importImageForNotes(context: Context) {
        val intent: Intent
        Log.d("TAG", "importImage: isRunningOnAndroid13() " + isRunningOnAndroid13())
        if (isRunningOnAndroid13()) {
            intent = Intent(MediaStore.ACTION_PICK_IMAGES)
        } else {
            intent = Intent(Intent.ACTION_PICK)
        }
        intent.type = "image/*"
        intent.putExtra("crop", "true")
        intent.putExtra("outputX", 300)
        intent.putExtra("outputY", 300)
        intent.putExtra("scale", true)
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("return-data", true)
        startActivityForResult(intent, SELECT_IMAGE_FILE)
    }

    /**
     * True for API level 33 (TIRAMISU) and above, where ACTION_PICK_IMAGES exists. Callers use it
     * to choose the system photo picker and to skip the storage permission request.
     */
    fun isRunningOnAndroid13(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Only the first grant result is checked for each code. A grant for code 4 or 5 opens the
     * matching picker and a denial for those two does nothing; a denial for code 1 goes to
     * showPermissionDeniedMessage.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE) {
            if (!(grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                showPermissionDeniedMessage(permissions)
            }
        } else if (requestCode == SELECT_FILE_PERMISSION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importImage(applicationContext!!)
            }
        } else if (requestCode == SELECT_FILE_NOTES_PERMISSION) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                importImageForNotes(applicationContext!!)
            }
        }
    }

    /**
     * Shows the denial toast at most once per call, when shouldShowRequestPermissionRationale
     * returns false for permissions[0].
     */
    private fun showPermissionDeniedMessage(permissions: Array<String>) {
        for (permission in permissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions.get(0))) {
                //user also CHECKED "never ask again"
                Toast.makeText(
                    this, resources.getString(R.string.permissionDenied),
                    Toast.LENGTH_LONG
                ).show()
                break
            }
        }
    }

    /**
     * The intent is not read, because the camera wrote to mCurrentFilePath, which
     * previewCapturedImage decodes.
     */
    private fun onCaptureImageResult(data: Intent?) {
        previewCapturedImage()
    }

    /**
     * Decodes at one eighth of each dimension, so a 4000 by 3000 capture becomes 500 by 375, then
     * stores it in img as JPEG at quality 90. If decoding gives null, compress is skipped and img
     * becomes an empty array; only NullPointerException is caught.
     */
    private fun previewCapturedImage() {
        try {
            val options = BitmapFactory.Options()
            options.inSampleSize = 8
            val bitmap = BitmapFactory.decodeFile(mCurrentFilePath, options)
            val bytes = ByteArrayOutputStream()
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
            img = bytes.toByteArray()
            photo!!.setImageBitmap(bitmap)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun onSelectFromGalleryResult(data: Intent?) {
        // The image is read through the picked URI, which need not have a file path.
        val selectedImageUri = data!!.data
        val options = BitmapFactory.Options()
        var i = 1
        // Takes two passes over the URI: a bounds-only decode, then the real decode at the chosen
        // sample size. Each pass opens its own stream and closes it through use.
        options.inJustDecodeBounds = true
        contentResolver.openInputStream(selectedImageUri!!).use { BitmapFactory.decodeStream(it, null, options) }
        // Doubles i while both halved dimensions stay at least 200. For 1600 by 1200: i=1 gives
        // 800 and 600, so i=2; i=2 gives 400 and 300, so i=4; i=4 gives 200 and 150 and stops.
        // inSampleSize 4 then yields 400 by 300.
        while ((options.outWidth / i) / 2 >= 200 && (options.outHeight / i) / 2 >= 200) {
            i *= 2
        }
        options.inSampleSize = i
        options.inJustDecodeBounds = false
        val bitmap = contentResolver.openInputStream(selectedImageUri).use { BitmapFactory.decodeStream(it, null, options) }
        val bytes = ByteArrayOutputStream()
        // As on the camera path, a null decode skips compress and leaves img as an empty array.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        img = bytes.toByteArray()

        photo!!.setImageBitmap(bitmap)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The photo bytes, read back in onCreate. The slot bitmaps stay out: one bitmap of 600 px
        // alone is about the 1 MB limit of a saved state.
        outState.putByteArray("img", img)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Each image view clears all flags and raises its own before opening the slot menu, so the
     * later result lands in the tapped slot.
     */
    override fun onClick(v: View) {
        when (v.id) {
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

            R.id.iv_Four -> {
                resetImageFlags()
                fourthImage = true
                selectImageForNotes()
            }

            R.id.iv_Five -> {
                resetImageFlags()
                fifthImage = true
                selectImageForNotes()
            }
        }
    }

    private fun resetImageFlags() {
        firstImage = false
        secondImage = false
        thirdImage = false
        fourthImage = false
        fifthImage = false
    }

    /**
     * Offers Delete only when the flagged slot already holds a bitmap, giving 4 labels instead of
     * 3. Cancel clears the flags, while the album and camera choices leave the flag raised so
     * onActivityResult can find the slot.
     */
    private fun selectImageForNotes() {
        val sequences: Array<CharSequence?>
        if ((firstImage && bitmapArray[0] != null) || (secondImage && bitmapArray[1] != null) || (thirdImage && bitmapArray[2] != null) || (fourthImage && bitmapArray[3] != null) || (fifthImage && bitmapArray[4] != null)) {
            sequences =
                arrayOfNulls(4)
            sequences[0] = getString(R.string.add_from_photo_album)
            sequences[1] = getString(R.string.take_a_new_photo)
            sequences[2] = resources.getString(R.string.delete)
            sequences[3] = getString(R.string.cancel)
        } else {
            sequences =
                arrayOfNulls(3)
            sequences[0] = getString(R.string.add_from_photo_album)
            sequences[1] = getString(R.string.take_a_new_photo)
            sequences[2] = getString(R.string.cancel)
        }
        items = sequences
        val builder = AlertDialog.Builder(this)
        builder.setItems(
            items
        ) { dialog, item ->
            if (items!![item] == getString(R.string.take_a_new_photo)) {
                takeANewPhoto()
            } else if (items!![item] == getString(R.string.add_from_photo_album)) {
                chooseFromLibraryForNotes()
            } else if (items!![item] == getString(R.string.cancel)) {
                resetImageFlags()
                dialog.dismiss()
            } else if (items!![item] == resources.getString(R.string.delete)) {
                // Clearing goes through setBitmapInImage with null, so the same slot logic
                // applies, including the row reveal and the flag reset.
                setBitmapInImage(null)
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * Routes results by request code: REQUEST_CAMERA1 and SELECT_IMAGE_FILE fill the flagged slot,
     * while REQUEST_CAMERA and SELECT_FILE set the main photo. Any result other than RESULT_OK is
     * ignored and leaves a raised slot flag in place until the next onClick or Cancel.
     */
    public override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // changePicture is set for every result, including cancelled ones and unmatched codes.
        changePicture = true
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA1) {
                try {
                    val options = BitmapFactory.Options()
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888
                    val bitmap = BitmapFactory.decodeFile(mCurrentFilePath, options)
                    Global.printLog("profilePicBitmap", "====$bitmap")
                    val bytes = ByteArrayOutputStream()
                    // Decodes the capture at full size as ARGB_8888 and keeps a quality-10 JPEG
                    // copy in the companion bytePic, then hands the bitmap to setBitmapInImage. If
                    // the decode gives null, compress throws, the exception is printed and the
                    // slot stays unchanged.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bytes)
                    bytePic = bytes.toByteArray()
                    setBitmapInImage(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (requestCode == REQUEST_CAMERA) onCaptureImageResult(data) else if (requestCode == SELECT_FILE) onSelectFromGalleryResult(
                data
            ) else if (requestCode == SELECT_IMAGE_FILE) {
                try {
                    selectedImagePath =
                        data!!.data.toString()
                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    val myUri = Uri.parse(selectedImagePath)
                    try {
                        // The bitmap below is read from the URI itself, whether or not a file path
                        // is resolved here.
                        if (getFilePath(this, myUri) != null) {
                            selectedImagePath = getFilePath(this, myUri)!!
                        }
                    } catch (e: URISyntaxException) {
                        e.printStackTrace()
                    }
                    Global.printLog("selectedImagePath", "====$selectedImagePath")
                    File(selectedImagePath)
                    var profilePicBitmap: Bitmap? = null
                    try {
                        profilePicBitmap =
                            MediaStore.Images.Media.getBitmap(contentResolver, myUri)
                        val byteOutStream = ByteArrayOutputStream()
                        profilePicBitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteOutStream)
                        bytePic = byteOutStream.toByteArray()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // If reading failed, profilePicBitmap is still null, and the slot is cleared
                    // just as with Delete.
                    setBitmapInImage(profilePicBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Writes one picture into the flagged slot. It shows the resized bitmap, or the add-photo
     * placeholder when that is null, stores the same value in bitmapArray and reveals the next row
     * for slots one to four. With no flag raised nothing is stored, and the final reset runs
     * either way so a later result cannot reuse a stale flag.
     */
    private fun setBitmapInImage(profilePicBitmap: Bitmap?) {
        val bitmap: Bitmap? = Global.getResizedBitmap(profilePicBitmap)
        if (firstImage) {
            if (bitmap != null) {
                iv_One!!.setImageBitmap(bitmap)
            } else {
                iv_One!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr2!!.setVisibility(View.VISIBLE)
            bitmapArray[0] = bitmap
        } else if (secondImage) {
            if (bitmap != null) {
                iv_Two!!.setImageBitmap(bitmap)
            } else {
                iv_Two!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr3!!.setVisibility(View.VISIBLE)
            bitmapArray[1] = bitmap
        } else if (thirdImage) {
            if (bitmap != null) {
                iv_Three!!.setImageBitmap(bitmap)
            } else {
                iv_Three!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr4!!.setVisibility(View.VISIBLE)
            bitmapArray[2] = bitmap
        } else if (fourthImage) {
            if (bitmap != null) {
                iv_Four!!.setImageBitmap(bitmap)
            } else {
                iv_Four!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            lnr5!!.setVisibility(View.VISIBLE)
            bitmapArray[3] = bitmap
        } else if (fifthImage) {
            if (bitmap != null) {
                iv_Five!!.setImageBitmap(bitmap)
            } else {
                iv_Five!!.setImageDrawable(resources.getDrawable(R.drawable.ic_add_a_photo_white))
            }
            bitmapArray[4] = bitmap
        }
        resetImageFlags()
    }

    /**
     * Best-effort file path for a picked URI. Document URIs are rewritten first, then content URIs
     * query the DATA column and file URIs return their path; any other scheme gives null.
     */
    @Throws(URISyntaxException::class)
    fun getFilePath(context: Context, uri: Uri): String? {
        var uri = uri
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        // Document URIs are resolved through their providers
        if (DocumentsContract.isDocumentUri(
                context.applicationContext, uri
            )
        ) {
            // An external storage id of the form type:path becomes the external storage directory,
            // a slash and the part after the colon.
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return Environment.getExternalStorageDirectory()
                    .toString() + "/" + split[1]
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)
                uri = ContentUris
                    .withAppendedId(
                        Uri.parse("content://downloads/public_downloads"),
                        java.lang.Long.valueOf(id)
                    )
            } else if (isMediaDocument(uri)) {
                // A media id such as image:42 selects the images, video or audio table by its
                // prefix, and the query then filters with _id=? bound to 42. Any other prefix
                // keeps the document URI and still applies the selection.
                val docId = DocumentsContract.getDocumentId(uri)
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
        // Any exception in the query, including a missing DATA column, is swallowed, and so is a
        // null cursor; the method then returns null, as it does for an empty cursor.
        if ("content".equals(uri.scheme, ignoreCase = true)) {
            val projection =
                arrayOf(MediaStore.Images.Media.DATA)
            try {
                val cursor = context.contentResolver
                    .query(uri, projection, selection, selectionArgs, null)
                val column_index =
                    cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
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
     * REQUEST_CAMERA, REQUEST_CAMERA1 and SELECT_FILE are distinct from each other and from
     * SELECT_IMAGE_FILE, so onActivityResult can branch on them.
     */
    companion object {
        const val REQUEST_CAMERA: Int = 1
        const val REQUEST_CAMERA1: Int = 11
        const val SELECT_FILE: Int = 2
        const val MEDIA_TYPE_IMAGE: Int = 1

        //to hold profile pic bytes
        var bytePic: ByteArray? = null

        var mImageCaptureUri: Uri? = null
        var TEMP_PHOTO_FILE_NAME: String = "temp.jpg"
        private const val IMAGE_DIRECTORY_NAME = "Rent Tracker"

        /**
         * These checks compare the URI authority with the fixed authorities of the platform's
         * external storage, downloads and media document providers; getFilePath uses them to
         * choose a rewrite.
         */
        fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }
    }
}
