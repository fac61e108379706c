/*
 * Holds one tenant's forty values and lets Android copy them through a Parcel for Intents and
 * Bundles. Getters and setters store and return values as given, with no validation or copying.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must list the fields in
 * exactly the same order and with matching types. rent and deposit are boxed Doubles that may be
 * null, so they alone go through writeValue and readValue, while the byte arrays use the
 * length-prefixed array calls that keep null.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tenant row of the tenants table. Parcelable so it can travel in an Intent.
 */
public class Tenant implements Parcelable {

    /**
     * Stays 0 until set, since this class never assigns it.
     */
    private int id;
    private String fname;
    private String lname;
    /**
     * building and buildingId are set independently, and nothing here keeps the string and the id
     * consistent.
     */
    private String building;
    private int buildingId;
    private String addr;
    private String city;
    private String state;
    private String zipcode;
    private String hphone;
    private String wphone;
    private String mobile;
    private String email;
    /**
     * Boxed so it can be null. writeDouble would throw when unboxing a null, which is why the
     * parcel code uses writeValue.
     */
    private Double rent;
    private Double deposit;
    /**
     * rentStr and depositStr are separate text fields. setRent and setDeposit leave them
     * untouched, so the number and the text can differ.
     */
    private String rentStr;
    private String depositStr;
    /**
     * Dates and the lease period are plain strings, and no format is checked here.
     */
    private String depositDate;
    private String moveInDate;
    private String leaseDate;
    private String leasePeriod;
    /**
     * rentDay, paymentType and movedOut are plain ints, 0 until set, and are stored without any
     * range check.
     */
    private int rentDay;
    private int paymentType;
    private int movedOut;
    private String note;
    private String emergencyContact;
    private String emergencyContactNumber;
    private String emergencyContact2;
    private String emergencyContactNumber2;
    /**
     * Photo and image arrays may be null. They are kept by reference, so a caller editing the
     * array edits this tenant.
     */
    private byte[] photo;
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    private byte[] image4;
    private byte[] image5;
    private String note1;
    private String note2;
    private String note3;
    private String note4;
    private String note5;

    /**
     * Leaves the ints at 0 and everything else, including rent and deposit, null.
     */
    public Tenant() {
    }

