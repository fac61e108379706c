/*
 * Keeps the rent tracker's owners, buildings, tenants, vendors, payments, expenses, email
 * templates and one documents row in a single SQLite database. Model objects are written through
 * ContentValues and rebuilt from cursors. Reports follow id links from owner to building to tenant
 * to payment, or to expense, and keep rows whose dd/MM/yyyy date lies in an inclusive range.
 * Backup copies the database file to an external folder. Restore opens a backup through a second
 * handler named by the shared Import_DATABASE_NAME and copies it table by table, with
 * import_sqLiteDb holding the open backup between steps. Most methods end with close(), so each
 * call reopens the file.
 */
package com.apps.PropertyManagerRentTracker

import android.content.ContentValues
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Extends SQLiteOpenHelper, so no file is opened until the first writableDatabase access. At that
 * point onCreate or onUpgrade runs, depending on how the file's stored version compares with
 * DATABASE_VERSION. One class serves both the live database and an opened backup; which file an
 * instance works on depends only on the constructor that built it.
 */
class DatabaseHandler : SQLiteOpenHelper {
    /**
     * Used to find database files, to show Toasts and to build the restore chooser. Because of the
     * chooser, restore() needs a context that can host an androidx AlertDialog, which means an
     * AppCompat-themed activity. Because of the Toasts, export and the restore paths must run on a
     * thread with a Looper.
     */
    var context: Context
    /**
     * Set only by the import constructor to the backup path it received. In the code here it
     * appears only in openImportDB's log line; the file that is actually opened is chosen by
     * Import_DATABASE_NAME.
     */
    private var importDBFilePath = ""
    /**
     * Connection to an opened backup database. openImportDB fills it, isTableExists and the
     * import_ methods read it, and import_DocumentsToExistingDB closes it and sets it back to
     * null. During a restore the import handler's copy and the live handler's copy both end up
     * pointing at the same backup connection.
     */
    private var import_sqLiteDb: SQLiteDatabase? = null


    /**
     * Opens the live database under DATABASE_NAME. On first access the file is created in the
     * app's database directory and onCreate builds the schema in it.
     */
    constructor(context: Context) : super(context,DATABASE_NAME, null, DATABASE_VERSION) {
        this.context = context
    }

    /**
     * Opens whatever bare name Import_DATABASE_NAME holds at construction time, so callers must
     * set that companion field first. SQLiteOpenHelper resolves the name inside the app's database
     * directory. The version is also DATABASE_VERSION, so a version-1 backup is upgraded by
     * onUpgrade on first access, and a name with no file behind it gets a fresh schema from
     * onCreate.
     */
    constructor(context: Context, filePath: String, ) : super(context, Import_DATABASE_NAME, null, DATABASE_VERSION) {
        Global.printLog("Database Handler====","===Import_DATABASE_NAME==="+Import_DATABASE_NAME)
        this.context = context
        this.importDBFilePath = filePath
    }

    /**
     * Runs when the helper opens a file whose stored version is 0. It builds every table and the
     * default templates on the connection it is handed. Each entity table keys on an INTEGER
     * PRIMARY KEY, which SQLite uses as the rowid, so an insert that leaves the id out receives
     * the next free number.
     */
    override fun onCreate(db: SQLiteDatabase) {
        // allOwners reads the first eleven columns by position, from own_id at 0 to own_email at
        // 10. New columns therefore go after these, or those positional reads shift onto the wrong
        // fields.
        val CREATE_OWNER_TABLE =
                "CREATE TABLE " + TABLE_NAME_OWNERS + "(" +
                        KEY_OWN_ID + " INTEGER PRIMARY KEY," +
                        KEY_OWN_FNAME + " VARCHAR," +
                        KEY_OWN_LNAME + " VARCHAR," +
                        KEY_OWN_ADDR + " VARCHAR," +
                        KEY_OWN_CITY + " VARCHAR," +
                        KEY_OWN_STATE + " VARCHAR," +
                        KEY_OWN_ZIPCODE + " VARCHAR," +
                        KEY_OWN_HPHONE + " VARCHAR," +
                        KEY_OWN_WPHONE + " VARCHAR," +
                        KEY_OWN_MOBILE + " VARCHAR," +
                        KEY_OWN_EMAIL + " VARCHAR," +
                        KEY_IMG_1 + " BLOB, " +
                        KEY_NOTE_1 + " VARCHAR, " +
                        KEY_IMG_2 + " BLOB, " +
                        KEY_NOTE_2 + " VARCHAR, " +
                        KEY_IMG_3 + " BLOB, " +
                        KEY_NOTE_3 + " VARCHAR, " +
                        KEY_OWN_PHOTO + " BLOB, " +
                        KEY_NOTE + " VARCHAR, " +
                        "UNIQUE(" + KEY_OWN_ID + ") ON CONFLICT REPLACE" + ")"

        // Holds twenty image and note pairs per row, keyed by id. addDocuments always writes the
        // row with id 0, and getDocument reads that row back.
        val CREATE_DOCUMENTS_TABLE =
                "CREATE TABLE " + TABLE_NAME_DOCUMENTS + "(" +
                        KEY_ID + " INTEGER PRIMARY KEY," +
                        KEY_IMG_1 + " BLOB, " +
                        KEY_NOTE_1 + " VARCHAR, " +
                        KEY_IMG_2 + " BLOB, " +
                        KEY_NOTE_2 + " VARCHAR, " +
                        KEY_IMG_3 + " BLOB, " +
                        KEY_NOTE_3 + " VARCHAR, " +
                        KEY_IMG_4 + " BLOB, " +
                        KEY_NOTE_4 + " VARCHAR, " +
                        KEY_IMG_5 + " BLOB, " +
                        KEY_NOTE_5 + " VARCHAR, " +
                        KEY_IMG_6 + " BLOB, " +
                        KEY_NOTE_6 + " VARCHAR, " +
                        KEY_IMG_7 + " BLOB, " +
                        KEY_NOTE_7 + " VARCHAR, " +
                        KEY_IMG_8 + " BLOB, " +
                        KEY_NOTE_8 + " VARCHAR, " +
                        KEY_IMG_9 + " BLOB, " +
                        KEY_NOTE_9 + " VARCHAR, " +
                        KEY_IMG_10 + " BLOB, " +
                        KEY_NOTE_10 + " VARCHAR, " +

                        KEY_IMG_11 + " BLOB, " +
                        KEY_NOTE_11 + " VARCHAR, " +
                        KEY_IMG_12 + " BLOB, " +
                        KEY_NOTE_12 + " VARCHAR, " +
                        KEY_IMG_13 + " BLOB, " +
                        KEY_NOTE_13 + " VARCHAR, " +
                        KEY_IMG_14 + " BLOB, " +
                        KEY_NOTE_14 + " VARCHAR, " +
                        KEY_IMG_15 + " BLOB, " +
                        KEY_NOTE_15 + " VARCHAR, " +
                        KEY_IMG_16 + " BLOB, " +
                        KEY_NOTE_16 + " VARCHAR, " +
                        KEY_IMG_17 + " BLOB, " +
                        KEY_NOTE_17 + " VARCHAR, " +
                        KEY_IMG_18 + " BLOB, " +
                        KEY_NOTE_18 + " VARCHAR, " +
                        KEY_IMG_19 + " BLOB, " +
                        KEY_NOTE_19 + " VARCHAR, " +
                        KEY_IMG_20 + " BLOB, " +
                        KEY_NOTE_20 + " VARCHAR, " +
                        "UNIQUE(" + KEY_ID + ") ON CONFLICT REPLACE" + ")"

        // allBuildings reads positions 0 to 7 in this order: id, address, owner id, owner name,
        // units, city, state, zip. That order is part of the reader's contract. build_owner_id is
        // the column the owner reports select buildings by.
        val CREATE_BUILDING_TABLE =
                "CREATE TABLE " + TABLE_NAME_BUILDINGS + "(" +
                        KEY_BUILD_ID + " INTEGER PRIMARY KEY," +
                        KEY_BUILD_ADDR + " VARCHAR," +
                        KEY_BUILD_OWN_ID + " INTEGER," +
                        KEY_BUILD_OWN_NAME + " VARCHAR," +
                        KEY_BUILD_UNITS + " INTEGER," +
                        KEY_BUILD_CITY + " VARCHAR," +
                        KEY_BUILD_STATE + " VARCHAR," +
                        KEY_BUILD_ZIPCODE + " VARCHAR," +
                        KEY_IMG_1 + " BLOB, " +
                        KEY_NOTE_1 + " VARCHAR, " +
                        KEY_IMG_2 + " BLOB, " +
                        KEY_NOTE_2 + " VARCHAR, " +
                        KEY_IMG_3 + " BLOB, " +
                        KEY_NOTE_3 + " VARCHAR, " +
                        KEY_IMG_4 + " BLOB, " +
                        KEY_NOTE_4 + " VARCHAR, " +
                        KEY_IMG_5 + " BLOB, " +
                        KEY_NOTE_5 + " VARCHAR, " +
                        KEY_BUILD_PHOTO + " BLOB, " +
                        KEY_NOTE + " VARCHAR, " +
                        "UNIQUE(" + KEY_BUILD_ID + ") ON CONFLICT REPLACE" + ")"

        // The two tenant list getters read positions 0 to 19 by index, ending at ten_rent_day.
        // Every later column is looked up by name, so only these first twenty positions are the
        // same in freshly created files and in files upgraded from version 1.
        val CREATE_TENANT_TABLE =
                "CREATE TABLE " + TABLE_NAME_TENANTS + "(" +
                        KEY_TEN_ID + " INTEGER PRIMARY KEY," +
                        KEY_TEN_FNAME + " VARCHAR," +
                        KEY_TEN_LNAME + " VARCHAR," +
                        KEY_TEN_BUILD + " VARCHAR," +
                        KEY_TEN_BUILD_ID + " INTEGER," +
                        KEY_TEN_ADDR + " VARCHAR," +
                        KEY_TEN_CITY + " VARCHAR," +
                        KEY_TEN_STATE + " VARCHAR," +
                        KEY_TEN_ZIPCODE + " VARCHAR," +
                        KEY_TEN_HPHONE + " VARCHAR," +
                        KEY_TEN_WPHONE + " VARCHAR," +
                        KEY_TEN_MOBILE + " VARCHAR," +
                        KEY_TEN_EMAIL + " VARCHAR," +
                        KEY_TEN_RENT + " REAL," +
                        KEY_TEN_DEP + " REAL," +
                        KEY_TEN_DEP_DATE + " VARCHAR," +
                        KEY_TEN_MOVE_DATE + " VARCHAR," +
                        KEY_TEN_LEASE_DATE + " VARCHAR," +
                        KEY_TEN_LEASE_PERIOD + " VARCHAR," +
                        KEY_TEN_RENT_DAY + " INTEGER," +
                        KEY_PAYMENT_TYPE + " INTEGER," +
                        KEY_TEN_MOVEDOUT + " INTEGER," +
                        KEY_TEN_NOTE + " VARCHAR," +
                        KEY_IMG_1 + " BLOB, " +
                        KEY_NOTE_1 + " VARCHAR, " +
                        KEY_IMG_2 + " BLOB, " +
                        KEY_NOTE_2 + " VARCHAR, " +
                        KEY_IMG_3 + " BLOB, " +
                        KEY_NOTE_3 + " VARCHAR, " +
                        KEY_IMG_4 + " BLOB, " +
                        KEY_NOTE_4 + " VARCHAR, " +
                        KEY_IMG_5 + " BLOB, " +
                        KEY_NOTE_5 + " VARCHAR, " +
                        KEY_TEN_PHOTO + " BLOB," +
                        KEY_EMERGENCY_CONTACT + " VARCHAR," +
                        KEY_EMERGENCY_CONTACT_NUMBER + " VARCHAR," +
                        KEY_EMERGENCY_CONTACT2 + " VARCHAR," +
                        KEY_EMERGENCY_CONTACT_NUMBER2 + " VARCHAR, " +
                        "UNIQUE(" + KEY_TEN_ID + ") ON CONFLICT REPLACE" + ")"

        // allVendors reads positions 0 to 14 in this order. ven_misc and ven_insured are declared
        // INTEGER, but that reader fetches them as strings and parses them.
        val CREATE_VENDOR_TABLE =
                "CREATE TABLE " + TABLE_NAME_VENDORS + "(" +
                        KEY_VEN_ID + " INTEGER PRIMARY KEY," +
                        KEY_VEN_FNAME + " VARCHAR," +
                        KEY_VEN_LNAME + " VARCHAR," +
                        KEY_VEN_WEBSITE + " VARCHAR," +
                        KEY_VEN_ADDR + " VARCHAR," +
                        KEY_VEN_CITY + " VARCHAR," +
                        KEY_VEN_STATE + " VARCHAR," +
                        KEY_VEN_ZIPCODE + " VARCHAR," +
                        KEY_VEN_HPHONE + " VARCHAR," +
                        KEY_VEN_WPHONE + " VARCHAR," +
                        KEY_VEN_MOBILE + " VARCHAR," +
                        KEY_VEN_EMAIL + " VARCHAR," +
                        KEY_VEN_MISC + " INTEGER," +
                        KEY_VEN_INSURED + " INTEGER," +
                        KEY_VEN_NOTE + " VARCHAR," +
                        KEY_IMG_1 + " BLOB, " +
                        KEY_NOTE_1 + " VARCHAR, " +
                        KEY_IMG_2 + " BLOB, " +
                        KEY_NOTE_2 + " VARCHAR, " +
                        KEY_IMG_3 + " BLOB, " +
                        KEY_NOTE_3 + " VARCHAR, " +
                        KEY_VEN_PHOTO + " BLOB, " +
                        "UNIQUE(" + KEY_VEN_ID + ") ON CONFLICT REPLACE" + ")"

        // A payment reaches its tenant only through pay_tenant_id. Both payment readers look up
        // every column by name, so this table's column order is not relied on anywhere.
        val CREATE_PAYMENT_TABLE =
                "CREATE TABLE " + TABLE_NAME_PAYMENTS + "(" +
                        KEY_PAY_ID + " INTEGER PRIMARY KEY," +
                        KEY_PAY_TEN_ID + " INTEGER," +
                        KEY_PAY_AMOUNT + " REAL," +
                        KEY_PAY_DATE + " VARCHAR," +
                        KEY_PAY_MONTH + " VARCHAR," +
                        KEY_PAY_TYPE + " VARCHAR," +
                        KEY_PAY_YEAR + " INTEGER," +
                        KEY_PAY_NOTE + " VARCHAR," +
                        KEY_PAY_PHOTO + " BLOB, " +
                        "UNIQUE(" + KEY_PAY_ID + ") ON CONFLICT REPLACE" + ")"

        // The table declares no key column, so several rows may share a temp_type. getTemplate
        // uses the first matching row, while updateTemplate rewrites every row of that type.
        val CREATE_TEMPLATE_TABLE = ("CREATE TABLE " + TABLE_NAME_TMPLATES + "("
                + KEY_TYPE + " VARCHAR,"
                + KEY_TITLE + " VARCHAR,"
                + KEY_BODY + " VARCHAR,"
                + KEY_PREFIX + " VARCHAR,"
                + KEY_POSTFIX + " VARCHAR);")

        // getAllExpenses and allExpenses read positions 0 to 11 by index, from exp_id to exp_note,
        // and fetch the image and note slots by name. Neither reader fetches exp_photo.
        val CREATE_EXPENSE_TABLE =
                "CREATE TABLE " + TABLE_NAME_EXPENSES + "(" +
                        KEY_EXP_ID + " INTEGER PRIMARY KEY," +
                        KEY_EXP_DESC + " VARCHAR," +
                        KEY_EXP_BUILD + " VARCHAR," +
                        KEY_EXP_BUILD_ID + " INTEGER," +
                        KEY_EXP_PAYEE + " VARCHAR," +
                        KEY_EXP_PAYEE_ID + " INTEGER," +
                        KEY_EXP_AMOUNT + " REAL," +
                        KEY_EXP_DATE + " VARCHAR," +
                        KEY_EXP_CHECK_NO + " VARCHAR," +
                        KEY_EXP_CATEGORY + " VARCHAR," +
                        KEY_EXP_REPEAT + " VARCHAR," +
                        KEY_EXP_NOTE + " VARCHAR," +
                        KEY_IMG_1 + " BLOB, " +
                        KEY_NOTE_1 + " VARCHAR, " +
                        KEY_IMG_2 + " BLOB, " +
                        KEY_NOTE_2 + " VARCHAR, " +
                        KEY_IMG_3 + " BLOB, " +
                        KEY_NOTE_3 + " VARCHAR, " +
                        KEY_EXP_PHOTO + " BLOB, " +
                        "UNIQUE(" + KEY_EXP_ID + ") ON CONFLICT REPLACE" + ")"

        // The templates table has to exist before setDefaultTemplates inserts into it. None of the
        // tables declares a foreign key, so the creation order of the others does not matter.
        db.execSQL(CREATE_OWNER_TABLE)
        db.execSQL(CREATE_DOCUMENTS_TABLE)
        db.execSQL(CREATE_BUILDING_TABLE)
        db.execSQL(CREATE_TENANT_TABLE)
        db.execSQL(CREATE_VENDOR_TABLE)
        db.execSQL(CREATE_PAYMENT_TABLE)
        db.execSQL(CREATE_TEMPLATE_TABLE)
        // Receives the db argument instead of calling writableDatabase. Asking the helper for its
        // database from inside onCreate would re-enter the open that is still in progress, and
        // SQLiteOpenHelper rejects that.
        setDefaultTemplates(db)
        db.execSQL(CREATE_EXPENSE_TABLE)
    }

