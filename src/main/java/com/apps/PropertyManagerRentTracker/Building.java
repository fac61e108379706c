/*
 * Holds one building with its owner link, address parts, a main photo and five extra images with
 * five numbered notes, plus a general note. The parcel constructor and writeToParcel must stay in
 * step: they read and write the same twenty fields in the same order, and CREATOR rebuilds an
 * instance through that constructor. Adding or reordering a field in one without the other shifts
 * every later value.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A building row of the buildings table. Parcelable so it can travel in an Intent.
 */
public class Building implements Parcelable {

    /**
     * Row id; 0 until set, as for a Building made with the empty constructor.
     */
    private int id;
    private String addr;
    /**
     * ownId and owner are separate fields, and nothing in this class keeps them consistent.
     */
    private int ownId;
    private String owner;
    /**
     * Boxed so it can be null; it goes through writeValue and readValue, which carry a type tag
     * and keep null, unlike writeLong.
     */
    private Long units;
    private String city;
    private String state;
    private String zipcode;
    /**
     * A null array survives a parcel round trip, since writeByteArray marks it and createByteArray
     * gives null back.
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
    private String note;

    public Building() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, from id to note; readString and
     * createByteArray return null for values that were written as null.
     */
    protected Building(Parcel in) {
        id = in.readInt();
        addr = in.readString();
        ownId = in.readInt();
        owner = in.readString();
        // The class loader of Long is enough to read back the boxed Long that writeValue wrote.
        units = (Long) in.readValue(Long.class.getClassLoader());
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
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
        note = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public int getOwnId() {
        return ownId;
    }

    public void setOwnId(int ownId) {
        this.ownId = ownId;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Long getUnits() {
        return units;
    }

    public void setUnits(Long units) {
        this.units = units;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format the parcel constructor expects; keep both lists aligned
        // whenever a field changes.
        dest.writeInt(id);
        dest.writeString(addr);
        dest.writeInt(ownId);
        dest.writeString(owner);
        dest.writeValue(units);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeByteArray(photo);
        dest.writeByteArray(image1);
        dest.writeByteArray(image2);
        dest.writeByteArray(image3);
        dest.writeByteArray(image4);
        dest.writeByteArray(image5);
        dest.writeString(note1);
        dest.writeString(note2);
        dest.writeString(note3);
        dest.writeString(note4);
        dest.writeString(note5);
        dest.writeString(note);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild a Building from a parcel; newArray
     * only sizes an empty array for the framework to fill.
     */
    public static final Creator<Building> CREATOR = new Creator<Building>() {
        @Override
        public Building createFromParcel(Parcel in) {
            return new Building(in);
        }

        @Override
        public Building[] newArray(int size) {
            return new Building[size];
        }
    };
}