    /**
     * Reads in writeToParcel's order. For example, email is the thirteenth value and rent the
     * fourteenth. If a field were written between them but not read here, rent would be read from
     * that field's bytes and every later field would shift.
     */
    protected Tenant(Parcel in) {
        id = in.readInt();
        fname = in.readString();
        lname = in.readString();
        building = in.readString();
        buildingId = in.readInt();
        addr = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        hphone = in.readString();
        wphone = in.readString();
        mobile = in.readString();
        email = in.readString();
        // readValue reads the type tag that writeValue wrote and returns a Double or null, so a
        // missing rent survives the trip as null rather than 0.
        rent = (Double) in.readValue(Double.class.getClassLoader());
        deposit = (Double) in.readValue(Double.class.getClassLoader());
        rentStr = in.readString();
        depositStr = in.readString();
        depositDate = in.readString();
        moveInDate = in.readString();
        leaseDate = in.readString();
        leasePeriod = in.readString();
        rentDay = in.readInt();
        paymentType = in.readInt();
        movedOut = in.readInt();
        note = in.readString();
        emergencyContact = in.readString();
        emergencyContactNumber = in.readString();
        emergencyContact2 = in.readString();
        emergencyContactNumber2 = in.readString();
        // createByteArray turns a written null back into null and otherwise allocates a new array
        // of the written length.
        photo = in.createByteArray();
        image1 = in.createByteArray();
        image2 = in.createByteArray();
        image3 = in.createByteArray();
        image4 = in.createByteArray();
        image5 = in.createByteArray();
        note1 = in.readString();
        note2 = in.readString();
        note3 = in.readString();
        note4 = in.readString();
        note5 = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(int buildingId) {
        this.buildingId = buildingId;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getHphone() {
        return hphone;
    }

    public void setHphone(String hphone) {
        this.hphone = hphone;
    }

    public String getWphone() {
        return wphone;
    }

    public void setWphone(String wphone) {
        this.wphone = wphone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * May return null, and assigning it to a primitive double then unboxes it and throws a
     * NullPointerException.
     */
    public Double getRent() {
        return rent;
    }

    public void setRent(Double rent) {
        this.rent = rent;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public String getRentStr() {
        return rentStr;
    }

    public void setRentStr(String rentStr) {
        this.rentStr = rentStr;
    }

    public String getDepositStr() {
        return depositStr;
    }

    public void setDepositStr(String depositStr) {
        this.depositStr = depositStr;
    }

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    public String getMoveInDate() {
        return moveInDate;
    }

    public void setMoveInDate(String moveInDate) {
        this.moveInDate = moveInDate;
    }

    public String getLeaseDate() {
        return leaseDate;
    }

    public void setLeaseDate(String leaseDate) {
        this.leaseDate = leaseDate;
    }

    public String getLeasePeriod() {
        return leasePeriod;
    }

    public void setLeasePeriod(String leasePeriod) {
        this.leasePeriod = leasePeriod;
    }

    public int getRentDay() {
        return rentDay;
    }

    public void setRentDay(int rentDay) {
        this.rentDay = rentDay;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getMovedOut() {
        return movedOut;
    }

    public void setMovedOut(int movedOut) {
        this.movedOut = movedOut;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getEmergencyContactNumber() {
        return emergencyContactNumber;
    }

    public void setEmergencyContactNumber(String emergencyContactNumber) {
        this.emergencyContactNumber = emergencyContactNumber;
    }

    public String getEmergencyContact2() {
        return emergencyContact2;
    }

    public void setEmergencyContact2(String emergencyContact2) {
        this.emergencyContact2 = emergencyContact2;
    }

    public String getEmergencyContactNumber2() {
        return emergencyContactNumber2;
    }

    public void setEmergencyContactNumber2(String emergencyContactNumber2) {
        this.emergencyContactNumber2 = emergencyContactNumber2;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public byte[] getImage1() {
        return image1;
    }

    public void setImage1(byte[] image1) {
        this.image1 = image1;
    }

    public byte[] getImage2() {
        return image2;
    }

    public void setImage2(byte[] image2) {
        this.image2 = image2;
    }

    public byte[] getImage3() {
        return image3;
    }

    public void setImage3(byte[] image3) {
        this.image3 = image3;
    }

    public byte[] getImage4() {
        return image4;
    }

    public void setImage4(byte[] image4) {
        this.image4 = image4;
    }

    public byte[] getImage5() {
        return image5;
    }

    public void setImage5(byte[] image5) {
        this.image5 = image5;
    }

    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public String getNote4() {
        return note4;
    }

    public void setNote4(String note4) {
        this.note4 = note4;
    }

    public String getNote5() {
        return note5;
    }

    public void setNote5(String note5) {
        this.note5 = note5;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes forty values in field order. The constructor reads the same sequence, so any
        // change here needs the same change there.
        dest.writeInt(id);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(building);
        dest.writeInt(buildingId);
        dest.writeString(addr);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(hphone);
        dest.writeString(wphone);
        dest.writeString(mobile);
        dest.writeString(email);
        // writeValue prefixes a type tag, so both null and non-null rent and deposit round-trip.
        dest.writeValue(rent);
        dest.writeValue(deposit);
        dest.writeString(rentStr);
        dest.writeString(depositStr);
        dest.writeString(depositDate);
        dest.writeString(moveInDate);
        dest.writeString(leaseDate);
        dest.writeString(leasePeriod);
        // rentDay, paymentType and movedOut go as ints in this order, and reordering them here
        // alone would swap their values on the reading side.
        dest.writeInt(rentDay);
        dest.writeInt(paymentType);
        dest.writeInt(movedOut);
        dest.writeString(note);
        dest.writeString(emergencyContact);
        dest.writeString(emergencyContactNumber);
        dest.writeString(emergencyContact2);
        dest.writeString(emergencyContactNumber2);
        // All six arrays travel in full, so the parcel's size grows with the images. Intent extras
        // pass through a binder buffer of limited size.
        dest.writeByteArray(photo);
        dest.writeByteArray(image1);
        dest.writeByteArray(image2);
        dest.writeByteArray(image3);
        dest.writeByteArray(image4);
        dest.writeByteArray(image5);
        // The notes follow all six arrays, matching the constructor's reads.
        dest.writeString(note1);
        dest.writeString(note2);
        dest.writeString(note3);
        dest.writeString(note4);
        dest.writeString(note5);
    }

    /**
     * Parcel finds this by the name CREATOR, so it must stay public, static and final under this
     * name.
     */
    public static final Creator<Tenant> CREATOR = new Creator<Tenant>() {
        @Override
        public Tenant createFromParcel(Parcel in) {
            return new Tenant(in);
        }

        @Override
        public Tenant[] newArray(int size) {
            // Returns an array whose slots are null until a caller fills them.
            return new Tenant[size];
        }
    };
}