    /**
     * Called when a file's stored version is below DATABASE_VERSION; only the step from 1 to 2
     * exists. Each future version needs its own oldVersion check here, so that a file several
     * versions behind runs every step in order.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.d(TAG, "Before Migration")
        if (oldVersion < 2) {
            migrateToVersion2(db)
            Log.d(TAG, "After Migration")
        }
    }

    private fun migrateToVersion2(db: SQLiteDatabase) {
        // Appends payment_type to the end of tenants, so in an upgraded file it follows the
        // emergency contact columns. DEFAULT 4 gives every tenant that existed before the upgrade
        // a payment type of 4, and readers see 4 for them rather than 0.
        db.execSQL("ALTER TABLE $TABLE_NAME_TENANTS ADD COLUMN $KEY_PAYMENT_TYPE INTEGER DEFAULT 4")
    }

    /**
     * Leaves own_id out so SQLite assigns the next rowid. The id field of o is not used, and the
     * new id is not returned to the caller.
     */
    fun addOwner(o: Owner) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_OWN_FNAME, o.fname)
        values.put(KEY_OWN_LNAME, o.lname)
        values.put(KEY_OWN_ADDR, o.addr)
        values.put(KEY_OWN_CITY, o.city)
        values.put(KEY_OWN_STATE, o.state)
        values.put(KEY_OWN_ZIPCODE, o.zipcode)
        values.put(KEY_OWN_HPHONE, o.hphone)
        values.put(KEY_OWN_WPHONE, o.wphone)
        values.put(KEY_OWN_MOBILE, o.mobile)
        values.put(KEY_OWN_EMAIL, o.email)
        values.put(KEY_NOTE_1, o.note1)
        values.put(KEY_NOTE_2, o.note2)
        values.put(KEY_NOTE_3, o.note3)
        values.put(KEY_NOTE, o.note)
        values.put(KEY_IMG_1, o.image1)
        values.put(KEY_IMG_2, o.image2)
        values.put(KEY_IMG_3, o.image3)
        values.put(KEY_OWN_PHOTO, o.photo)
        db.insert(TABLE_NAME_OWNERS, null, values)
        // Closes the helper's cached connection, so the next call on this handler opens the file
        // again.
        close()
    }

    /**
     * Rewrites every column of the row whose own_id equals o.id, images included. A null image
     * field in o clears the stored blob. An id with no matching row changes nothing and raises no
     * error.
     */
    fun updateOwner(o: Owner) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_OWN_FNAME, o.fname)
        values.put(KEY_OWN_LNAME, o.lname)
        values.put(KEY_OWN_ADDR, o.addr)
        values.put(KEY_OWN_CITY, o.city)
        values.put(KEY_OWN_STATE, o.state)
        values.put(KEY_OWN_ZIPCODE, o.zipcode)
        values.put(KEY_OWN_HPHONE, o.hphone)
        values.put(KEY_OWN_WPHONE, o.wphone)
        values.put(KEY_OWN_MOBILE, o.mobile)
        values.put(KEY_OWN_EMAIL, o.email)
        values.put(KEY_OWN_PHOTO, o.photo)
        values.put(KEY_NOTE_1, o.note1)
        values.put(KEY_NOTE_2, o.note2)
        values.put(KEY_NOTE_3, o.note3)
        values.put(KEY_IMG_1, o.image1)
        values.put(KEY_IMG_2, o.image2)
        values.put(KEY_IMG_3, o.image3)
        values.put(KEY_NOTE, o.note)

        // updating row
        db.update(TABLE_NAME_OWNERS, values, KEY_OWN_ID + " = ?", arrayOf(o.id.toString()))
        close()
    }

    /**
     * Deletes only the owner row. Buildings whose build_owner_id pointed at it keep that id and
     * their stored owner name.
     */
    fun deleteOwner(own_id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_OWNERS, KEY_OWN_ID + " = ?", arrayOf(own_id.toString()))

        db.close()
        close()
    }

    /**
     * Computed property: every read runs a full table scan and builds fresh Owner objects with all
     * their image blobs. A caller that reads it repeatedly pays that cost each time. An empty
     * table gives an empty list.
     */
    val allOwners: List<Owner>
        get() {
            val ownersList = ArrayList<Owner>()
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_OWNERS

            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            if (cursor.moveToFirst()) {
                do {
                    val o = Owner()
                    // Reads columns 0 to 10 by position, matching the CREATE order in onCreate.
                    // The blob and note columns are fetched by name instead. getColumnIndexOrThrow
                    // throws for a missing name, and with no try block here that exception reaches
                    // the caller.
                    o.id = cursor.getInt(0)
                    o.fname = cursor.getString(1)
                    o.lname = cursor.getString(2)
                    o.addr = cursor.getString(3)
                    o.city = cursor.getString(4)
                    o.state = cursor.getString(5)
                    o.zipcode = cursor.getString(6)
                    o.hphone = cursor.getString(7)
                    o.wphone = cursor.getString(8)
                    o.mobile = cursor.getString(9)
                    o.email = cursor.getString(10)

                    o.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                    o.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                    o.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                    o.photo = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_OWN_PHOTO))
                    o.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                    o.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                    o.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                    o.note = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE))

                    // Rows are added in the order the scan returns them, which is not guaranteed
                    // to follow own_id since the query has no ORDER BY.
                    ownersList.add(o)
                } while (cursor.moveToNext())
            }
            cursor.close()
            close()
            return ownersList
        }

    /**
     * Returns the first and last name joined by one space, or an empty string when no row has the
     * id. The id is written straight into the SQL text. Kotlin string concatenation turns a NULL
     * column into the text null, so first name A with a NULL last name yields "A null".
     */
    fun getOwnerNameById(ownid: Int): String {
        var owname = ""
        val selectQuery = "SELECT  * FROM " + TABLE_NAME_OWNERS +
                " WHERE $KEY_OWN_ID=$ownid"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            owname = cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_FNAME)) + " " + cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_LNAME))
        }
        cursor.close()
        close()
        return owname
    }

    /**
     * Like addOwner, leaves the id to SQLite. Both build_owner_id and the owner's name as text are
     * stored, so renaming an owner later does not change the name kept on existing building rows.
     */
    fun addBuilding(b: Building) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_BUILD_ADDR, b.addr)
        values.put(KEY_BUILD_OWN_ID, b.ownId)
        values.put(KEY_BUILD_OWN_NAME, b.owner)
        values.put(KEY_BUILD_UNITS, b.units)
        values.put(KEY_BUILD_CITY, b.city)
        values.put(KEY_BUILD_STATE, b.state)
        values.put(KEY_BUILD_ZIPCODE, b.zipcode)
        values.put(KEY_BUILD_PHOTO, b.photo)
        values.put(KEY_NOTE_1, b.note1)
        values.put(KEY_NOTE_2, b.note2)
        values.put(KEY_NOTE_3, b.note3)
        values.put(KEY_NOTE_4, b.note4)
        values.put(KEY_NOTE_5, b.note5)
        values.put(KEY_NOTE, b.note)
        values.put(KEY_IMG_1, b.image1)
        values.put(KEY_IMG_2, b.image2)
        values.put(KEY_IMG_3, b.image3)
        values.put(KEY_IMG_4, b.image4)
        values.put(KEY_IMG_5, b.image5)
        db.insert(TABLE_NAME_BUILDINGS, null, values)
        close()
    }

    /**
     * Overwrites every column of the row whose build_id equals b.id, the photo and all five image
     * slots included.
     */
    fun updateBuilding(b: Building) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_BUILD_ADDR, b.addr)
        values.put(KEY_BUILD_OWN_ID, b.ownId)
        values.put(KEY_BUILD_OWN_NAME, b.owner)
        values.put(KEY_BUILD_UNITS, b.units)
        values.put(KEY_BUILD_CITY, b.city)
        values.put(KEY_BUILD_STATE, b.state)
        values.put(KEY_BUILD_ZIPCODE, b.zipcode)
        values.put(KEY_BUILD_PHOTO, b.photo)
        values.put(KEY_NOTE_1, b.note1)
        values.put(KEY_NOTE_2, b.note2)
        values.put(KEY_NOTE_3, b.note3)
        values.put(KEY_NOTE_4, b.note4)
        values.put(KEY_NOTE_5, b.note5)
        values.put(KEY_NOTE, b.note)
        values.put(KEY_IMG_1, b.image1)
        values.put(KEY_IMG_2, b.image2)
        values.put(KEY_IMG_3, b.image3)
        values.put(KEY_IMG_4, b.image4)
        values.put(KEY_IMG_5, b.image5)

        // updating row
        db.update(TABLE_NAME_BUILDINGS, values, KEY_BUILD_ID + " = ?", arrayOf(b.id.toString()))
        close()
    }

    /**
     * Deletes only the building row. Tenants and expenses keep their building id and building
     * text.
     */
    fun deleteBuilding(b_id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_BUILDINGS, KEY_BUILD_ID + " = ?", arrayOf(b_id.toString()))

        db.close()
        close()
    }

    /**
     * Deletes the documents row with the given id. Because addDocuments always writes id 0,
     * passing 0 clears the row that getDocument reads.
     */
    fun deleteDocuments(id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_DOCUMENTS, KEY_ID + " = ?", arrayOf(id.toString()))

        db.close()
        close()
    }

    /**
     * Each access scans the whole table. The try block logs any read failure and still returns the
     * buildings read before it, then closes the cursor.
     */
    val allBuildings: List<Building>
        get() {
            val buildingList = ArrayList<Building>()
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS
            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val b = Building()
                        // Positions 0 to 7 follow CREATE_BUILDING_TABLE. units is read as a long,
                        // the same type addBuilding stores.
                        b.id = cursor.getInt(0)
                        b.addr = cursor.getString(1)
                        b.ownId = cursor.getInt(2)
                        b.owner = cursor.getString(3)
                        b.units = cursor.getLong(4)
                        b.city = cursor.getString(5)
                        b.state = cursor.getString(6)
                        b.zipcode = cursor.getString(7)
                        b.photo = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_BUILD_PHOTO))
                        b.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        b.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        b.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        b.image4 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                        b.image5 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                        b.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        b.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        b.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        b.note4 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                        b.note5 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))
                        b.note = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE))

                        buildingList.add(b)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            cursor.close()
            close()
            return buildingList
        }

    /**
     * Returns the building's address text, or an empty string when no row has the id. The where
     * clause spells the column as build_id, which has to stay equal to KEY_BUILD_ID.
     */
    fun getBuildingAddrById(bid: Int): String {
        val selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS +
                " WHERE build_id=" + bid
        val db = this.writableDatabase
        var baddr = ""
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            // baddr is still empty at this point, so this concatenation turns a NULL address into
            // the text null rather than returning null.
            baddr = baddr + cursor.getString(cursor.getColumnIndexOrThrow(KEY_BUILD_ADDR))
        }
        cursor.close()
        close()
        return baddr
    }

    /**
     * Stores the building both as text and as ten_building_id. The income reports find tenants by
     * the id, while getBuildingByTenId prints the text.
     */
    fun addTenant(t: Tenant) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_TEN_FNAME, t.fname)
        values.put(KEY_TEN_LNAME, t.lname)
        values.put(KEY_TEN_BUILD, t.building)
        values.put(KEY_TEN_BUILD_ID, t.buildingId)
        values.put(KEY_TEN_ADDR, t.addr)
        values.put(KEY_TEN_CITY, t.city)
        values.put(KEY_TEN_STATE, t.state)
        values.put(KEY_TEN_ZIPCODE, t.zipcode)
        values.put(KEY_TEN_HPHONE, t.hphone)
        values.put(KEY_TEN_WPHONE, t.wphone)
        values.put(KEY_TEN_MOBILE, t.mobile)
        values.put(KEY_EMERGENCY_CONTACT, t.emergencyContact)
        values.put(KEY_EMERGENCY_CONTACT_NUMBER, t.emergencyContactNumber)
        values.put(KEY_EMERGENCY_CONTACT2, t.emergencyContact2)
        values.put(KEY_EMERGENCY_CONTACT_NUMBER2, t.emergencyContactNumber2)
        values.put(KEY_TEN_EMAIL, t.email)
        values.put(KEY_TEN_RENT, t.rent)
        // The payment_type column exists in files created at version 2 and in files onUpgrade has
        // brought to it. The helper runs that upgrade before handing out any connection.
        Log.d(TAG, "payment_type" + t.paymentType)
        values.put(KEY_PAYMENT_TYPE, t.paymentType)
        values.put(KEY_TEN_DEP, t.deposit)
        values.put(KEY_TEN_DEP_DATE, t.depositDate)
        values.put(KEY_TEN_MOVE_DATE, t.moveInDate)
        values.put(KEY_TEN_LEASE_DATE, t.leaseDate)
        values.put(KEY_TEN_LEASE_PERIOD, t.leasePeriod)
        values.put(KEY_TEN_RENT_DAY, t.rentDay)
        // ten_movedout decides which tenant list a row appears in: 0 for allCurrentTenants and 1
        // for allPastTenants.
        values.put(KEY_TEN_MOVEDOUT, t.movedOut)
        values.put(KEY_TEN_NOTE, t.note)
        values.put(KEY_TEN_PHOTO, t.photo)
        values.put(KEY_NOTE_1, t.note1)
        values.put(KEY_NOTE_2, t.note2)
        values.put(KEY_NOTE_3, t.note3)
        values.put(KEY_NOTE_4, t.note4)
        values.put(KEY_NOTE_5, t.note5)
        values.put(KEY_IMG_1, t.image1)
        values.put(KEY_IMG_2, t.image2)
        values.put(KEY_IMG_3, t.image3)
        values.put(KEY_IMG_4, t.image4)
        values.put(KEY_IMG_5, t.image5)
        db.insert(TABLE_NAME_TENANTS, null, values)
        close()
    }

    /**
     * Overwrites every tenant column of the row whose ten_id equals t.id, including payment type
     * and the moved-out flag. Setting movedOut here is how a tenant moves between the current and
     * past lists.
     */
    fun updateTenant(t: Tenant) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_TEN_FNAME, t.fname)
        values.put(KEY_TEN_LNAME, t.lname)
        values.put(KEY_TEN_BUILD, t.building)
        values.put(KEY_TEN_BUILD_ID, t.buildingId)
        values.put(KEY_TEN_ADDR, t.addr)
        values.put(KEY_TEN_CITY, t.city)
        values.put(KEY_TEN_STATE, t.state)
        values.put(KEY_TEN_ZIPCODE, t.zipcode)
        values.put(KEY_TEN_HPHONE, t.hphone)
        values.put(KEY_TEN_WPHONE, t.wphone)
        values.put(KEY_TEN_MOBILE, t.mobile)
        values.put(KEY_EMERGENCY_CONTACT, t.emergencyContact)
        values.put(KEY_EMERGENCY_CONTACT_NUMBER, t.emergencyContactNumber)
        values.put(KEY_EMERGENCY_CONTACT2, t.emergencyContact2)
        values.put(KEY_EMERGENCY_CONTACT_NUMBER2, t.emergencyContactNumber2)
        values.put(KEY_TEN_EMAIL, t.email)
        values.put(KEY_TEN_RENT, t.rent)
        values.put(KEY_PAYMENT_TYPE, t.paymentType)
        values.put(KEY_TEN_DEP, t.deposit)
        values.put(KEY_TEN_DEP_DATE, t.depositDate)
        values.put(KEY_TEN_MOVE_DATE, t.moveInDate)
        values.put(KEY_TEN_LEASE_DATE, t.leaseDate)
        values.put(KEY_TEN_LEASE_PERIOD, t.leasePeriod)
        values.put(KEY_TEN_RENT_DAY, t.rentDay)
        values.put(KEY_TEN_MOVEDOUT, t.movedOut)
        values.put(KEY_TEN_NOTE, t.note)
        values.put(KEY_TEN_PHOTO, t.photo)
        values.put(KEY_NOTE_1, t.note1)
        values.put(KEY_NOTE_2, t.note2)
        values.put(KEY_NOTE_3, t.note3)
        values.put(KEY_NOTE_4, t.note4)
        values.put(KEY_NOTE_5, t.note5)
        values.put(KEY_IMG_1, t.image1)
        values.put(KEY_IMG_2, t.image2)
        values.put(KEY_IMG_3, t.image3)
        values.put(KEY_IMG_4, t.image4)
        values.put(KEY_IMG_5, t.image5)

        // updating row
        db.update(TABLE_NAME_TENANTS, values, KEY_TEN_ID + " = ?", arrayOf(t.id.toString()))
        close()
    }

    /**
     * Deletes only the tenant row. Its payments keep pay_tenant_id, so getAllPayments with that id
     * still finds them. The building and owner income reports start from existing tenant rows, so
     * they no longer include those payments.
     */
    fun deleteTenant(t_id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_TENANTS, KEY_TEN_ID + " = ?", arrayOf(t_id.toString()))

        db.close()
        close()
    }

    /**
     * Returns tenants whose ten_movedout is 0. A NULL flag matches neither this query nor the = 1
     * query in allPastTenants, because SQL comparisons with NULL are never true.
     */
    val allCurrentTenants: List<Tenant>
        get() {
            // The DecimalFormat uses the default locale, so rentStr and depositStr use that
            // locale's decimal separator. The pattern has no grouping, drops trailing zeros and
            // rounds to five decimals. In an English locale, 1200.0 gives 1200, 12000.0 gives
            // 12000 and 1250.5 gives 1250.5.
            val formater = DecimalFormat("#.#####")
            val tenantsList = ArrayList<Tenant>()
            val selectQuery = "SELECT  * FROM $TABLE_NAME_TENANTS WHERE $KEY_TEN_MOVEDOUT = 0"

            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val t = Tenant()
                        // Positions 0 to 19 are the same in both the fresh and the upgraded column
                        // layouts; every field after them is looked up by name.
                        t.id = cursor.getInt(0)
                        t.fname = cursor.getString(1)
                        t.lname = cursor.getString(2)
                        t.building = cursor.getString(3)
                        t.buildingId = cursor.getInt(4)
                        t.addr = cursor.getString(5)
                        t.city = cursor.getString(6)
                        t.state = cursor.getString(7)
                        t.zipcode = cursor.getString(8)
                        t.hphone = cursor.getString(9)
                        t.wphone = cursor.getString(10)
                        t.mobile = cursor.getString(11)
                        t.email = cursor.getString(12)
                        // rent and deposit keep the raw doubles, while the Str fields hold the
                        // formatted text. Both are read from the same columns, 13 and 14.
                        t.rent = cursor.getDouble(13)
                        t.deposit = cursor.getDouble(14)
                        t.rentStr = formater.format(cursor.getDouble(13))
                        t.depositStr = formater.format(cursor.getDouble(14))
                        t.depositDate = cursor.getString(15)
                        t.moveInDate = cursor.getString(16)
                        t.leaseDate = cursor.getString(17)
                        t.leasePeriod = cursor.getString(18)
                        t.rentDay = cursor.getInt(19)
                        t.paymentType = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAYMENT_TYPE))
                        // payment_type sits before or after these columns depending on how the table was created
                        t.movedOut = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TEN_MOVEDOUT))

                        t.note = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_NOTE))
                        t.emergencyContact = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT))
                        t.emergencyContactNumber = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT_NUMBER))
                        t.emergencyContact2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT2))
                        t.emergencyContactNumber2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT_NUMBER2))
                        t.photo = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_TEN_PHOTO))
                        t.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        t.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        t.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        t.image4 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                        t.image5 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                        t.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        t.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        t.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        t.note4 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                        t.note5 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))

                        tenantsList.add(t)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                // A failure on any row ends the loop early. Tenants already added are still
                // returned, and the cursor is still closed below.
                e.printStackTrace()
            }

            cursor.close()
            close()
            return tenantsList
        }

    /**
     * Uses the same mapping as allCurrentTenants, restricted to ten_movedout = 1. A flag value
     * other than 0 or 1 puts a tenant in neither list.
     */
    val allPastTenants: List<Tenant>
        get() {
            val formater = DecimalFormat("#.#####")
            val tenantsList = ArrayList<Tenant>()
            val selectQuery = "SELECT  * FROM $TABLE_NAME_TENANTS WHERE $KEY_TEN_MOVEDOUT = 1"

            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val t = Tenant()
                        t.id = cursor.getInt(0)
                        t.fname = cursor.getString(1)
                        t.lname = cursor.getString(2)
                        t.building = cursor.getString(3)
                        t.buildingId = cursor.getInt(4)
                        t.addr = cursor.getString(5)
                        t.city = cursor.getString(6)
                        t.state = cursor.getString(7)
                        t.zipcode = cursor.getString(8)
                        t.hphone = cursor.getString(9)
                        t.wphone = cursor.getString(10)
                        t.mobile = cursor.getString(11)
                        t.email = cursor.getString(12)
                        t.rent = cursor.getDouble(13)
                        t.deposit = cursor.getDouble(14)
                        // Formatted text is built from the same doubles as rent and deposit, with
                        // the default-locale formatter created above.
                        t.rentStr = formater.format(cursor.getDouble(13))
                        t.depositStr = formater.format(cursor.getDouble(14))
                        t.depositDate = cursor.getString(15)
                        t.moveInDate = cursor.getString(16)
                        t.leaseDate = cursor.getString(17)
                        t.leasePeriod = cursor.getString(18)
                        t.rentDay = cursor.getInt(19)
                        t.paymentType = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAYMENT_TYPE))
                        t.movedOut = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TEN_MOVEDOUT))
                        t.note = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_NOTE))
                        t.emergencyContact = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT))
                        t.emergencyContactNumber = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT_NUMBER))
                        t.emergencyContact2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT2))
                        t.emergencyContactNumber2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT_NUMBER2))
                        t.photo = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_TEN_PHOTO))
                        t.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        t.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        t.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        t.image4 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                        t.image5 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                        t.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        t.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        t.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        t.note4 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                        t.note5 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))

                        tenantsList.add(t)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            cursor.close()
            close()
            return tenantsList
        }

    /**
     * Follows the same lookup pattern as getOwnerNameById: it returns an empty string when no
     * tenant has the id, and a NULL name part appears as the text null.
     */
    fun getTenantNameById(tid: Int): String {
        var tname = ""
        val selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS +
                " WHERE $KEY_TEN_ID=$tid"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            tname = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_FNAME)) + " " + cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_LNAME))
        }
        cursor.close()
        close()
        return tname
    }

    /**
     * misc and insured are stored as integers. allVendors later reads them back as strings and
     * parses them again.
     */
    fun addVendor(v: Vendor) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_VEN_FNAME, v.fname)
        values.put(KEY_VEN_LNAME, v.lname)
        values.put(KEY_VEN_WEBSITE, v.website)
        values.put(KEY_VEN_ADDR, v.addr)
        values.put(KEY_VEN_CITY, v.city)
        values.put(KEY_VEN_STATE, v.state)
        values.put(KEY_VEN_ZIPCODE, v.zipcode)
        values.put(KEY_VEN_HPHONE, v.hphone)
        values.put(KEY_VEN_WPHONE, v.wphone)
        values.put(KEY_VEN_MOBILE, v.mobile)
        values.put(KEY_VEN_EMAIL, v.email)
        values.put(KEY_VEN_MISC, v.misc)
        values.put(KEY_VEN_INSURED, v.insured)
        values.put(KEY_VEN_NOTE, v.note)
        values.put(KEY_VEN_PHOTO, v.photo)
        values.put(KEY_NOTE_1, v.note1)
        values.put(KEY_NOTE_2, v.note2)
        values.put(KEY_NOTE_3, v.note3)
        values.put(KEY_IMG_1, v.image1)
        values.put(KEY_IMG_2, v.image2)
        values.put(KEY_IMG_3, v.image3)
        db.insert(TABLE_NAME_VENDORS, null, values)
        close()
    }

    /**
     * Overwrites every column of the vendor row matched by v.id, the photo and all three image
     * slots included.
     */
    fun updateVendor(v: Vendor) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_VEN_FNAME, v.fname)
        values.put(KEY_VEN_LNAME, v.lname)
        values.put(KEY_VEN_WEBSITE, v.website)
        values.put(KEY_VEN_ADDR, v.addr)
        values.put(KEY_VEN_CITY, v.city)
        values.put(KEY_VEN_STATE, v.state)
        values.put(KEY_VEN_ZIPCODE, v.zipcode)
        values.put(KEY_VEN_HPHONE, v.hphone)
        values.put(KEY_VEN_WPHONE, v.wphone)
        values.put(KEY_VEN_MOBILE, v.mobile)
        values.put(KEY_VEN_EMAIL, v.email)
        values.put(KEY_VEN_MISC, v.misc)
        values.put(KEY_VEN_INSURED, v.insured)
        values.put(KEY_VEN_NOTE, v.note)
        values.put(KEY_VEN_PHOTO, v.photo)
        values.put(KEY_NOTE_1, v.note1)
        values.put(KEY_NOTE_2, v.note2)
        values.put(KEY_NOTE_3, v.note3)
        values.put(KEY_IMG_1, v.image1)
        values.put(KEY_IMG_2, v.image2)
        values.put(KEY_IMG_3, v.image3)

        // updating row
        db.update(TABLE_NAME_VENDORS, values, KEY_VEN_ID + " = ?", arrayOf(v.id.toString()))
        close()
    }

    /**
     * Deletes only the vendor row. Expenses keep exp_payee_id and the payee text, and
     * ExpenseReportByVendor still matches them by that id.
     */
    fun deleteVendor(v_id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_VENDORS, KEY_VEN_ID + " = ?", arrayOf(v_id.toString()))

        db.close()
        close()
    }

    /**
     * Reads every vendor with no try block, so any cursor or parse failure reaches the caller.
     */
    val allVendors: List<Vendor>
        get() {
            val vendorsList = ArrayList<Vendor>()
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_VENDORS

            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)

            if (cursor.moveToFirst()) {
                do {
                    val v = Vendor()
                    v.id = cursor.getInt(0)
                    v.fname = cursor.getString(1)
                    v.lname = cursor.getString(2)
                    v.website = cursor.getString(3)
                    v.addr = cursor.getString(4)
                    v.city = cursor.getString(5)
                    v.state = cursor.getString(6)
                    v.zipcode = cursor.getString(7)
                    v.hphone = cursor.getString(8)
                    v.wphone = cursor.getString(9)
                    v.mobile = cursor.getString(10)
                    v.email = cursor.getString(11)
                    // parseInt runs on the text of an INTEGER column, so a stored 1 is read as "1"
                    // and parsed back to 1. A NULL cell gives a null string, and parseInt then
                    // throws NumberFormatException.
                    v.misc = Integer.parseInt(cursor.getString(12))
                    v.insured = Integer.parseInt(cursor.getString(13))
                    v.note = cursor.getString(14)
                    v.photo = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_VEN_PHOTO))
                    v.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                    v.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                    v.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                    v.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                    v.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                    v.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                    vendorsList.add(v)
                } while (cursor.moveToNext())
            }

            // This close is reached only when every row mapped without an exception.
            cursor.close()
            close()
            return vendorsList
        }

    /**
     * Leaves pay_id out so SQLite numbers the payment. pay_tenant_id is the only link back to the
     * tenant.
     */
    fun addPayment(p: Payment) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_PAY_TEN_ID, p.tenId)
        values.put(KEY_PAY_AMOUNT, p.amount)
        values.put(KEY_PAY_DATE, p.date)
        values.put(KEY_PAY_MONTH, p.month)
        values.put(KEY_PAY_TYPE, p.paymentType)
        values.put(KEY_PAY_YEAR, p.year)
        values.put(KEY_PAY_NOTE, p.note)
        values.put(KEY_PAY_PHOTO, p.photo)
        db.insert(TABLE_NAME_PAYMENTS, null, values)
        close()
    }

    /**
     * Overwrites the payment matched by p.id. If p.tenId has changed, the payment moves to that
     * other tenant.
     */
    fun updatePayment(p: Payment) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_PAY_TEN_ID, p.tenId)
        values.put(KEY_PAY_AMOUNT, p.amount)
        values.put(KEY_PAY_DATE, p.date)
        values.put(KEY_PAY_MONTH, p.month)
        values.put(KEY_PAY_TYPE, p.paymentType)
        values.put(KEY_PAY_YEAR, p.year)
        values.put(KEY_PAY_NOTE, p.note)
        values.put(KEY_PAY_PHOTO, p.photo)

        // updating row
        db.update(TABLE_NAME_PAYMENTS, values, KEY_PAY_ID + " = ?", arrayOf(p.id.toString()))
        close()
    }

    fun deletePayment(p_id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_PAYMENTS, KEY_PAY_ID + " = ?", arrayOf(p_id.toString()))

        db.close()
        close()
    }

    fun getAllPayments(tenId: Int): List<Payment> {
        val formater = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
        formater.applyPattern("#.#####")
        val paymentsList = ArrayList<Payment>()
        // The tenant id is written into the SQL text. An id with no payments gives an empty list
        // and a logged cursor size of 0.
        val selectQuery = "SELECT  * FROM $TABLE_NAME_PAYMENTS WHERE $KEY_PAY_TEN_ID = $tenId"

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        Log.d("ListPayments", "Cursor Size: " + cursor.count)
        try {
            if (cursor.moveToFirst()) {
                do {
                    val p = Payment()
                    p.id = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAY_ID))
                    p.tenId = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAY_TEN_ID))
                    // Formatting and then parsing rounds the stored amount to at most five
                    // decimals: 99.1234567 becomes the text 99.12346 and then the double 99.12346.
                    // The same text becomes the display string on the next line.
                    p.amount = formater.format(cursor.getDouble(cursor.getColumnIndexOrThrow(KEY_PAY_AMOUNT))).toDouble()
                    p.setAmountStr(formater.format(cursor.getDouble(cursor.getColumnIndexOrThrow(KEY_PAY_AMOUNT))))
                    p.date = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_DATE))
                    p.month = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_MONTH))
                    p.paymentType = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_TYPE))
                    p.year = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAY_YEAR))
                    p.setNote(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_NOTE)))
                    p.setPhoto(cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_PAY_PHOTO)))
                    paymentsList.add(p)
                } while (cursor.moveToNext())
            }

        } catch (e: Exception) {
            // A failing row stops the loop. Payments mapped before it are still returned, and the
            // log lines report the cursor size and the list size so the two can be compared.
            e.printStackTrace()
        }


        cursor.close()
        close()
        Log.d("ListPayments", "Payment List Size: " + paymentsList.size)
        return paymentsList
    }

    /**
     * Returns all payments of every tenant, mapped the same way as getAllPayments, with the same
     * Locale.US rounding to five decimals.
     */
    val allPayments: List<Payment>
        get() {
            val formater = NumberFormat.getNumberInstance(Locale.US) as DecimalFormat
            formater.applyPattern("#.#####")
            val paymentsList = ArrayList<Payment>()
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_PAYMENTS

            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val p = Payment()
                        p.id = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAY_ID))
                        p.tenId = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAY_TEN_ID))
                        p.amount = formater.format(cursor.getDouble(cursor.getColumnIndexOrThrow(KEY_PAY_AMOUNT))).toDouble()
                        p.setAmountStr(formater.format(cursor.getDouble(cursor.getColumnIndexOrThrow(KEY_PAY_AMOUNT))))
                        p.date = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_DATE))
                        p.month = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_MONTH))
                        p.paymentType = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_TYPE))
                        p.year = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PAY_YEAR))
                        p.setNote(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_NOTE)))
                        p.setPhoto(cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_PAY_PHOTO)))
                        paymentsList.add(p)
                    } while (cursor.moveToNext())
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            cursor.close()
            close()
            return paymentsList
        }

    /**
     * Leaves exp_id for SQLite to assign. exp_photo is not among the values; only the three image
     * and note slots are written.
     */
    fun addExpense(e: Expense) {
        Log.d(TAG, "addExpense: ")
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_EXP_DESC, e.description)
        values.put(KEY_EXP_BUILD, e.building)
        values.put(KEY_EXP_BUILD_ID, e.buildId)
        values.put(KEY_EXP_PAYEE, e.payee)
        values.put(KEY_EXP_PAYEE_ID, e.payeeId)
        values.put(KEY_EXP_AMOUNT, e.amount)
        values.put(KEY_EXP_DATE, e.date)
        values.put(KEY_EXP_CHECK_NO, e.checkNo)
        values.put(KEY_EXP_CATEGORY, e.category)
        values.put(KEY_EXP_REPEAT, e.repeat)
        values.put(KEY_EXP_NOTE, e.note)
        values.put(KEY_NOTE_1, e.note1)
        values.put(KEY_NOTE_2, e.note2)
        values.put(KEY_NOTE_3, e.note3)
        values.put(KEY_IMG_1, e.image1)
        values.put(KEY_IMG_2, e.image2)
        values.put(KEY_IMG_3, e.image3)
        db.insert(TABLE_NAME_EXPENSES, null, values)
        close()
    }

    /**
     * Overwrites the expense matched by e.id. exp_photo is left as stored because it is not among
     * the values.
     */
    fun updateExpense(e: Expense) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_EXP_DESC, e.description)
        values.put(KEY_EXP_BUILD, e.building)
        values.put(KEY_EXP_BUILD_ID, e.buildId)
        values.put(KEY_EXP_PAYEE, e.payee)
        values.put(KEY_EXP_PAYEE_ID, e.payeeId)
        values.put(KEY_EXP_AMOUNT, e.amount)
        values.put(KEY_EXP_DATE, e.date)
        values.put(KEY_EXP_CHECK_NO, e.checkNo)
        values.put(KEY_EXP_CATEGORY, e.category)
        values.put(KEY_EXP_REPEAT, e.repeat)
        values.put(KEY_EXP_NOTE, e.note)
        values.put(KEY_NOTE_1, e.note1)
        values.put(KEY_NOTE_2, e.note2)
        values.put(KEY_NOTE_3, e.note3)
        values.put(KEY_IMG_1, e.image1)
        values.put(KEY_IMG_2, e.image2)
        values.put(KEY_IMG_3, e.image3)

        // updating row
        db.update(TABLE_NAME_EXPENSES, values, KEY_EXP_ID + " = ?", arrayOf(e.id.toString()))
        close()
    }

    fun deleteExpense(e_id: Int) {
        val db = this.writableDatabase
        // delete row
        db.delete(TABLE_NAME_EXPENSES, KEY_EXP_ID + " = ?", arrayOf(e_id.toString()))

        db.close()
        close()
    }

    /**
     * Returns expenses whose exp_build_id equals buildId. Positions 0 to 11 follow
     * CREATE_EXPENSE_TABLE, and the image and note slots are fetched by name. The formatter here
     * uses the default locale, unlike the payment readers, but it only feeds amountStr, so nothing
     * parses its output.
     */
    fun getAllExpenses(buildId: Int): List<Expense> {
        val formater = DecimalFormat("#.#####")
        val expensesList = ArrayList<Expense>()
        val selectQuery = "SELECT  * FROM $TABLE_NAME_EXPENSES WHERE $KEY_EXP_BUILD_ID = $buildId"
        Global.printLog("getAllExpenses===", selectQuery)

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)
        try {
            if (cursor.moveToFirst()) {
                Global.printLog("getAllExpenses=cursor==", "" + cursor.count)
                do {
                    val e = Expense()

                    e.id = cursor.getInt(0)
                    e.description = cursor.getString(1)
                    e.building = cursor.getString(2)
                    e.buildId = cursor.getInt(3)
                    e.payee = cursor.getString(4)
                    e.payeeId = cursor.getInt(5)
                    // amount keeps the full stored double; only amountStr is rounded, to at most
                    // five decimals.
                    e.amount = (cursor.getDouble(6))
                    e.amountStr = formater.format(cursor.getDouble(6))
                    e.date = cursor.getString(7)
                    e.checkNo = cursor.getString(8)
                    e.category = cursor.getString(9)
                    e.repeat = cursor.getString(10)
                    e.note = cursor.getString(11)
                    e.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                    e.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                    e.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                    e.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                    e.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                    e.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                    expensesList.add(e)
                } while (cursor.moveToNext())
            }

        } catch (e: Exception) {
            // A row that fails to map ends the loop; expenses read before it are returned.
            e.printStackTrace()
        }


        cursor.close()
        close()
        return expensesList
    }

    /**
     * Returns every expense across all buildings. ExpenseReportByVendor filters this list in
     * memory.
     */
    val allExpenses: List<Expense>
        get() {
            val formater = DecimalFormat("#.#####")
            val expensesList = ArrayList<Expense>()
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_EXPENSES

            val db = this.writableDatabase
            val cursor = db.rawQuery(selectQuery, null)
            try {
                if (cursor.moveToFirst()) {
                    do {
                        val e = Expense()
                        e.id = cursor.getInt(0)
                        e.description = cursor.getString(1)
                        e.building = cursor.getString(2)
                        e.buildId = cursor.getInt(3)
                        e.payee = cursor.getString(4)
                        e.payeeId = cursor.getInt(5)
                        e.amount = cursor.getDouble(6)
                        e.amountStr = formater.format(cursor.getDouble(6))
                        e.date = cursor.getString(7)
                        e.checkNo = cursor.getString(8)
                        e.category = cursor.getString(9)
                        e.repeat = cursor.getString(10)
                        e.note = cursor.getString(11)
                        e.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        e.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        e.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        e.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        e.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        e.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        expensesList.add(e)
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            cursor.close()
            close()
            return expensesList
        }

    /**
     * Income for one building between two dd/MM/yyyy dates. It first collects the ids of all
     * tenants of the building, moved out or not, then loads each tenant's payments and keeps those
     * whose date passes checkRange. The tenant cursor is closed before any getAllPayments call,
     * because each of those calls ends with close() and shuts the connection db refers to.
     */
    fun IncomeReportByBuilding(b_id: Int, from: String, to: String): List<Payment> {
        val selectTen = "SELECT  * FROM $TABLE_NAME_TENANTS WHERE $KEY_TEN_BUILD_ID = $b_id"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectTen, null)
        val tenIdList = ArrayList<Int>()
        if (cursor.moveToFirst()) {
            do {
                tenIdList.add(cursor.getInt(0))
            } while (cursor.moveToNext())
        }
        cursor.close()
        var paymentsList = ArrayList<Payment>()
        val noOfRows = tenIdList.size
        for (i in 0 until noOfRows) {
            val payments = getAllPayments(tenIdList[i])
            Global.printLog("payments==DBHandler=", "===" + payments.size)
            // Payments are appended tenant by tenant, so the result is grouped by tenant in
            // id-list order rather than sorted by date.
            for (j in payments.indices) {
                val date = payments[j].date
                val result = checkRange(date, from, to)
                if (result) {
                    paymentsList.add(payments[j])
                }
            }
        }

        // By this point getAllPayments has already closed the connection for every tenant, so this
        // close only matters when the building has no tenants.
        close()
        return paymentsList
    }

    /**
     * Works like IncomeReportByBuilding, but over every building whose build_owner_id equals
     * own_id. All building and tenant ids are gathered through db before the first getAllPayments
     * call, because that call closes the connection db holds.
     */
    fun IncomeReportByOwner(own_id: Int, from: String, to: String): List<Payment> {
        val selectBuild =
                "SELECT  * FROM $TABLE_NAME_BUILDINGS WHERE $KEY_BUILD_OWN_ID = $own_id"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectBuild, null)

        val buildIdList = ArrayList<Int>()
        if (cursor.moveToFirst()) {
            do {
                buildIdList.add(cursor.getInt(0))
            } while (cursor.moveToNext())
        }
        cursor.close()
        val tenIdList = ArrayList<Int>()
        val noOfRows = buildIdList.size
        for (i in 0 until noOfRows) {
            val selectTen =
                    "SELECT  * FROM $TABLE_NAME_TENANTS WHERE $KEY_TEN_BUILD_ID = " + buildIdList[i]
            // Runs one tenant query per building, and tenIdList collects the results in building
            // order. Each cursor is closed before the next query runs.
            val tenantCursor = db.rawQuery(selectTen, null)
            if (tenantCursor.moveToFirst()) {
                do {
                    tenIdList.add(tenantCursor.getInt(0))
                } while (tenantCursor.moveToNext())
            }
            tenantCursor.close()
        }

        var paymentsList = ArrayList<Payment>()
        val noOfRows2 = tenIdList.size
        for (i in 0 until noOfRows2) {
            val payments = getAllPayments(tenIdList[i])
            for (j in payments.indices) {
                val date = payments[j].date
                // A payment whose date string fails to parse is left out, since checkRange answers
                // false for it.
                val result = checkRange(date, from, to)
                if (result) {
                    paymentsList.add(payments[j])
                }
            }
        }

        close()
        return paymentsList
    }

    /**
     * Parses all three strings as dd/MM/yyyy in Locale.US and treats the range as inclusive:
     * equality with either end returns true, and otherwise the date must be strictly after from
     * and strictly before to. Any string that fails to parse makes the method return false, so
     * such rows drop out of every report.
     */
    private fun checkRange(date: String, from: String, to: String): Boolean {
        // SimpleDateFormat is lenient by default, so an out-of-range field rolls over instead of
        // failing; a day of 32 in January becomes a day in February.
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        try {
            val dateObj = df.parse(date)
            val fromObj = df.parse(from)
            val toObj = df.parse(to)
            // The pattern carries no time of day, so each value parses to midnight. A payment on
            // the last day of the range equals to exactly and is caught here, which before() alone
            // would exclude.
            if (dateObj == fromObj || dateObj == toObj) {
                return true
            }
            // If from is later than to, no date is both after from and before to, so only exact
            // matches with either end pass.
            if (dateObj.after(fromObj)) {
                if (dateObj.before(toObj)) {
                    return true
                }
            }
            return false
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Builds a short address from the tenant's building text, city, state and zip. Empty strings
     * are skipped and each part ends with a semicolon, so building B, city C, an empty state and
     * zip Z give "B; C; Z;". Returns an empty string when no tenant has the id.
     */
    fun getBuildingByTenId(tenId: Int): String {
        val selectBuild = "SELECT  * FROM $TABLE_NAME_TENANTS WHERE $KEY_TEN_ID = $tenId"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectBuild, null)
        var address = ""
        if (cursor.moveToFirst()) {

            // Only the empty string is skipped. A NULL column passes this test and contributes the
            // text null followed by the separator.
            if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_BUILD))!= "") {
                address = address + cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_BUILD))+"; "
            }

            if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_CITY))!= "") {
                address = address + cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_CITY))+"; "
            }

            if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_STATE))!= "") {
                address = address + cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_STATE))+"; "
            }

            if (cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_ZIPCODE))!= "") {
                address = address + cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_ZIPCODE))+";"
            }
        }
        cursor.close()
        close()
        return address
    }

    /**
     * Filters getAllExpenses(b_id) with checkRange. The result keeps the order the expense query
     * returned.
     */
    fun ExpenseReportByBuilding(b_id: Int, from: String, to: String): List<Expense> {
        val expensesList = ArrayList<Expense>()
        val allExp = getAllExpenses(b_id)
        for (i in allExp.indices) {
            val exp = allExp[i]
            val date = exp.date
            val result = checkRange(date, from, to)
            if (result) {
                expensesList.add(exp)
            }
        }

        close()
        return expensesList
    }

    /**
     * Returns expenses of every building owned by own_id that fall inside the date range. Building
     * ids are collected and the cursor closed first; then getAllExpenses opens and closes its own
     * connection for each building.
     */
    fun ExpenseReportByOwner(own_id: Int, from: String, to: String): List<Expense> {
        val selectBuild =
                "SELECT  * FROM $TABLE_NAME_BUILDINGS WHERE $KEY_BUILD_OWN_ID = $own_id"
        val db = this.writableDatabase
        val cursor = db.rawQuery(selectBuild, null)

        val buildIdList = ArrayList<Int>()
        if (cursor.moveToFirst()) {
            do {
                buildIdList.add(cursor.getInt(0))
            } while (cursor.moveToNext())
        }
        cursor.close()
        val expensesList = ArrayList<Expense>()
        val noOfRows = buildIdList.size
        for (i in 0 until noOfRows) {
            val expList = getAllExpenses(buildIdList[i])
            for (j in expList.indices) {
                val date = expList[j].date
                // Uses the same inclusive, parse-or-drop rule as the income reports.
                val result = checkRange(date, from, to)
                if (result) {
                    expensesList.add(expList[j])
                }
            }
        }

        return expensesList
    }

    /**
     * Scans every expense through allExpenses and keeps those whose payee id equals ven_id and
     * whose date is in range. The vendor is matched in memory, not in SQL, so a vendor deleted
     * earlier still matches through its old id.
     */
    fun ExpenseReportByVendor(ven_id: Int, from: String, to: String): List<Expense> {
        val allExp = allExpenses
        val expensesList = ArrayList<Expense>()
        for (i in allExp.indices) {
            val exp = allExp[i]
            if (exp.payeeId == ven_id) {
                val date = exp.date
                val result = checkRange(date, from, to)
                if (result) {
                    expensesList.add(exp)
                }
            }
        }

        return expensesList
    }

    /**
     * Returns one tenant's payments whose dates fall inside the inclusive range, in the order
     * getAllPayments returned them.
     */
    fun TenantPaymentReport(t_id: Int, from: String, to: String): List<Payment> {
        val paymentsList = ArrayList<Payment>()
        val allPay = getAllPayments(t_id)
        for (i in allPay.indices) {
            val pay = allPay[i]
            val date = pay.date
            val result = checkRange(date, from, to)
            if (result) {
                paymentsList.add(pay)
            }
        }

        close()
        return paymentsList
    }

    /**
     * Returns the number of rows in documents: 0 for an empty table and otherwise the cursor's row
     * count.
     */
    fun getDocumentRecords(): Int {
        val selectQuery = "SELECT  * FROM " + TABLE_NAME_DOCUMENTS + ";"
        val db = this.writableDatabase
        var count = 0
        val cursor = db.rawQuery(selectQuery, null)
        if (cursor.moveToFirst()) {
            count = cursor.count
        }
        cursor.close()
        close()
        Global.printLog("documents handler", "==getCount===" + cursor.count)
        return count
    }


    /**
     * Applies the same filter as TenantPaymentReport to one tenant's payments; only the log line
     * differs.
     */
    fun RentRollPaymentReport(t_id: Int, from: String, to: String): List<Payment> {
        Global.printLog("addDocument", "Inside ===============$from====$to")
        val paymentsList = ArrayList<Payment>()
        val allPay = getAllPayments(t_id)
        for (i in allPay.indices) {
            val pay = allPay[i]
            val date = pay.date
            val result = checkRange(date, from, to)
            if (result) {
                paymentsList.add(pay)
            }
        }

        close()
        return paymentsList
    }

    /**
     * Seeds six templates with the temp_type keys L, E, P, EI, ER and LPR. It writes through the
     * given db because onCreate calls it while the database is still being created. Placeholders
     * such as <Tenant_First_Name>, <Time_Period> and <Amount> are stored as literal text.
     */
    private fun setDefaultTemplates(db: SQLiteDatabase) {
        val values = ContentValues()
        values.put(KEY_TYPE, "L")
        values.put(KEY_TITLE, "Late on payment")
        values.put(
                KEY_BODY,
                "You are late on payment for the period:\n <Time_Period>. Please make the payment as soon as possible."
        )
        values.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,")
        values.put(KEY_POSTFIX, "Thanks.")
        db.insert(TABLE_NAME_TMPLATES, null, values)

        // Each template gets a ContentValues that sets all five columns, so no field carries over
        // from an earlier row.
        val values2 = ContentValues()
        values2.put(KEY_TYPE, "E")
        values2.put(KEY_TITLE, "Expired Lease")
        values2.put(KEY_BODY, "Your lease is expired as of: <Time_Period>. Please take the appropriate action.")
        values2.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,")
        values2.put(KEY_POSTFIX, "Thanks.")
        db.insert(TABLE_NAME_TMPLATES, null, values2)

        val values3 = ContentValues()
        values3.put(KEY_TYPE, "P")
        values3.put(KEY_TITLE, "Payment Made")
        values3.put(KEY_BODY, "Thank you for making payment for the period: <Time_Period>.")
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,")
        values3.put(KEY_POSTFIX, "Thanks Again.")
        db.insert(TABLE_NAME_TMPLATES, null, values3)

        // values3 is reused from here on. Each put replaces the earlier value for that key, and
        // all five keys are set again, so every insert still writes a complete row of its own.
        values3.put(KEY_TYPE, "EI")
        values3.put(KEY_TITLE, "Expense Invoice")
        values3.put(KEY_BODY, "Please pay the expense invoice for the <Amount> of.")
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,")
        values3.put(KEY_POSTFIX, "Thanks.")
        db.insert(TABLE_NAME_TMPLATES, null, values3)

        values3.put(KEY_TYPE, "ER")
        values3.put(KEY_TITLE, "Expense Receipt")
        values3.put(KEY_BODY, "Thank you for making expense payment for the <Amount> of.")
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,")
        values3.put(KEY_POSTFIX, "Thanks.")
        db.insert(TABLE_NAME_TMPLATES, null, values3)

        values3.put(KEY_TYPE, "LPR")
        values3.put(KEY_TITLE, "Last Payment Receipt")
        values3.put(KEY_BODY, "Thank you for making payment for the <Amount> of.")
        values3.put(KEY_PREFIX, "Hi <Tenant_First_Name> <Tenant_Last_Name>,")
        values3.put(KEY_POSTFIX, "Thanks.")
        db.insert(TABLE_NAME_TMPLATES, null, values3)
    }

    /**
     * Inserts a template row and returns its rowid, or -1 if Android's insert fails. Unlike most
     * methods in this class, it leaves the connection open.
     */
    fun createTemplate(model: EmailTemplateModel): Long {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_TYPE, model.type)
        values.put(KEY_TITLE, model.title)
        values.put(KEY_BODY, model.body)
        values.put(KEY_PREFIX, model.prefix)
        values.put(KEY_POSTFIX, model.postfix)

        // insert row
        return db.insert(TABLE_NAME_TMPLATES, null, values)
    }

    /**
     * Looks up a template by type with a bound argument. Only the first matching row is used. An
     * unknown type yields an EmailTemplateModel whose fields keep their default values.
     */
    fun getTemplate(type: String): EmailTemplateModel {
        val mModel = EmailTemplateModel()

        val selectQuery = "SELECT  * FROM $TABLE_NAME_TMPLATES WHERE $KEY_TYPE = ?"

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(type))
        try {
            if (cursor.moveToFirst()) {
                mModel.title = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE))
                mModel.type = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE))
                mModel.body = cursor.getString(cursor.getColumnIndexOrThrow(KEY_BODY))
                mModel.prefix = cursor.getString(cursor.getColumnIndexOrThrow(KEY_PREFIX))
                mModel.postfix = cursor.getString(cursor.getColumnIndexOrThrow(KEY_POSTFIX))
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        cursor.close()

        close()
        return mModel
    }

    /**
     * Rewrites title, body, prefix and postfix on every row of mModel.type. The type acts as the
     * key and is not changed. An unknown type updates nothing.
     */
    fun updateTemplate(mModel: EmailTemplateModel) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_TITLE, mModel.title)
        values.put(KEY_BODY, mModel.body)
        values.put(KEY_PREFIX, mModel.prefix)
        values.put(KEY_POSTFIX, mModel.postfix)


        // updating row
        db.update(TABLE_NAME_TMPLATES, values, KEY_TYPE + " = ?", arrayOf(mModel.type))

        close()
    }

    /**
     * Always writes id 0, the row getDocument reads back, together with all twenty note and image
     * slots.
     */
    fun addDocuments(b: Documents) {
        Global.printLog("addDocument", "Inside ===============")
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_ID, 0)
        values.put(KEY_NOTE_1, b.note1)
        values.put(KEY_NOTE_2, b.note2)
        values.put(KEY_NOTE_3, b.note3)
        values.put(KEY_NOTE_4, b.note4)
        values.put(KEY_NOTE_5, b.note5)
        values.put(KEY_NOTE_6, b.note6)
        values.put(KEY_NOTE_7, b.note7)
        values.put(KEY_NOTE_8, b.note8)
        values.put(KEY_NOTE_9, b.note9)
        values.put(KEY_NOTE_10, b.note10)
        values.put(KEY_NOTE_11, b.note11)
        values.put(KEY_NOTE_12, b.note12)
        values.put(KEY_NOTE_13, b.note13)
        values.put(KEY_NOTE_14, b.note14)
        values.put(KEY_NOTE_15, b.note15)
        values.put(KEY_NOTE_16, b.note16)
        values.put(KEY_NOTE_17, b.note17)
        values.put(KEY_NOTE_18, b.note18)
        values.put(KEY_NOTE_19, b.note19)
        values.put(KEY_NOTE_20, b.note20)
        values.put(KEY_IMG_1, b.image1)
        values.put(KEY_IMG_2, b.image2)
        values.put(KEY_IMG_3, b.image3)
        values.put(KEY_IMG_4, b.image4)
        values.put(KEY_IMG_5, b.image5)
        values.put(KEY_IMG_6, b.image6)
        values.put(KEY_IMG_7, b.image7)
        values.put(KEY_IMG_8, b.image8)
        values.put(KEY_IMG_9, b.image9)
        values.put(KEY_IMG_10, b.image10)
        values.put(KEY_IMG_11, b.image11)
        values.put(KEY_IMG_12, b.image12)
        values.put(KEY_IMG_13, b.image13)
        values.put(KEY_IMG_14, b.image14)
        values.put(KEY_IMG_15, b.image15)
        values.put(KEY_IMG_16, b.image16)
        values.put(KEY_IMG_17, b.image17)
        values.put(KEY_IMG_18, b.image18)
        values.put(KEY_IMG_19, b.image19)
        values.put(KEY_IMG_20, b.image20)
        db.insert(TABLE_NAME_DOCUMENTS, null, values)
        close()
    }

    /**
     * Updates the documents row whose id equals b.id. To change the row addDocuments created, that
     * id has to be 0.
     */
    fun updateDocuments(b: Documents) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_NOTE_1, b.note1)
        values.put(KEY_NOTE_2, b.note2)
        values.put(KEY_NOTE_3, b.note3)
        values.put(KEY_NOTE_4, b.note4)
        values.put(KEY_NOTE_5, b.note5)
        values.put(KEY_NOTE_6, b.note6)
        values.put(KEY_NOTE_7, b.note7)
        values.put(KEY_NOTE_8, b.note8)
        values.put(KEY_NOTE_9, b.note9)
        values.put(KEY_NOTE_10, b.note10)
        values.put(KEY_NOTE_11, b.note11)
        values.put(KEY_NOTE_12, b.note12)
        values.put(KEY_NOTE_13, b.note13)
        values.put(KEY_NOTE_14, b.note14)
        values.put(KEY_NOTE_15, b.note15)
        values.put(KEY_NOTE_16, b.note16)
        values.put(KEY_NOTE_17, b.note17)
        values.put(KEY_NOTE_18, b.note18)
        values.put(KEY_NOTE_19, b.note19)
        values.put(KEY_NOTE_20, b.note20)
        values.put(KEY_IMG_1, b.image1)
        values.put(KEY_IMG_2, b.image2)
        values.put(KEY_IMG_3, b.image3)
        values.put(KEY_IMG_4, b.image4)
        values.put(KEY_IMG_5, b.image5)
        values.put(KEY_IMG_6, b.image6)
        values.put(KEY_IMG_7, b.image7)
        values.put(KEY_IMG_8, b.image8)
        values.put(KEY_IMG_9, b.image9)
        values.put(KEY_IMG_10, b.image10)
        values.put(KEY_IMG_11, b.image11)
        values.put(KEY_IMG_12, b.image12)
        values.put(KEY_IMG_13, b.image13)
        values.put(KEY_IMG_14, b.image14)
        values.put(KEY_IMG_15, b.image15)
        values.put(KEY_IMG_16, b.image16)
        values.put(KEY_IMG_17, b.image17)
        values.put(KEY_IMG_18, b.image18)
        values.put(KEY_IMG_19, b.image19)
        values.put(KEY_IMG_20, b.image20)
        // updating row
        db.update(TABLE_NAME_DOCUMENTS, values, KEY_ID + " = ?", arrayOf(b.id.toString()))

        close()
    }

    /**
     * Reads the row with id 0. When there is none, the returned Documents keeps its default field
     * values, and no error is raised.
     */
    fun getDocument(): Documents {
        val selectQuery = "SELECT  * FROM $TABLE_NAME_DOCUMENTS WHERE $KEY_ID = 0"

        val db = this.writableDatabase
        val cursor = db.rawQuery(selectQuery, null)

        val b = Documents()

        try {
            if (cursor.moveToFirst()) {

                b.image1 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                b.image2 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                b.image3 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                b.image4 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                b.image5 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                b.image6 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_6))
                b.image7 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_7))
                b.image8 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_8))
                b.image9 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_9))
                b.image10 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_10))
                b.image11 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_11))
                b.image12 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_12))
                b.image13 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_13))
                b.image14 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_14))
                b.image15 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_15))
                b.image16 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_16))
                b.image17 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_17))
                b.image18 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_18))
                b.image19 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_19))
                b.image20 = cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_20))

                b.note1 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                b.note2 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                b.note3 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                b.note4 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                b.note5 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))
                b.note6 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_6))
                b.note7 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_7))
                b.note8 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_8))
                b.note9 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_9))
                b.note10 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_10))
                b.note11 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_11))
                b.note12 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_12))
                b.note13 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_13))
                b.note14 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_14))
                b.note15 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_15))
                b.note16 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_16))
                b.note17 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_17))
                b.note18 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_18))
                b.note19 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_19))
                b.note20 = cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_20))

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


        cursor.close()
        close()
        return b
    }

    /**
     * Empties all eight tables and then reseeds the default templates, so getTemplate still finds
     * the six standard types. The schema stays. Without AUTOINCREMENT, the next inserted rows
     * start again from rowid 1.
     */
    fun deleteAll() {
        val db = this.writableDatabase
        db.execSQL("delete from " + TABLE_NAME_OWNERS)
        db.execSQL("delete from " + TABLE_NAME_BUILDINGS)
        db.execSQL("delete from " + TABLE_NAME_TENANTS)
        db.execSQL("delete from " + TABLE_NAME_VENDORS)
        db.execSQL("delete from " + TABLE_NAME_PAYMENTS)
        db.execSQL("delete from " + TABLE_NAME_EXPENSES)
        db.execSQL("delete from " + TABLE_NAME_DOCUMENTS)
        db.execSQL("delete from " + TABLE_NAME_TMPLATES)
        setDefaultTemplates(db)
        db.close()
        close()
    }

    /**
     * Copies the live database file to a timestamped file in the app's external folder. close()
     * runs first, so this helper's own connection is shut while the raw file is read.
     */
    fun export() {
        close()

        val currentDB = context.getDatabasePath(DATABASE_NAME)

        val sdCardPath: String
        // From API level R the folder sits under the public Documents directory; below that it
        // sits at the root of external storage. restore(), restorefile and restorefile_ build the
        // same path, so any change here has to be mirrored in them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + Global.APP_FOLDER

        } else {
            sdCardPath = Environment.getExternalStorageDirectory().absolutePath + "/" + Global.APP_FOLDER
        }
        val dir = File(sdCardPath)
        // have the object build the directory structure, if needed.
        if (!dir.exists())
            // mkdirs creates every missing parent. A failure here only shows up later, when
            // createNewFile throws an IOException.
            dir.mkdirs()

        // The file name is Backup followed by the current time as
        // year_month_day_hour_minute_second with fixed-width fields. Names therefore sort by time,
        // and restore() recognises them by the Backup substring.
        val dateFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
        val date = Date()
        val saveDB = File(dir, "Backup" + dateFormat.format(date))

        try {
            // createNewFile does nothing if the name already exists. The copy truncates the target
            // either way.
            saveDB.createNewFile()

            copyFile(currentDB, saveDB)

            Toast.makeText(
                    context,
                    "Backup is successful to SD card" + saveDB.name,
                    Toast.LENGTH_SHORT
            ).show()
        } catch (e: IOException) {
            // Only IOException is caught here. In that case the success Toast is skipped and the
            // error goes to the log.
            Log.e("export", e.message, e)
        }

    }

    /**
     * Lets the user pick a Backup file from the external folder. Picking one empties every live
     * table through deleteAll and then imports the chosen file with restorefile_. close() runs
     * first so the live connection is not held while the user chooses.
     */
    fun restore() {
        close()

        val sdCardPath: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + Global.APP_FOLDER

        } else {
            sdCardPath = Environment.getExternalStorageDirectory().absolutePath + "/" + Global.APP_FOLDER
        }
        Log.d("Files", "Path: $sdCardPath")
        val directory = File(sdCardPath)
        // listFiles returns null when the folder is missing or unreadable and an empty array when
        // it holds nothing. Both cases end with the same Toast.
        val files = directory.listFiles()
        if (files == null) {
            Toast.makeText(
                    context,
                    "No backup file found",
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (files.isEmpty()) {
            Toast.makeText(
                    context,
                    "No backup file found",
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        Log.d("Files", "Size: " + files.size)
        var count = 0
        // The first pass counts names that contain Backup so the array can be sized exactly. The
        // second pass applies the same test in the same order, which keeps pos inside the array.
        for (i in files.indices) {
            Log.d("Files", "FileName:" + files[i].name)
            // The test is contains rather than startsWith, so any name with Backup anywhere in it
            // is offered.
            if (files[i].name.contains("Backup"))
                count++
        }

        val Items = arrayOfNulls<CharSequence>(count)
        var pos = 0
        for (i in files.indices) {
            if (files[i].name.contains("Backup")) {
                Log.d("Files", "FileNameWithBackup:" + files[i].name)
                Items[pos++] = files[i].name

            }
        }

        // The folder can hold files without any Backup name, so the count is checked once more
        // before the dialog is built.
        if (count == 0) {
            Toast.makeText(
                    context,
                    "No backup file found",
                    Toast.LENGTH_SHORT
            ).show()
            return
        }

        // androidx AlertDialog.Builder needs an AppCompat-themed context, so this handler has to
        // be built with an activity for restore() to work.
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Choose Backup File")
        builder.setItems(Items) { dialog, item ->
            deleteAll()
            // The tapped index selects the name from Items, which is in the order shown. deleteAll
            // has already emptied the live tables here, so if the import stops partway the live
            // database holds only what was copied before that point.
            restorefile_(Items[item].toString())
        }
        // show() returns at once. The restore happens only when an item is tapped, and dismissing
        // the dialog leaves the live data untouched.
        builder.show()
    }

    /**
     * Replaces the live database file with the backup file's bytes. The writableDatabase access
     * afterwards opens the replaced file, runs onUpgrade if the backup's version is older, and
     * then closes the connection again.
     */
    fun restorefile(filename: String) {


        val currentDB = context.getDatabasePath(DATABASE_NAME)

        val sdCardPath: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + Global.APP_FOLDER

        } else {
            sdCardPath = Environment.getExternalStorageDirectory().absolutePath + "/" + Global.APP_FOLDER
        }
        val saveDB = File(sdCardPath + filename)

        try {
            copyFile(saveDB, currentDB)

            writableDatabase.close()

        } catch (e: IOException) {
            // Only IOException is caught, and only logged; the caller receives no signal that the
            // copy failed.
            Log.e("import", e.message, e)
        }


    }

    /**
     * Imports a chosen backup into the live tables row by row. The backup is first copied into the
     * database directory under its own file name. Import_DATABASE_NAME is then set to that name so
     * a second handler opens the copy, and each table found in the copy is moved across by its
     * import_ method.
     */
    private fun restorefile_(filename: String) {
        // Has to be set before the DatabaseHandler below is constructed, because that constructor
        // reads it. It is a companion field, so it stays changed for every later import handler
        // too.
        Import_DATABASE_NAME = filename

        // getDatabasePath gives the path for that name inside the app database directory. The copy
        // goes there because SQLiteOpenHelper takes only a bare name and looks it up in that
        // directory.
        val currentDB = context.getDatabasePath(Import_DATABASE_NAME)

        val sdCardPath: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdCardPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/" + Global.APP_FOLDER

        } else {
            sdCardPath = Environment.getExternalStorageDirectory().absolutePath + "/" + Global.APP_FOLDER
        }
        // File(dir, name) inserts the separator between the folder and the file name.
        val saveDB = File(sdCardPath, filename)

        try {
            // Copies the backup byte for byte; the original on external storage is left untouched.
            copyFile(saveDB, currentDB)

            // Opens and closes this handler's own database; the copy itself is not read until the
            // import handler opens it.
            writableDatabase.close()

        } catch (e: IOException) {
            Log.e("import", e.message, e)
        }
        // The import handler opens the copied file at DATABASE_VERSION, so a version-1 backup
        // gains payment_type through onUpgrade before the tenant import reads it.
        val databaseHandler_import_ = DatabaseHandler(context, sdCardPath + filename)

        // Called on the import handler with itself as argument, so the import handler's
        // import_sqLiteDb is set and isTableExists below can see the backup. This handler's own
        // field is filled later by the first import_ method that runs.
        databaseHandler_import_.openImportDB(databaseHandler_import_)

        // Each table is copied only if the backup contains it; a backup without a table skips that
        // step. Owners, buildings, tenants and vendors keep their ids, so the payments and
        // expenses copied afterwards still point at the right rows.
        if(databaseHandler_import_.isTableExists(TABLE_NAME_OWNERS))
        {
            import_OwnersToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_BUILDINGS))
        {
            import_BuildingsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_TENANTS))
        {
            import_TenantsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_VENDORS))
        {
            import_VendorsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_PAYMENTS))
        {
            import_PaymentsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_EXPENSES))
        {
            import_ExpensesToExistingDB(databaseHandler_import_)
        }

        // When the backup has no templates table, the defaults are inserted into the live table
        // instead.
        if(databaseHandler_import_.isTableExists(TABLE_NAME_TMPLATES))
        {
            import_TemplatesToExistingDB(databaseHandler_import_)
        }else{
            // A fresh connection is needed here because the previous importer closed this
            // handler's database.
            val db = this.writableDatabase
            setDefaultTemplates(db)
            db.close()
        }

        // Documents must stay last, because its import closes the import handler and sets
        // import_sqLiteDb back to null.
        if(databaseHandler_import_.isTableExists(TABLE_NAME_DOCUMENTS))
        {
            import_DocumentsToExistingDB(databaseHandler_import_)
        }
        // Each import_ method catches and logs its own exceptions, so this Toast appears whether
        // or not every table came across.
        Toast.makeText(
            context,
            "Restored Successfully",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Imports a backup that has already been placed in the app database directory under
     * cloudFileName, using the same table sequence as restorefile_, and then deletes that file.
     * Nothing here empties the live tables first and no Toast is shown.
     */
    fun restorefile_fromCloud(cloudFileName: String) {
        Global.printLog("restoreFromCloud===111===","==context=="+context)
        Import_DATABASE_NAME = cloudFileName
        // Only the directory part of this path is used. The file itself has to be present already
        // for isTableExists to find any tables in it.
        val currentDB = context.getDatabasePath(Import_DATABASE_NAME)

        val sdCardPath = currentDB.parent + "/"

        // Uses the same two-handler setup as restorefile_: the new handler opens cloudFileName
        // through the companion name set above.
        val databaseHandler_import_ = DatabaseHandler(context, sdCardPath + cloudFileName)

        databaseHandler_import_.openImportDB(databaseHandler_import_)

        if(databaseHandler_import_.isTableExists(TABLE_NAME_OWNERS))
        {
            import_OwnersToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_BUILDINGS))
        {
            import_BuildingsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_TENANTS))
        {
            import_TenantsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_VENDORS))
        {
            import_VendorsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_PAYMENTS))
        {
            import_PaymentsToExistingDB(databaseHandler_import_)
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_EXPENSES))
        {
            import_ExpensesToExistingDB(databaseHandler_import_)
        }

        // As in restorefile_, a backup without a templates table falls back to the defaults.
        if(databaseHandler_import_.isTableExists(TABLE_NAME_TMPLATES))
        {
            import_TemplatesToExistingDB(databaseHandler_import_)
        }else{
            val db = this.writableDatabase
            setDefaultTemplates(db)
            db.close()
        }

        if(databaseHandler_import_.isTableExists(TABLE_NAME_DOCUMENTS))
        {
            import_DocumentsToExistingDB(databaseHandler_import_)
        }

        // Removes the imported copy once its rows are in the live tables. The live database file
        // is a different name and is not touched.
        if (currentDB.exists()) {
            // Delete DB
            currentDB.delete()
        }
    }

    /**
     * Copies every owner row of the backup into the live owners table, keeping own_id so
     * buildings' build_owner_id still matches. The live connection is opened first, and then the
     * backup connection is taken from the import handler if this handler does not hold one yet.
     */
    private fun import_OwnersToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        Global.printLog("...","===import_sqLiteDb==="+import_sqLiteDb)
        // restorefile_ never sets this handler's field itself, so the first importer to run takes
        // the backup connection from the import handler here, and later importers find it already
        // set.
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }

        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_OWNERS
            // The cursor reads from the backup connection. Its column list, not the schema in
            // onCreate, decides which fields get copied.
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.toString()+"database is ready to import==import_sqLiteDb===" + import_sqLiteDb)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_OWNERS)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            // Converted to a list so each optional column can be tested with contains. A column
            // the backup lacks is left out of the values and becomes NULL in the new row.
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()
                    // own_id is read without a presence check. A backup without that column makes
                    // getColumnIndexOrThrow throw, and the catch below then skips the whole table.
                    values.put(KEY_OWN_ID, cursor.getInt(cursor.getColumnIndexOrThrow(KEY_OWN_ID)))
                    if(mColList.contains(KEY_OWN_FNAME)) {
                        values.put(KEY_OWN_FNAME, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_FNAME)))
                    }
                    if(mColList.contains(KEY_OWN_LNAME)) {
                        values.put(KEY_OWN_LNAME, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_LNAME)))
                    }
                    if(mColList.contains(KEY_OWN_ADDR)) {
                        values.put(KEY_OWN_ADDR, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_ADDR)))
                    }
                    if(mColList.contains(KEY_OWN_CITY)) {
                        values.put(KEY_OWN_CITY, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_CITY)))
                    }
                    if(mColList.contains(KEY_OWN_STATE)) {
                        values.put(KEY_OWN_STATE, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_STATE)))
                    }
                    if(mColList.contains(KEY_OWN_ZIPCODE)) {
                        values.put(KEY_OWN_ZIPCODE, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_ZIPCODE)))
                    }
                    if(mColList.contains(KEY_OWN_HPHONE)) {
                        values.put(KEY_OWN_HPHONE, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_HPHONE)))
                    }
                    if(mColList.contains(KEY_OWN_WPHONE)) {
                        values.put(KEY_OWN_WPHONE, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_WPHONE)))
                    }
                    if(mColList.contains(KEY_OWN_MOBILE)) {
                        values.put(KEY_OWN_MOBILE, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_MOBILE)))
                    }
                    if(mColList.contains(KEY_OWN_EMAIL)) {
                        values.put(KEY_OWN_EMAIL, cursor.getString(cursor.getColumnIndexOrThrow(KEY_OWN_EMAIL)))
                    }
                    if(mColList.contains(KEY_NOTE_1)) {
                        values.put(KEY_NOTE_1, cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1)))
                    }
                    if(mColList.contains(KEY_NOTE_2)) {
                        values.put(KEY_NOTE_2, cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2)))
                    }
                    if(mColList.contains(KEY_NOTE_3)) {
                        values.put(KEY_NOTE_3, cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3)))
                    }
                    if(mColList.contains(KEY_NOTE)) {
                        values.put(KEY_NOTE, cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE)))
                    }
                    if(mColList.contains(KEY_IMG_1)) {
                        values.put(KEY_IMG_1, cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1)))
                    }
                    if(mColList.contains(KEY_IMG_2)) {
                        values.put(KEY_IMG_2, cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2)))
                    }
                    if(mColList.contains(KEY_IMG_3)) {
                        values.put(KEY_IMG_3, cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3)))
                    }
                    if(mColList.contains(KEY_OWN_PHOTO)) {
                        values.put(KEY_OWN_PHOTO, cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_OWN_PHOTO)))
                    }

                    // Android's insert returns -1 instead of throwing when SQLite rejects a row,
                    // so the loop continues with the next owner.
                    db!!.insert(TABLE_NAME_OWNERS, null, values)

                } while (cursor.moveToNext())
            }
            cursor.close()

            // Closes the live connection. close() on the helper touches only this handler's
            // database, so the backup connection in import_sqLiteDb stays open for the next table.
            db!!.close()
            close()

        }catch (e: Exception){
            // Any failure, from a missing column to a closed connection, ends this table's copy
            // with a log entry. Rows inserted before the failure stay in the live table.
            e.printStackTrace()
        }

    }


    /**
     * Copies buildings, taking each field only when the backup has that column, build_id included.
     * The owner id and owner name are kept exactly as stored, so the owner links survive the
     * import.
     */
    private fun import_BuildingsToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        Global.printLog("...","===import_sqLiteDb==="+import_sqLiteDb)
        // Fills this handler's backup connection when buildings is the first table to be imported,
        // for example when the backup has no owners table.
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_BUILDINGS
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.toString()+"database is ready to import==import_sqLiteDb===" + import_sqLiteDb)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_BUILDINGS)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


                if (cursor.moveToFirst()) {
                    do {
                        val values = ContentValues()

                        if(mColList.contains(KEY_BUILD_ID)) {
                            values.put(
                                KEY_BUILD_ID,
                                cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BUILD_ID))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_ADDR)) {
                            values.put(
                                KEY_BUILD_ADDR,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_BUILD_ADDR))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_OWN_ID)) {
                            values.put(
                                KEY_BUILD_OWN_ID,
                                cursor.getInt(cursor.getColumnIndexOrThrow(KEY_BUILD_OWN_ID))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_OWN_NAME)) {
                            values.put(
                                KEY_BUILD_OWN_NAME,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_BUILD_OWN_NAME))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_UNITS)) {
                            // units is read as a long, matching the INTEGER column and the way
                            // addBuilding stores it.
                            values.put(
                                KEY_BUILD_UNITS,
                                cursor.getLong(cursor.getColumnIndexOrThrow(KEY_BUILD_UNITS))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_CITY)) {
                            values.put(
                                KEY_BUILD_CITY,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_BUILD_CITY))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_STATE)) {
                            values.put(
                                KEY_BUILD_STATE,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_BUILD_STATE))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_ZIPCODE)) {
                            values.put(
                                KEY_BUILD_ZIPCODE,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_BUILD_ZIPCODE))
                            )
                        }
                        if(mColList.contains(KEY_BUILD_PHOTO)) {
                            values.put(
                                KEY_BUILD_PHOTO,
                                cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_BUILD_PHOTO))
                            )
                        }

                        if(mColList.contains(KEY_NOTE_1)) {
                            values.put(
                                KEY_NOTE_1,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                            )
                        }
                        if(mColList.contains(KEY_NOTE_2)) {
                            values.put(
                                KEY_NOTE_2,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                            )
                        }
                        if(mColList.contains(KEY_NOTE_3)) {
                            values.put(
                                KEY_NOTE_3,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                            )
                        }
                        if(mColList.contains(KEY_NOTE_4)) {
                            values.put(
                                KEY_NOTE_4,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                            )
                        }
                        if(mColList.contains(KEY_NOTE_5)) {
                            values.put(
                                KEY_NOTE_5,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))
                            )
                        }
                        if(mColList.contains(KEY_NOTE)) {
                            values.put(
                                KEY_NOTE,
                                cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE))
                            )
                        }
                        if(mColList.contains(KEY_IMG_1)) {
                            values.put(
                                KEY_IMG_1,
                                cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                            )
                        }
                        if(mColList.contains(KEY_IMG_2)) {
                            values.put(
                                KEY_IMG_2,
                                cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                            )
                        }
                        if(mColList.contains(KEY_IMG_3)) {
                            values.put(
                                KEY_IMG_3,
                                cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                            )
                        }
                        if(mColList.contains(KEY_IMG_4)) {
                            values.put(
                                KEY_IMG_4,
                                cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                            )
                        }
                        if(mColList.contains(KEY_IMG_5)) {
                            values.put(
                                KEY_IMG_5,
                                cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                            )
                        }
                        Global.printLog("",db.toString()+"=======")
                        // A row that SQLite rejects makes insert return -1 without throwing, so
                        // one bad building does not stop the rest.
                        db.insert(TABLE_NAME_BUILDINGS, null, values)

                    } while (cursor.moveToNext())
                }

            cursor.close()

            // The next importer reopens the live database through writableDatabase. The backup
            // connection stays open across this close.
            db.close()
            close()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    /**
     * Copies tenants with ten_id kept, so payments that name a tenant id still line up after the
     * import. Most fields, numeric ones included, pass through as strings.
     */
    private fun import_TenantsToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        Global.printLog("...","===import_sqLiteDb==="+import_sqLiteDb)
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_TENANTS
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.toString()+"database is ready to import==import_sqLiteDb===" + import_sqLiteDb)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_TENANTS)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()
                    // Like own_id, ten_id is read without a presence check, so a backup without
                    // that column skips the table through the catch below.
                    values.put(KEY_TEN_ID, cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TEN_ID)))
                    if(mColList.contains(KEY_TEN_FNAME)) {
                        values.put(
                            KEY_TEN_FNAME,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_FNAME))
                        )
                    }
                    if(mColList.contains(KEY_TEN_LNAME)) {
                        values.put(
                            KEY_TEN_LNAME,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_LNAME))
                        )
                    }
                    if(mColList.contains(KEY_TEN_BUILD)) {
                        values.put(
                            KEY_TEN_BUILD,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_BUILD))
                        )
                    }
                    // The building id travels as text and is stored as an integer again by the
                    // live column's INTEGER affinity, so the income reports' numeric comparison
                    // still matches.
                    if(mColList.contains(KEY_TEN_BUILD_ID)) {
                        values.put(
                            KEY_TEN_BUILD_ID,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_BUILD_ID))
                        )
                    }
                    if(mColList.contains(KEY_TEN_ADDR)) {
                        values.put(
                            KEY_TEN_ADDR,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_ADDR))
                        )
                    }
                    if(mColList.contains(KEY_TEN_CITY)) {
                        values.put(
                            KEY_TEN_CITY,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_CITY))
                        )
                    }
                    if(mColList.contains(KEY_TEN_STATE)) {
                        values.put(
                            KEY_TEN_STATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_STATE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_ZIPCODE)) {
                        values.put(
                            KEY_TEN_ZIPCODE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_ZIPCODE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_HPHONE)) {
                        values.put(
                            KEY_TEN_HPHONE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_HPHONE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_WPHONE)) {
                        values.put(
                            KEY_TEN_WPHONE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_WPHONE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_MOBILE)) {
                        values.put(
                            KEY_TEN_MOBILE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_MOBILE))
                        )
                    }
                    if(mColList.contains(KEY_EMERGENCY_CONTACT)) {
                        values.put(
                            KEY_EMERGENCY_CONTACT,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT))
                        )
                    }
                    if(mColList.contains(KEY_EMERGENCY_CONTACT_NUMBER)) {
                        values.put(
                            KEY_EMERGENCY_CONTACT_NUMBER,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT_NUMBER))
                        )
                    }
                    if(mColList.contains(KEY_EMERGENCY_CONTACT2)) {
                        values.put(
                            KEY_EMERGENCY_CONTACT2,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT2))
                        )
                    }
                    if(mColList.contains(KEY_EMERGENCY_CONTACT_NUMBER2)) {
                        values.put(
                            KEY_EMERGENCY_CONTACT_NUMBER2,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EMERGENCY_CONTACT_NUMBER2))
                        )
                    }
                    if(mColList.contains(KEY_TEN_EMAIL)) {
                        values.put(
                            KEY_TEN_EMAIL,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_EMAIL))
                        )
                    }
                    if(mColList.contains(KEY_TEN_RENT)) {
                        // Rent goes across as text, for example 1250.5 as "1250.5". The REAL
                        // affinity of the live column turns numeric text back into a number on
                        // insert, so readers that use getDouble still get 1250.5.
                        values.put(
                            KEY_TEN_RENT,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_RENT))
                        )
                    }
                    if(mColList.contains(KEY_TEN_DEP)) {
                        values.put(
                            KEY_TEN_DEP,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_DEP))
                        )
                    }
                    if(mColList.contains(KEY_TEN_DEP_DATE)) {
                        values.put(
                            KEY_TEN_DEP_DATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_DEP_DATE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_MOVE_DATE)) {
                        values.put(
                            KEY_TEN_MOVE_DATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_MOVE_DATE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_LEASE_DATE)) {
                        values.put(
                            KEY_TEN_LEASE_DATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_LEASE_DATE))
                        )
                    }
                    if(mColList.contains(KEY_TEN_LEASE_PERIOD)) {
                        values.put(
                            KEY_TEN_LEASE_PERIOD,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_LEASE_PERIOD))
                        )
                    }
                    if(mColList.contains(KEY_TEN_RENT_DAY)) {
                        // ten_rent_day and the other INTEGER columns below rely on the same
                        // affinity conversion, which turns "15" back into 15.
                        values.put(
                            KEY_TEN_RENT_DAY,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_RENT_DAY))
                        )
                    }

                    // A version-1 backup has already gained this column through onUpgrade when the
                    // import handler opened it.
                    if(mColList.contains(KEY_PAYMENT_TYPE)) {
                        values.put(
                            KEY_PAYMENT_TYPE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAYMENT_TYPE))
                        )
                    }

                    // The moved-out flag travels with the row, so each imported tenant lands in
                    // the same current or past list as before.
                    if(mColList.contains(KEY_TEN_MOVEDOUT)) {
                        values.put(
                            KEY_TEN_MOVEDOUT,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_MOVEDOUT))
                        )
                    }
                    if(mColList.contains(KEY_TEN_NOTE)) {
                        values.put(
                            KEY_TEN_NOTE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TEN_NOTE))
                        )
                    }
                    // Blob columns are read with getBlob, so the photo and image bytes are copied
                    // unchanged rather than turned into text.
                    if(mColList.contains(KEY_TEN_PHOTO)) {
                        values.put(
                            KEY_TEN_PHOTO,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_TEN_PHOTO))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_1)) {
                        values.put(
                            KEY_NOTE_1,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_2)) {
                        values.put(
                            KEY_NOTE_2,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_3)) {
                        values.put(
                            KEY_NOTE_3,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_4)) {
                        values.put(
                            KEY_NOTE_4,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_5)) {
                        values.put(
                            KEY_NOTE_5,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))
                        )
                    }
                    if(mColList.contains(KEY_IMG_1)) {
                        values.put(
                            KEY_IMG_1,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        )
                    }
                    if(mColList.contains(KEY_IMG_2)) {
                        values.put(
                            KEY_IMG_2,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        )
                    }
                    if(mColList.contains(KEY_IMG_3)) {
                        values.put(
                            KEY_IMG_3,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        )
                    }
                    if(mColList.contains(KEY_IMG_4)) {
                        values.put(
                            KEY_IMG_4,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                        )
                    }
                    if(mColList.contains(KEY_IMG_5)) {
                        values.put(
                            KEY_IMG_5,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                        )
                    }
                    Global.printLog("",db.toString()+"=======")
                    db.insert(TABLE_NAME_TENANTS, null, values)

                } while (cursor.moveToNext())
            }

            // The live connection closes after the tenants; the vendor import opens it again.
            cursor.close()
            db.close()
            close()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Copies vendors with ven_id kept, so exp_payee_id in the imported expenses still points at
     * the right vendor.
     */
    private fun import_VendorsToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        Global.printLog("...","===import_sqLiteDb==="+import_sqLiteDb)
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_VENDORS
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.toString()+"database is ready to import==import_sqLiteDb===" + import_sqLiteDb)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_VENDORS)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()
                    // ven_id is read unconditionally. A backup without it loses the whole vendors
                    // table through the catch.
                    values.put(KEY_VEN_ID, cursor.getInt(cursor.getColumnIndexOrThrow(KEY_VEN_ID)))
                    if(mColList.contains(KEY_VEN_FNAME)) {
                        values.put(
                            KEY_VEN_FNAME,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_FNAME))
                        )
                    }
                    if(mColList.contains(KEY_VEN_LNAME)) {
                        values.put(
                            KEY_VEN_LNAME,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_LNAME))
                        )
                    }
                    if(mColList.contains(KEY_VEN_WEBSITE)) {
                        values.put(
                            KEY_VEN_WEBSITE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_WEBSITE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_ADDR)) {
                        values.put(
                            KEY_VEN_ADDR,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_ADDR))
                        )
                    }
                    if(mColList.contains(KEY_VEN_CITY)) {
                        values.put(
                            KEY_VEN_CITY,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_CITY))
                        )
                    }
                    if(mColList.contains(KEY_VEN_STATE)) {
                        values.put(
                            KEY_VEN_STATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_STATE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_ZIPCODE)) {
                        values.put(
                            KEY_VEN_ZIPCODE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_ZIPCODE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_HPHONE)) {
                        values.put(
                            KEY_VEN_HPHONE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_HPHONE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_WPHONE)) {
                        values.put(
                            KEY_VEN_WPHONE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_WPHONE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_MOBILE)) {
                        values.put(
                            KEY_VEN_MOBILE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_MOBILE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_EMAIL)) {
                        values.put(
                            KEY_VEN_EMAIL,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_EMAIL))
                        )
                    }
                    if(mColList.contains(KEY_VEN_MISC)) {
                        // misc and insured pass across as text. INTEGER affinity stores "1" as 1,
                        // and allVendors later reads it as a string again and parses it.
                        values.put(
                            KEY_VEN_MISC,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_MISC))
                        )
                    }
                    if(mColList.contains(KEY_VEN_INSURED)) {
                        values.put(
                            KEY_VEN_INSURED,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_INSURED))
                        )
                    }
                    if(mColList.contains(KEY_VEN_NOTE)) {
                        values.put(
                            KEY_VEN_NOTE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_VEN_NOTE))
                        )
                    }
                    if(mColList.contains(KEY_VEN_PHOTO)) {
                        values.put(
                            KEY_VEN_PHOTO,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_VEN_PHOTO))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_1)) {
                        values.put(
                            KEY_NOTE_1,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_2)) {
                        values.put(
                            KEY_NOTE_2,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_3)) {
                        values.put(
                            KEY_NOTE_3,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        )
                    }
                    if(mColList.contains(KEY_IMG_1)) {
                        values.put(
                            KEY_IMG_1,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        )
                    }
                    if(mColList.contains(KEY_IMG_2)) {
                        values.put(
                            KEY_IMG_2,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        )
                    }
                    if(mColList.contains(KEY_IMG_3)) {
                        values.put(
                            KEY_IMG_3,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        )
                    }

                    Global.printLog("",db.toString()+"=======")
                    // A rejected row makes insert return -1, and the copy moves on to the next
                    // vendor.
                    db.insert(TABLE_NAME_VENDORS, null, values)

                } while (cursor.moveToNext())
            }

            cursor.close()
            db.close()
            close()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    /**
     * Copies payments without pay_id, so each one gets a fresh rowid in the live table.
     * pay_tenant_id is copied as it is and matches because the tenants kept their ids.
     */
    private fun import_PaymentsToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        Global.printLog("...","===import_sqLiteDb==="+import_sqLiteDb)
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_PAYMENTS
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.toString()+"database is ready to import==import_sqLiteDb===" + import_sqLiteDb)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_PAYMENTS)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()
                    if(mColList.contains(KEY_PAY_TEN_ID)) {
                        values.put(
                            KEY_PAY_TEN_ID,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_TEN_ID))
                        )
                    }
                    if(mColList.contains(KEY_PAY_AMOUNT)) {
                        // The amount travels as text and is turned back into a REAL by the column
                        // affinity. The readers then round it to five decimals for display.
                        values.put(
                            KEY_PAY_AMOUNT,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_AMOUNT))
                        )
                    }
                    if(mColList.contains(KEY_PAY_DATE)) {
                        values.put(
                            KEY_PAY_DATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_DATE))
                        )
                    }
                    if(mColList.contains(KEY_PAY_MONTH)) {
                        values.put(
                            KEY_PAY_MONTH,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_MONTH))
                        )
                    }
                    if(mColList.contains(KEY_PAY_TYPE)) {
                        values.put(
                            KEY_PAY_TYPE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_TYPE))
                        )
                    }
                    if(mColList.contains(KEY_PAY_YEAR)) {
                        // pay_for_year is an INTEGER column, so the numeric year text is stored as
                        // an integer again.
                        values.put(
                            KEY_PAY_YEAR,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_YEAR))
                        )
                    }
                    if(mColList.contains(KEY_PAY_NOTE)) {
                        values.put(
                            KEY_PAY_NOTE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAY_NOTE))
                        )
                    }
                    // The payment photo is copied as raw blob bytes when the backup has the
                    // column.
                    if(mColList.contains(KEY_PAY_PHOTO)) {
                        values.put(
                            KEY_PAY_PHOTO,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_PAY_PHOTO))
                        )
                    }

                    Global.printLog("",db.toString()+"=======")
                    // The insert names no id, so SQLite appends the payment under the next rowid.
                    db.insert(TABLE_NAME_PAYMENTS, null, values)

                } while (cursor.moveToNext())
            }

            cursor.close()
            db.close()
            close()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    /**
     * Copies expenses without exp_id, so they get new ids. exp_build_id and exp_payee_id are kept
     * and still match the imported buildings and vendors. A single exp_photo from the backup is
     * carried into the image_one slot instead of its own column.
     */
    private fun import_ExpensesToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_EXPENSES
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_EXPENSES)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            Global.printLog("..import_ExpensesToExistingDB..","=======${cursor.count}")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()
                    if(mColList.contains(KEY_EXP_DESC)) {
                        values.put(
                            KEY_EXP_DESC,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_DESC))
                        )
                    }
                    if(mColList.contains(KEY_EXP_BUILD)) {
                        values.put(
                            KEY_EXP_BUILD,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_BUILD))
                        )
                    }
                    // The building id goes across as text and returns to an integer through the
                    // INTEGER affinity, so getAllExpenses can still select by it.
                    if(mColList.contains(KEY_EXP_BUILD_ID)) {
                        values.put(
                            KEY_EXP_BUILD_ID,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_BUILD_ID))
                        )
                    }
                    if(mColList.contains(KEY_EXP_PAYEE)) {
                        values.put(
                            KEY_EXP_PAYEE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_PAYEE))
                        )
                    }
                    if(mColList.contains(KEY_EXP_PAYEE_ID)) {
                        values.put(
                            KEY_EXP_PAYEE_ID,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_PAYEE_ID))
                        )
                    }
                    // The amount is carried as text and stored back as REAL, so getDouble in the
                    // readers works unchanged.
                    if(mColList.contains(KEY_EXP_AMOUNT)) {
                        values.put(
                            KEY_EXP_AMOUNT,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_AMOUNT))
                        )
                    }
                    if(mColList.contains(KEY_EXP_DATE)) {
                        values.put(
                            KEY_EXP_DATE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_DATE))
                        )
                    }
                    if(mColList.contains(KEY_EXP_CHECK_NO)) {
                        values.put(
                            KEY_EXP_CHECK_NO,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_CHECK_NO))
                        )
                    }
                    if(mColList.contains(KEY_EXP_CATEGORY)) {
                        values.put(
                            KEY_EXP_CATEGORY,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_CATEGORY))
                        )
                    }
                    if(mColList.contains(KEY_EXP_REPEAT)) {
                        values.put(
                            KEY_EXP_REPEAT,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_REPEAT))
                        )
                    }
                    if(mColList.contains(KEY_EXP_NOTE)) {
                        values.put(
                            KEY_EXP_NOTE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_EXP_NOTE))
                        )
                    }

                    if(mColList.contains(KEY_IMG_1)) {
                        values.put(
                            KEY_IMG_1,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        )
                    }
                    if(mColList.contains(KEY_IMG_2)) {
                        values.put(
                            KEY_IMG_2,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        )
                    }
                    if(mColList.contains(KEY_IMG_3)) {
                        values.put(
                            KEY_IMG_3,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        )
                    }
                    // exp_photo itself is not written to the live row. A non-null photo goes into
                    // image_one only when the backup's image_one is NULL or the backup has no
                    // image_one column. When a first image already exists, that image is kept and
                    // the photo is not copied.
                    if(mColList.contains(KEY_EXP_PHOTO)) {
                        if (cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_EXP_PHOTO)) != null){
                            Global.printLog("..111..","=======")
                            Global.printLog("..111..","====1===")
                            // ContentValues.put replaces the NULL image_one entry added above, so
                            // the photo takes that slot.
                            if(mColList.contains(KEY_IMG_1) && cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1)) == null){
                                Global.printLog("..111..","====2===")
                                values.put(
                                    KEY_IMG_1,
                                    cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_EXP_PHOTO))
                                )
                            }else if(!mColList.contains(KEY_IMG_1)){
                                Global.printLog("..111..","====3===")
                                values.put(
                                    KEY_IMG_1,
                                    cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_EXP_PHOTO))
                                )
                            }

                        }
                    }
                    if(mColList.contains(KEY_NOTE_1)) {
                        values.put(
                            KEY_NOTE_1,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_2)) {
                        values.put(
                            KEY_NOTE_2,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_3)) {
                        values.put(
                            KEY_NOTE_3,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        )
                    }

                    // The insert names no id, so each imported expense is appended under a new
                    // rowid.
                    db.insert(TABLE_NAME_EXPENSES, null, values)

                } while (cursor.moveToNext())
            }

            cursor.close()
            db.close()
            close()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Replaces the live templates with the backup's. The live table is emptied only after the
     * backup cursor has been opened. An empty backup table falls back to the six defaults so that
     * getTemplate still finds them.
     */
    private fun import_TemplatesToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        val selectQuery = "SELECT  * FROM " + TABLE_NAME_TMPLATES
        Global.printLog("***","===selectQuery===$selectQuery")
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("***",cursor.toString()+"import_TemplatesToExistingDB===" + selectQuery)
            Global.printLog("***",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_TMPLATES)
            val mColumns = cursor.columnNames
            Global.printLog("***.mColumns..","=======$mColumns")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("***..mColList..","=======$mColList====$elements")

            // This delete removes the defaults that deleteAll or onCreate inserted, so the
            // backup's rows become the only templates.
            db!!.execSQL("delete from $TABLE_NAME_TMPLATES");

            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()

                    if(mColList.contains(KEY_TITLE)) {
                        values.put(
                            KEY_TITLE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE))
                        )
                    }
                    if(mColList.contains(KEY_TYPE)) {
                        values.put(
                            KEY_TYPE,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE))
                        )
                    }
                    if(mColList.contains(KEY_BODY)) {
                        values.put(
                            KEY_BODY,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_BODY))
                        )
                    }
                    if(mColList.contains(KEY_PREFIX)) {
                        values.put(
                            KEY_PREFIX,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_PREFIX))
                        )
                    }
                    if(mColList.contains(KEY_POSTFIX)) {
                        values.put(
                            KEY_POSTFIX,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_POSTFIX))
                        )
                    }

                    Global.printLog("***.mColumns..","=======$mColumns")
                    Global.printLog("***mColList.contains(KEY_TITLE)",
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_TITLE)) + "=======")
                    Global.printLog("***mColList.contains(KEY_TYPE)",
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE)) + "=======")
                    Global.printLog("***mColList.contains(KEY_BODY)",
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_BODY)) + "=======")
                    Global.printLog("***mColList.contains(KEY_PREFIX)",
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_PREFIX)) + "=======")
                    Global.printLog("***mColList.contains(KEY_POSTFIX)",
                        cursor.getString(cursor.getColumnIndexOrThrow(KEY_POSTFIX)) + "=======")

                    // Template rows have no key, so each backup row becomes a new row here.
                    db.insert(TABLE_NAME_TMPLATES, null, values)

                } while (cursor.moveToNext())
            }else{
                // Runs only when the backup's templates table exists but holds no rows.
                setDefaultTemplates(db)
            }

            cursor.close()
            db.close()
            close()

        }catch (e: Exception){
            e.printStackTrace()
        }

    }


    /**
     * Copies the documents rows with their ids, so the id-0 row that getDocument reads arrives as
     * that same row. As the last importer, it also releases the backup: the import handler is
     * closed and import_sqLiteDb is set to null, so a later restore opens a fresh connection.
     */
    private fun import_DocumentsToExistingDB(databaseHandler_import_: DatabaseHandler) {
        val db = this.writableDatabase
        Global.printLog("...","===import_sqLiteDb==="+import_sqLiteDb)
        if(import_sqLiteDb == null){
            openImportDB(databaseHandler_import_)
        }


        try {
            val selectQuery = "SELECT  * FROM " + TABLE_NAME_DOCUMENTS
            val cursor = import_sqLiteDb!!.rawQuery(selectQuery, null)
            Global.printLog("...",cursor.toString()+"database is ready to import==import_sqLiteDb===" + import_sqLiteDb)
            Global.printLog("...",cursor.count.toString() + "=======SELECT  * FROM " + TABLE_NAME_DOCUMENTS)
            val mColumns = cursor.columnNames
            Global.printLog("..mColumns..","=======$mColumns")
            val mColList = mColumns.toList()
            val elements = mColList.size
            Global.printLog("..mColList..","=======$mColList====$elements")


            if (cursor.moveToFirst()) {
                do {
                    val values = ContentValues()

                    // Unlike the owners, tenants and vendors imports, the id here is optional: a
                    // backup without the column still has its rows copied, and they are given new
                    // ids.
                    if(mColList.contains(KEY_ID)) {
                        values.put(
                            KEY_ID,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_ID))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_1)) {
                        values.put(
                            KEY_NOTE_1,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_1))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_2)) {
                        values.put(
                            KEY_NOTE_2,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_2))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_3)) {
                        values.put(
                            KEY_NOTE_3,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_3))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_4)) {
                        values.put(
                            KEY_NOTE_4,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_4))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_5)) {
                        values.put(
                            KEY_NOTE_5,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_5))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_6)) {
                        values.put(
                            KEY_NOTE_6,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_6))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_7)) {
                        values.put(
                            KEY_NOTE_7,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_7))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_8)) {
                        values.put(
                            KEY_NOTE_8,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_8))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_9)) {
                        values.put(
                            KEY_NOTE_9,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_9))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_10)) {
                        values.put(
                            KEY_NOTE_10,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_10))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_11)) {
                        values.put(
                            KEY_NOTE_11,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_11))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_12)) {
                        values.put(
                            KEY_NOTE_12,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_12))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_13)) {
                        values.put(
                            KEY_NOTE_13,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_13))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_14)) {
                        values.put(
                            KEY_NOTE_14,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_14))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_15)) {
                        values.put(
                            KEY_NOTE_15,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_15))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_16)) {
                        values.put(
                            KEY_NOTE_16,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_16))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_17)) {
                        values.put(
                            KEY_NOTE_17,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_17))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_18)) {
                        values.put(
                            KEY_NOTE_18,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_18))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_19)) {
                        values.put(
                            KEY_NOTE_19,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_19))
                        )
                    }
                    if(mColList.contains(KEY_NOTE_20)) {
                        values.put(
                            KEY_NOTE_20,
                            cursor.getString(cursor.getColumnIndexOrThrow(KEY_NOTE_20))
                        )
                    }
                    //Images
                    if(mColList.contains(KEY_IMG_1)) {
                        values.put(
                            KEY_IMG_1,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_1))
                        )
                    }
                    if(mColList.contains(KEY_IMG_2)) {
                        values.put(
                            KEY_IMG_2,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_2))
                        )
                    }
                    if(mColList.contains(KEY_IMG_3)) {
                        values.put(
                            KEY_IMG_3,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_3))
                        )
                    }
                    if(mColList.contains(KEY_IMG_4)) {
                        values.put(
                            KEY_IMG_4,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_4))
                        )
                    }
                    if(mColList.contains(KEY_IMG_5)) {
                        values.put(
                            KEY_IMG_5,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_5))
                        )
                    }
                    if(mColList.contains(KEY_IMG_6)) {
                        values.put(
                            KEY_IMG_6,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_6))
                        )
                    }
                    if(mColList.contains(KEY_IMG_7)) {
                        values.put(
                            KEY_IMG_7,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_7))
                        )
                    }
                    if(mColList.contains(KEY_IMG_8)) {
                        values.put(
                            KEY_IMG_8,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_8))
                        )
                    }
                    if(mColList.contains(KEY_IMG_9)) {
                        values.put(
                            KEY_IMG_9,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_9))
                        )
                    }
                    if(mColList.contains(KEY_IMG_10)) {
                        values.put(
                            KEY_IMG_10,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_10))
                        )
                    }
                    if(mColList.contains(KEY_IMG_11)) {
                        values.put(
                            KEY_IMG_11,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_11))
                        )
                    }
                    if(mColList.contains(KEY_IMG_12)) {
                        values.put(
                            KEY_IMG_12,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_12))
                        )
                    }
                    if(mColList.contains(KEY_IMG_13)) {
                        values.put(
                            KEY_IMG_13,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_13))
                        )
                    }
                    if(mColList.contains(KEY_IMG_14)) {
                        values.put(
                            KEY_IMG_14,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_14))
                        )
                    }
                    if(mColList.contains(KEY_IMG_15)) {
                        values.put(
                            KEY_IMG_15,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_15))
                        )
                    }
                    if(mColList.contains(KEY_IMG_16)) {
                        values.put(
                            KEY_IMG_16,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_16))
                        )
                    }
                    if(mColList.contains(KEY_IMG_17)) {
                        values.put(
                            KEY_IMG_17,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_17))
                        )
                    }
                    if(mColList.contains(KEY_IMG_18)) {
                        values.put(
                            KEY_IMG_18,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_18))
                        )
                    }
                    if(mColList.contains(KEY_IMG_19)) {
                        values.put(
                            KEY_IMG_19,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_19))
                        )
                    }
                    if(mColList.contains(KEY_IMG_20)) {
                        values.put(
                            KEY_IMG_20,
                            cursor.getBlob(cursor.getColumnIndexOrThrow(KEY_IMG_20))
                        )
                    }
                    Global.printLog("",db.toString()+"=======")
                    // Each documents row is inserted separately. A rejected row returns -1 and the
                    // loop continues.
                    db.insert(TABLE_NAME_DOCUMENTS, null, values)

                } while (cursor.moveToNext())
            }

            cursor.close()
            db.close()
            close()
            // Closes the import handler's cached connection and then the field's copy of it.
            // Setting the field to null makes the next import fetch a connection through
            // openImportDB again.
            databaseHandler_import_.close()
            import_sqLiteDb!!.close()
            import_sqLiteDb = null

        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Checks the open backup's sqlite_master for a table with the given name, passing the name as
     * a bound argument. Returns false when the name is null or when no open backup connection is
     * held by the instance it is called on. For that reason restorefile_ calls it on the import
     * handler, whose field openImportDB has set.
     */
    fun isTableExists(tableName: String?): Boolean {
        Global.printLog("isTableExists", "======tableName=====$tableName")
        var result = false
        if (tableName == null || import_sqLiteDb == null || !import_sqLiteDb!!.isOpen()) return false

        // use closes the cursor on every path out of the block, including the early returns inside
        // it.
        import_sqLiteDb!!.rawQuery(
            "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
            arrayOf("table", tableName)
        ).use { c ->
            if (!c.moveToFirst()) {
                return false
            }

            // COUNT(*) is 1 when the table exists and 0 when it does not, so a value above 0 means
            // the table exists.
            result = c.getInt(0)>0
            Global.printLog("isTableExists", "======count=====" + c.getInt(0))
            return result
        }
    }

    /**
     * Opens the given handler's file and stores that connection in this instance's
     * import_sqLiteDb. Opening is the step that runs onCreate or onUpgrade on the backup file.
     * Returns this handler, not the one whose file was opened.
     */
    @Throws(SQLException::class)
    fun openImportDB(databaseHandler_import_: DatabaseHandler) : DatabaseHandler{

        Global.printLog("openImportDB", "===========$importDBFilePath")
        import_sqLiteDb = databaseHandler_import_.writableDatabase
        // After getWritableDatabase has succeeded, getReadableDatabase returns the same cached
        // connection, so the field still refers to that writable connection.
        import_sqLiteDb = databaseHandler_import_.readableDatabase
        if (import_sqLiteDb != null) {
            if (!import_sqLiteDb!!.isReadOnly()) {
                import_sqLiteDb?.execSQL("PRAGMA foreign_keys = ON;")
            }
        }
        return this
    }

    /**
     * Closes the backup connection if it is open but leaves the field set. isTableExists then sees
     * a closed connection and answers false.
     */
    fun closeImportDB(){
        if (import_sqLiteDb != null) {
            if (import_sqLiteDb!!.isOpen()){
                import_sqLiteDb!!.close()
            }
        }
    }

    /**
     * Copies src over dst byte for byte through NIO channels. FileOutputStream creates dst or
     * truncates it first. A missing src makes the FileInputStream constructor throw
     * FileNotFoundException, an IOException that every caller catches.
     */
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        val inChannel = FileInputStream(src).channel
        val outChannel = FileOutputStream(dst).channel
        try {
            // Transfers inChannel.size() bytes into dst starting at position 0, which is the whole
            // source file as it stood when the copy began.
            outChannel.transferFrom(inChannel, 0, inChannel.size())
        } finally {
            // Both channels are closed in the finally block, which also closes the streams behind
            // them, whether or not the transfer threw.
            inChannel.close()
            outChannel.close()
        }

    }

    companion object {

        const val TAG = "DatabaseHandler"

        // Database Name
        private val DATABASE_NAME = "dbrenttracker"
        /**
         * Lives in the companion, so every handler shares it. The import constructor reads it, and
         * restorefile_ and restorefile_fromCloud overwrite it with the backup's file name. Its
         * starting value equals the live database name, so an import handler built before any
         * restore would open the live file.
         */
        var Import_DATABASE_NAME = "dbrenttracker"

        // Database Version
        private val DATABASE_VERSION = 2


        // Table Names
        private val TABLE_NAME_DOCUMENTS = "documents"
        /**
         * Table names are stored in every existing database and backup file. Neither onUpgrade nor
         * the importers rename tables, so changing one of these strings would leave old files
         * unreadable.
         */
        private val TABLE_NAME_OWNERS = "owners"
        private val TABLE_NAME_BUILDINGS = "buildings"
        private val TABLE_NAME_TENANTS = "tenants"
        private val TABLE_NAME_VENDORS = "vendors"
        private val TABLE_NAME_PAYMENTS = "payments"
        private val TABLE_NAME_EXPENSES = "expenses"
        private val TABLE_NAME_TMPLATES = "templates"

        // Common column names
        private val KEY_ID = "id"

        /**
         * Each image or note constant names the same column in every table that has attachment
         * slots. The importers test for these same strings in a backup's column list, so a changed
         * string would silently skip that column on import.
         */
        private val KEY_IMG_1 = "image_one"
        private val KEY_NOTE_1 = "note_one"
        private val KEY_IMG_2 = "image_two"
        private val KEY_NOTE_2 = "note_two"
        private val KEY_IMG_3 = "image_three"
        private val KEY_NOTE_3 = "note_three"
        private val KEY_IMG_4 = "image_four"
        private val KEY_NOTE_4 = "note_four"
        private val KEY_IMG_5 = "image_five"
        private val KEY_NOTE_5 = "note_five"
        private val KEY_IMG_6 = "image_six"
        private val KEY_NOTE_6 = "note_six"
        private val KEY_IMG_7 = "image_seven"
        private val KEY_NOTE_7 = "note_seven"
        private val KEY_IMG_8 = "image_eight"
        private val KEY_NOTE_8 = "note_eight"
        private val KEY_IMG_9 = "image_nine"
        private val KEY_NOTE_9 = "note_nine"
        private val KEY_IMG_10 = "image_ten"
        private val KEY_NOTE_10 = "note_ten"

        private val KEY_IMG_11 = "image_eleven"
        private val KEY_NOTE_11 = "note_eleven"
        private val KEY_IMG_12 = "image_twelve"
        private val KEY_NOTE_12 = "note_twelve"
        private val KEY_IMG_13 = "image_thirteen"
        private val KEY_NOTE_13 = "note_thirteen"
        private val KEY_IMG_14 = "image_fourteen"
        private val KEY_NOTE_14 = "note_fourteen"
        private val KEY_IMG_15 = "image_fifteen"
        private val KEY_NOTE_15 = "note_fifteen"
        private val KEY_IMG_16 = "image_sixteen"
        private val KEY_NOTE_16 = "note_sixteen"
        private val KEY_IMG_17 = "image_seventeen"
        private val KEY_NOTE_17 = "note_seventeen"
        private val KEY_IMG_18 = "image_eightneen"
        private val KEY_NOTE_18 = "note_eighteen"
        private val KEY_IMG_19 = "image_ninty"
        private val KEY_NOTE_19 = "note_ninty"
        private val KEY_IMG_20 = "image_twenty"
        private val KEY_NOTE_20 = "note_twenty"

        /**
         * The plain note column used by owners and buildings. Tenants, vendors, payments and
         * expenses use their own prefixed note columns.
         */
        private val KEY_NOTE = "note"

        /**
         * temp_type is the lookup key for getTemplate and updateTemplate, even though the table
         * declares no key.
         */
        private val KEY_TYPE = "temp_type"
        private val KEY_TITLE = "temp_title"
        private val KEY_BODY = "temp_body"
        private val KEY_PREFIX = "temp_prefix"
        private val KEY_POSTFIX = "temp_postfix"

        // Owners Table - column names
        private val KEY_OWN_ID = "own_id"
        private val KEY_OWN_FNAME = "own_fname"
        private val KEY_OWN_LNAME = "own_lname"
        private val KEY_OWN_ADDR = "own_addr"
        private val KEY_OWN_CITY = "own_city"
        private val KEY_OWN_STATE = "own_state"
        private val KEY_OWN_ZIPCODE = "own_zipcode"
        private val KEY_OWN_HPHONE = "own_hphone"
        private val KEY_OWN_WPHONE = "own_wphone"
        private val KEY_OWN_MOBILE = "own_mobile"
        private val KEY_OWN_EMAIL = "own_email"

        private val KEY_OWN_PHOTO = "own_photo"

        // Buildings Table - column names
        private val KEY_BUILD_ID = "build_id"
        private val KEY_BUILD_ADDR = "build_addr"
        /**
         * The owner reports select buildings by this column to find an owner's buildings.
         */
        private val KEY_BUILD_OWN_ID = "build_owner_id"
        private val KEY_BUILD_OWN_NAME = "build_owner_name"
        private val KEY_BUILD_UNITS = "build_units"
        private val KEY_BUILD_CITY = "build_city"
        private val KEY_BUILD_STATE = "build_state"
        private val KEY_BUILD_ZIPCODE = "build_zipcode"

        private val KEY_BUILD_PHOTO = "build_photo"

        // Tenants Table - column names
        private val KEY_TEN_ID = "ten_id"
        private val KEY_TEN_FNAME = "ten_fname"
        private val KEY_TEN_LNAME = "ten_lname"
        private val KEY_TEN_BUILD = "ten_building"
        /**
         * Links tenants to buildings for IncomeReportByBuilding and IncomeReportByOwner.
         */
        private val KEY_TEN_BUILD_ID = "ten_building_id"
        private val KEY_TEN_ADDR = "ten_addr"
        private val KEY_TEN_CITY = "ten_city"
        private val KEY_TEN_STATE = "ten_state"
        private val KEY_TEN_ZIPCODE = "ten_zipcode"
        private val KEY_TEN_HPHONE = "ten_hphone"
        private val KEY_TEN_WPHONE = "ten_wphone"
        private val KEY_TEN_MOBILE = "ten_mobile"
        private val KEY_TEN_EMAIL = "ten_email"
        /**
         * Read as a double from position 13 by the tenant getters, and formatted into rentStr
         * there.
         */
        private val KEY_TEN_RENT = "ten_rent"
        private val KEY_TEN_DEP = "ten_deposit"
        private val KEY_TEN_DEP_DATE = "ten_deposit_date"
        private val KEY_TEN_MOVE_DATE = "ten_move_date"
        private val KEY_TEN_LEASE_DATE = "ten_lease_date"
        private val KEY_TEN_LEASE_PERIOD = "ten_lease_period"
        /**
         * Position 19, the last tenant column that is read by index.
         */
        private val KEY_TEN_RENT_DAY = "ten_rent_day"
        /**
         * 0 marks a current tenant and 1 a past one, as the two list queries test.
         */
        private val KEY_TEN_MOVEDOUT = "ten_movedout"
        private val KEY_TEN_NOTE = "ten_note"
        private val KEY_TEN_PHOTO = "ten_photo"
        /**
         * Added at version 2 by migrateToVersion2, with a default of 4 for tenants that existed
         * before the upgrade.
         */
        private val KEY_PAYMENT_TYPE = "payment_type"
        private val KEY_EMERGENCY_CONTACT = "emergency_contact"
        private val KEY_EMERGENCY_CONTACT_NUMBER = "emergency_contact_number"
        private val KEY_EMERGENCY_CONTACT2 = "emergency_contact2"
        private val KEY_EMERGENCY_CONTACT_NUMBER2 = "emergency_contact_number2"

        // Vendors Table - column names
        private val KEY_VEN_ID = "ven_id"
        private val KEY_VEN_FNAME = "ven_fname"
        private val KEY_VEN_LNAME = "ven_lname"
        private val KEY_VEN_WEBSITE = "ven_website"
        private val KEY_VEN_ADDR = "ven_addr"
        private val KEY_VEN_CITY = "ven_city"
        private val KEY_VEN_STATE = "ven_state"
        private val KEY_VEN_ZIPCODE = "ven_zipcode"
        private val KEY_VEN_HPHONE = "ven_hphone"
        private val KEY_VEN_WPHONE = "ven_wphone"
        private val KEY_VEN_MOBILE = "ven_mobile"
        private val KEY_VEN_EMAIL = "ven_email"
        /**
         * Declared INTEGER, but read back through parseInt on its string value by allVendors.
         */
        private val KEY_VEN_MISC = "ven_misc"
        private val KEY_VEN_INSURED = "ven_insured"
        private val KEY_VEN_NOTE = "ven_note"
        private val KEY_VEN_PHOTO = "ven_photo"

        // Payments Table - column names
        private val KEY_PAY_ID = "pay_id"
        /**
         * The only link from a payment to its tenant. Tenant deletes leave it in place, and the
         * tenant import keeps tenant ids so it stays valid.
         */
        private val KEY_PAY_TEN_ID = "pay_tenant_id"
        private val KEY_PAY_AMOUNT = "pay_amount"
        private val KEY_PAY_DATE = "pay_date"
        private val KEY_PAY_MONTH = "pay_for_month"
        private val KEY_PAY_TYPE = "pay_type"
        /**
         * An INTEGER column in the payments table; the import copies it as text and INTEGER
         * affinity turns it back into a number.
         */
        private val KEY_PAY_YEAR = "pay_for_year"
        private val KEY_PAY_NOTE = "pay_note"
        private val KEY_PAY_PHOTO = "pay_photo"

        // Expenses Table - column names
        private val KEY_EXP_ID = "exp_id"
        private val KEY_EXP_DESC = "exp_description"
        private val KEY_EXP_BUILD = "exp_build"
        /**
         * Links expenses to buildings for getAllExpenses and the building and owner expense
         * reports.
         */
        private val KEY_EXP_BUILD_ID = "exp_build_id"
        private val KEY_EXP_PAYEE = "exp_payee"
        /**
         * Holds the vendor id that ExpenseReportByVendor compares against.
         */
        private val KEY_EXP_PAYEE_ID = "exp_payee_id"
        private val KEY_EXP_AMOUNT = "exp_amount"
        /**
         * Holds a dd/MM/yyyy string that checkRange parses for every expense report.
         */
        private val KEY_EXP_DATE = "exp_date"
        private val KEY_EXP_CHECK_NO = "exp_check_no"
        private val KEY_EXP_CATEGORY = "exp_category"
        private val KEY_EXP_REPEAT = "exp_repeat"
        private val KEY_EXP_NOTE = "exp_note"
        /**
         * The expense importer moves a backup's value from this column into image_one.
         */
        private val KEY_EXP_PHOTO = "exp_photo"
    }
}
