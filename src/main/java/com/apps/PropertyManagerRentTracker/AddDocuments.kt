package com.apps.PropertyManagerRentTracker

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import java.io.File

/**
 * Adds or changes the pictures of the documents row (id 0): twenty image rows, each with a note.
 * A tap on a row's image takes a picture from the camera or the gallery, or deletes it; Save
 * writes every slot into the row (addDocuments the first time, updateDocuments after).
 */
class AddDocuments : AppCompatActivity() {
    /** Slot i holds the JPEG bytes of imageN with N = i + 1; null is an empty slot. */
    private val images = arrayOfNulls<ByteArray>(SLOTS)
    private val rows = ArrayList<View>()
    /** The slot whose picture is being chosen, or -1. */
    private var selected = -1
    private var mCurrentFilePath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_documents)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = resources.getString(R.string.documents_edit_title)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Ads are loaded only for users without a subscription.
        if (!SessionManager(this).subscription) {
            setUpAd()
        }
        val stored = DatabaseHandler(this).getDocument()
        imagesOf(stored).copyInto(images)
        val notes = notesOf(stored)
        val container = findViewById<LinearLayout>(R.id.lnr_documents)
        for (i in 0 until SLOTS) {
            val row = layoutInflater.inflate(R.layout.row_add_document, container, false)
            row.findViewById<EditText>(R.id.etnote).setText(notes[i])
            row.findViewById<ImageView>(R.id.iv_document).setOnClickListener {
                selected = i
                selectImage()
            }
            container.addView(row)
            rows.add(row)
        }
        for (i in 0 until SLOTS) {
            showSlot(i)
        }
    }

    private fun setUpAd() {
        val adView: AdView = findViewById(R.id.adView)
        adView.visibility = View.VISIBLE
        adView.loadAd(AdRequest.Builder().build())
        adView.adListener = AddDocumentsAdListener(adView)
    }

    /**
     * Shows the slot's picture (or the placeholder) and, as AddBuilding's image rows do, keeps one
     * empty row visible after the last picture: row i shows when it or the row before holds one.
     */
    private fun showSlot(i: Int) {
        val image = rows[i].findViewById<ImageView>(R.id.iv_document)
        if (images[i] != null) {
            image.setImageBitmap(BitmapFactory.decodeByteArray(images[i], 0, images[i]!!.size))
        } else {
            image.setImageResource(R.drawable.ic_document_add)
        }
        for (j in i..minOf(i + 1, SLOTS - 1)) {
            val shown = j == 0 || images[j] != null || images[j - 1] != null
            rows[j].visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    /** Delete is offered only when the selected slot holds a picture. */
    private fun selectImage() {
        val items = ArrayList<CharSequence>()
        items.add(getString(R.string.chooseFromLibrary))
        items.add(getString(R.string.take_a_new_photo))
        if (images[selected] != null) {
            items.add(getString(R.string.delete))
        }
        items.add(getString(R.string.cancel))
        AlertDialog.Builder(this).setItems(items.toTypedArray()) { dialog, item ->
            when (items[item]) {
                getString(R.string.chooseFromLibrary) -> chooseFromLibrary()
                getString(R.string.take_a_new_photo) -> takeANewPhoto()
                getString(R.string.delete) -> {
                    images[selected] = null
                    rows[selected].findViewById<EditText>(R.id.etnote).setText("")
                    showSlot(selected)
                    selected = -1
                }
                else -> {
                    selected = -1
                    dialog.dismiss()
                }
            }
        }.show()
    }

    /** The picked picture comes back as a content URI, which needs no storage permission. */
    private fun chooseFromLibrary() {
        val intent = Intent(
            if (Build.VERSION.SDK_INT >= 33) MediaStore.ACTION_PICK_IMAGES else Intent.ACTION_PICK
        )
        intent.type = "image/*"
        startActivityForResult(intent, SELECT_FILE)
    }

    /** The camera writes the full picture into a file of filesDir, shared through the provider. */
    private fun takeANewPhoto() {
        val f = File(filesDir, "temp_image.jpg")
        mCurrentFilePath = f.absolutePath
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(this, "com.apps.PropertyManagerRentTracker.provider", f)
        )
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || selected < 0) {
            return
        }
        try {
            val bitmap = if (requestCode == REQUEST_CAMERA) {
                // a quarter of each side is plenty: the picture is scaled to 600 px below
                val options = BitmapFactory.Options()
                options.inSampleSize = 4
                BitmapFactory.decodeFile(mCurrentFilePath, options)
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, data!!.data)
            }
            if (bitmap != null) {
                setBytePic(Global.convertBitmapToByte(Global.getResizedBitmap(bitmap)))
                images[selected] = bytePic
                bytePic = null
                showSlot(selected)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        selected = -1
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_documents, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_done -> {
                val notes = rows.map { it.findViewById<EditText>(R.id.etnote).text.toString().trim() }
                val handler = DatabaseHandler(this)
                if (handler.getDocumentRecords() == 0) {
                    handler.addDocuments(toDocuments(images, notes))
                } else {
                    handler.updateDocuments(toDocuments(images, notes))
                }
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val SLOTS = 20
        const val REQUEST_CAMERA = 1
        const val SELECT_FILE = 2

        /** The picture last taken or picked, on its way into the selected slot. */
        private var bytePic: ByteArray? = null

        @JvmStatic
        fun setBytePic(pic: ByteArray?) {
            bytePic = pic
        }

        @JvmStatic
        fun imagesOf(d: Documents): Array<ByteArray?> = arrayOf(
            d.image1, d.image2, d.image3, d.image4, d.image5, d.image6, d.image7, d.image8,
            d.image9, d.image10, d.image11, d.image12, d.image13, d.image14, d.image15,
            d.image16, d.image17, d.image18, d.image19, d.image20
        )

        @JvmStatic
        fun notesOf(d: Documents): Array<String?> = arrayOf(
            d.note1, d.note2, d.note3, d.note4, d.note5, d.note6, d.note7, d.note8, d.note9,
            d.note10, d.note11, d.note12, d.note13, d.note14, d.note15, d.note16, d.note17,
            d.note18, d.note19, d.note20
        )

        /** The documents row (id 0) holding slot i in imageN and noteN, N = i + 1. */
        private fun toDocuments(i: Array<ByteArray?>, n: List<String>): Documents {
            val d = Documents()
            d.image1 = i[0]
            d.note1 = n[0]
            d.image2 = i[1]
            d.note2 = n[1]
            d.image3 = i[2]
            d.note3 = n[2]
            d.image4 = i[3]
            d.note4 = n[3]
            d.image5 = i[4]
            d.note5 = n[4]
            d.image6 = i[5]
            d.note6 = n[5]
            d.image7 = i[6]
            d.note7 = n[6]
            d.image8 = i[7]
            d.note8 = n[7]
            d.image9 = i[8]
            d.note9 = n[8]
            d.image10 = i[9]
            d.note10 = n[9]
            d.image11 = i[10]
            d.note11 = n[10]
            d.image12 = i[11]
            d.note12 = n[11]
            d.image13 = i[12]
            d.note13 = n[12]
            d.image14 = i[13]
            d.note14 = n[13]
            d.image15 = i[14]
            d.note15 = n[14]
            d.image16 = i[15]
            d.note16 = n[15]
            d.image17 = i[16]
            d.note17 = n[16]
            d.image18 = i[17]
            d.note18 = n[17]
            d.image19 = i[18]
            d.note19 = n[18]
            d.image20 = i[19]
            d.note20 = n[19]
            return d
        }
    }
}
