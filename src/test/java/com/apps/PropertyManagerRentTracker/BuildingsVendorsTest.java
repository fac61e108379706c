/*
 * Exercises the building and vendor screens through their add, list, search, view, edit and delete
 * flows. Rows are seeded with the database helpers below and with helpers imported from
 * OwnersTest, then checked against what the activities save. Each flow starts the next screen from
 * the intent the previous one produced, so extras such as "building" and "vendor" carry the row's
 * position between screens. Photo-picking tests answer the album chooser with a generated image
 * and check that the saved row holds it.
 */
package com.apps.PropertyManagerRentTracker;

import static com.apps.PropertyManagerRentTracker.OwnersTest.addOwner;
import static com.apps.PropertyManagerRentTracker.OwnersTest.answer;
import static com.apps.PropertyManagerRentTracker.OwnersTest.button;
import static com.apps.PropertyManagerRentTracker.OwnersTest.db;
import static com.apps.PropertyManagerRentTracker.OwnersTest.image;
import static com.apps.PropertyManagerRentTracker.OwnersTest.item;
import static com.apps.PropertyManagerRentTracker.OwnersTest.libraryPhotoOutlivesARotation;
import static com.apps.PropertyManagerRentTracker.OwnersTest.menuClick;
import static com.apps.PropertyManagerRentTracker.OwnersTest.message;
import static com.apps.PropertyManagerRentTracker.OwnersTest.next;
import static com.apps.PropertyManagerRentTracker.OwnersTest.search;
import static com.apps.PropertyManagerRentTracker.OwnersTest.start;
import static com.apps.PropertyManagerRentTracker.OwnersTest.text;
import static com.apps.PropertyManagerRentTracker.OwnersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuildingsVendorsTest {

    /**
     * Stores the owner's id and joined full name on the building along with 3 units. The returned
     * object is the unsaved copy, so it has no stored id.
     */
    static Building addBuilding(String addr, Owner owner) {
        Building b = new Building();
        b.setAddr(addr);
        b.setOwnId(owner.getId());
        b.setOwner(owner.getFname() + " " + owner.getLname());
        b.setUnits(3L);
        db().addBuilding(b);
        return b;
    }

    // owners as stored, with their ids
    static List<Owner> twoOwners() {
        // Owners are added Alice first, then Bob. The tests read index 0 as Alice and index 1 as
        // Bob.
        addOwner("Alice", "Smith");
        addOwner("Bob", "Jones");
        return db().getAllOwners();
    }

    static Vendor addVendor(String first, String last, String website) {
        Vendor v = new Vendor();
        v.setFname(first);
        v.setLname(last);
        v.setWebsite(website);
        v.setInsured(1);
        db().addVendor(v);
        return v;
    }

    // ---- buildings ----

    @Test
    public void addBuildingWithNoOwnersWarnsAndGoesBack() {
        // With no owners stored, opening the add screen alone raises the warning dialog.
        // Confirming it finishes the screen without creating a building.
        AddBuilding add = start(AddBuilding.class, null);
        assertTrue(message().startsWith("Add an owner first"));
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(add.isFinishing());
        assertTrue(db().getAllBuildings().isEmpty());
    }

    @Test
    public void addNeedsAddressAndOwnerAndSavesUnitsNotesAndFiveImages() {
        List<Owner> owners = twoOwners();
        AddBuilding add = start(AddBuilding.class, new Intent().putExtra("callingclass", "ListBuildings"));
        // Saving with an empty form fails on the address first. Once an address is typed, the next
        // save fails on the owner, and nothing is stored after either attempt.
        menuClick(add, R.id.action_done);
        assertEquals("Provide an Address", ((MaterialEditText) add.findViewById(R.id.etaddr)).getError().toString());
        type(add, R.id.etaddr, "1 Elm St");
        menuClick(add, R.id.action_done);
        MaterialSpinner spinner = add.findViewById(R.id.ownerspinner);
        assertEquals("Select an owner", spinner.getError().toString());
        assertTrue(db().getAllBuildings().isEmpty());

        // Position 2 of the spinner has to select the second stored owner, Bob, as the owner id
        // and name assertions below require.
        spinner.setSelection(2);
        type(add, R.id.etunits, "4");
        type(add, R.id.etnote1, " boiler ");
        int[] slots = {R.id.iv_One, R.id.iv_Two, R.id.iv_Three, R.id.iv_Four, R.id.iv_Five};
        // Each of the five image slots is filled the same way: tap it, pick the album entry, then
        // return a generated image as the result.
        for (int i = 0; i < 5; i++) {
            add.findViewById(slots[i]).performClick();
            item("Add from photo album");
            answer(add, new Intent().setData(image(add, "b" + i)));
        }
        menuClick(add, R.id.action_done);
        Building b = db().getAllBuildings().get(0);
        assertEquals("1 Elm St", b.getAddr());
        assertEquals(owners.get(1).getId(), b.getOwnId());
        assertEquals("Bob Jones", b.getOwner());
        assertEquals(Long.valueOf(4), b.getUnits());
        // The note was typed with surrounding spaces and is saved trimmed.
        assertEquals("boiler", b.getNote1());
        assertNotNull(b.getImage5());
        // Saving an add started with callingclass "ListBuildings" must lead back to the building
        // list.
        next(add, ListBuildings.class);
    }

    @Test
    public void listSearchAndViewShowsTheOwnerName() throws Exception {
        List<Owner> owners = twoOwners();
        addBuilding("1 Elm St", owners.get(0));
        addBuilding("2 Oak Ave #3", owners.get(1));
        addBuilding("3 Elm Ct", owners.get(0));
        ListBuildings list = start(ListBuildings.class, null);
        // Searching "oak" narrows the list to one row, and position 0 of that filtered list is
        // clicked. The extra checked next is still 1, the building's index in the full list, not
        // its filtered position.
        search(list, "oak", 1).performItemClick(null, 0, 0);
        Intent in = next(list, ViewBuilding.class);
        assertEquals(1, in.getIntExtra("building", -1));
        ViewBuilding view = start(ViewBuilding.class, in);
        assertEquals("2 Oak Ave #3", ((Toolbar) view.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Bob Jones", text(view, R.id.etown));
        assertEquals("3", text(view, R.id.etunits));
        view.findViewById(R.id.etaddr).performClick();
        // Tapping the address starts a geo intent. Its scheme-specific part is "0,0?q=" followed
        // by the raw address, "#3" included.
        assertEquals("0,0?q=2 Oak Ave #3", shadowOf(view).getNextStartedActivity().getData().getSchemeSpecificPart());

        // The list's add action still opens the add screen after the view has been started.
        menuClick(list, R.id.action_add);
        next(list, AddBuilding.class);
    }

    @Test
    public void editKeepsTheBuildingAndItsOwner() {
        List<Owner> owners = twoOwners();
        addBuilding("1 Elm St", owners.get(0));
        addBuilding("2 Oak Ave", owners.get(1));
        start(ListBuildings.class, null);
        // Index 1 selects "2 Oak Ave", whose owner is Bob. This is why the edit spinner must
        // preselect "Bob Jones".
        ViewBuilding view = start(ViewBuilding.class, new Intent().putExtra("building", 1));
        menuClick(view, R.id.action_edit);
        AddBuilding edit = start(AddBuilding.class, next(view, AddBuilding.class));
        assertEquals("Bob Jones", ((MaterialSpinner) edit.findViewById(R.id.ownerspinner)).getSelectedItem().toString());
        type(edit, R.id.etunits, "8");
        menuClick(edit, R.id.action_done);
        List<Building> all = db().getAllBuildings();
        // The list still holds two buildings, so editing updated the existing row rather than
        // adding one. Its owner id is unchanged.
        assertEquals(2, all.size());
        assertEquals(Long.valueOf(8), all.get(1).getUnits());
        assertEquals(owners.get(1).getId(), all.get(1).getOwnId());
    }

    @Test
    public void deleteBuildingAsksFirst() {
        addBuilding("1 Elm St", twoOwners().get(0));
        start(ListBuildings.class, null);
        ViewBuilding view = start(ViewBuilding.class, new Intent().putExtra("building", 0));
        menuClick(view, R.id.action_delete);
        assertEquals("Delete Building: 1 Elm St?", message());
        // The negative button leaves the building in place. The delete action is then repeated and
        // confirmed to remove it.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, db().getAllBuildings().size());
        menuClick(view, R.id.action_delete);
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(db().getAllBuildings().isEmpty());
        next(view, ListBuildings.class);
    }

    @Test
    public void buildingLibraryPhotoOutlivesARotation() {
        twoOwners();
        // The shared rotation check runs against an add screen that has owners and a callingclass
        // extra, using AddBuilding's album request code.
        libraryPhotoOutlivesARotation(Robolectric.buildActivity(AddBuilding.class,
                new Intent().putExtra("callingclass", "ListBuildings")).setup(), AddBuilding.SELECT_FILE);
    }

    // ---- vendors ----

    @Test
    public void addVendorNeedsAFirstNameAndSavesWebsiteAndFlags() {
        AddVendor add = start(AddVendor.class, null);
        // An empty first name blocks the save with an error and stores no vendor.
        menuClick(add, R.id.action_done);
        assertEquals("Enter Name", ((MaterialEditText) add.findViewById(R.id.etfname)).getError().toString());
        assertTrue(db().getAllVendors().isEmpty());
        type(add, R.id.etfname, "Pat");
        type(add, R.id.etwebsite, "pat.example.com");
        ((CheckBox) add.findViewById(R.id.cbmisc)).setChecked(true);
        menuClick(add, R.id.action_done);
        Vendor v = db().getAllVendors().get(0);
        assertEquals("Pat", v.getFname());
        assertEquals("pat.example.com", v.getWebsite());
        assertEquals(1, v.getMisc());
        // Insured was never ticked on this form, so it saves as 0 while the ticked misc box saves
        // as 1.
        assertEquals(0, v.getInsured());
        next(add, ListVendors.class);
    }

    @Test
    public void listSearchAndViewOpensTheWebsiteWithHttp() throws Exception {
        addVendor("Ann", "Plumb", "https://plumb.example.com");
        addVendor("Ray", "Sparks", "sparks.example.com");
        ListVendors list = start(ListVendors.class, null);
        search(list, "spa", 1).performItemClick(null, 0, 0);
        Intent in = next(list, ViewVendor.class);
        // Position 0 of the filtered list maps to extra 1, the vendor's index in the full list.
        assertEquals(1, in.getIntExtra("vendor", -1));
        ViewVendor view = start(ViewVendor.class, in);
        // The insured box reflects the value 1 set by addVendor.
        assertTrue(((CheckBox) view.findViewById(R.id.cbinsured)).isChecked());
        view.findViewById(R.id.etwebsite).performClick();
        Intent web = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://sparks.example.com", web.getDataString());
    }

    // A vendor with no website stored (null), as from an older backup.
    @Test
    public void vendorWithoutWebsiteOpensAndLocatesItsAddress() {
        Vendor v = new Vendor();
        v.setFname("Ann");
        v.setAddr("5 Elm St #2");
        // Only a name and address are set, so the view must load with every other field left
        // unset. Tapping the address still starts the geo intent.
        db().addVendor(v);
        start(ListVendors.class, null);
        ViewVendor view = start(ViewVendor.class, new Intent().putExtra("vendor", 0));
        view.findViewById(R.id.etaddr).performClick();
        assertEquals("0,0?q=5 Elm St #2", shadowOf(view).getNextStartedActivity().getData().getSchemeSpecificPart());
    }

    @Test
    public void editVendorUpdatesItAndDeleteAsksFirst() {
        addVendor("Ann", "Plumb", "");
        start(ListVendors.class, null);
        ViewVendor view = start(ViewVendor.class, new Intent().putExtra("vendor", 0));
        menuClick(view, R.id.action_edit);
        AddVendor edit = start(AddVendor.class, next(view, AddVendor.class));
        // The edit form loads the stored insured flag. Changing only the last name must update the
        // single existing vendor.
        assertTrue(((CheckBox) edit.findViewById(R.id.cbinsured)).isChecked());
        type(edit, R.id.etlname, "Plumber");
        menuClick(edit, R.id.action_done);
        assertEquals("Plumber", db().getAllVendors().get(0).getLname());
        assertEquals(1, db().getAllVendors().size());

        // The list is started again before viewing index 0, the same order the other view tests
        // use.
        start(ListVendors.class, null);
        view = start(ViewVendor.class, new Intent().putExtra("vendor", 0));
        menuClick(view, R.id.action_delete);
        button(DialogInterface.BUTTON_POSITIVE);
        assertTrue(db().getAllVendors().isEmpty());
        next(view, ListVendors.class);
    }

    @Test
    public void vendorBackAsksBeforeDiscardingChanges() {
        AddVendor add = start(AddVendor.class, null);
        // Back on a fresh add form does not finish it. Choosing the negative button in the dialog
        // that appears keeps the form open as well.
        add.onBackPressed();
        assertFalse(add.isFinishing());
        button(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(add.isFinishing());
    }

    @Test
    public void vendorGrantingStorageOpensThePickerNotTheContactFill() {
        ActivityController<AddVendor> c = Robolectric.buildActivity(AddVendor.class, null).setup();
        // The rotation check uses the vendor album request code. The empty first name afterwards
        // shows that granting access opened the picker and filled no contact data.
        libraryPhotoOutlivesARotation(c, AddVendor.SELECT_FILE);
        assertEquals("", text(c.get(), R.id.etfname));
    }

    @Test
    public void vendorNoteImageWithNoFilePathIsStillUsed() {
        AddVendor add = start(AddVendor.class, null);
        type(add, R.id.etfname, "Lou");
        add.findViewById(R.id.iv_One).performClick();
        item("Add from photo album");
        // The album result is returned as a bare content URI. The saved vendor must still hold
        // image 1.
        answer(add, new Intent().setData(image(add, "v")));
        menuClick(add, R.id.action_done);
        assertNotNull(db().getAllVendors().get(0).getImage1());
    }
}
