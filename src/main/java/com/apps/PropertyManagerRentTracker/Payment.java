/*
 * Holds one payment's values and lets Android copy it through a Parcel, so it can be put into an
 * Intent or Bundle. writeToParcel writes the ten fields in one fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must change
 * together.
 */
package com.apps.PropertyManagerRentTracker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payment row of the payments table. Parcelable so it can travel in an Intent.
 */
public class Payment implements Parcelable {

    private int id;
    private int tenId;
    /**
     * amount and amountStr are set separately and neither setter updates the other, so they can
     * disagree.
     */
    private double amount;
    private String amountStr;
    private String date;
    private String month;
    private String paymentType;
    private int year;
    private String note;
    private byte[] photo;

    public Payment() {
    }

    /**
     * Reads int, int, double, four strings, int, string, then the byte array. If a field is added
     * at a different position here than in writeToParcel, every later read picks up the wrong
     * bytes.
     */
    protected Payment(Parcel in) {
        id = in.readInt();
        tenId = in.readInt();
        amount = in.readDouble();
        amountStr = in.readString();
        date = in.readString();
        month = in.readString();
        paymentType = in.readString();
        year = in.readInt();
        note = in.readString();
        // createByteArray returns null when writeByteArray was given null, so an unset photo stays
        // null after the round trip.
        photo = in.createByteArray();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTenId() {
        return tenId;
    }

    public void setTenId(int tenId) {
        this.tenId = tenId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(tenId);
        dest.writeDouble(amount);
        dest.writeString(amountStr);
        dest.writeString(date);
        dest.writeString(month);
        dest.writeString(paymentType);
        dest.writeInt(year);
        dest.writeString(note);
        // Must stay last to match the constructor, which reads the photo after note.
        dest.writeByteArray(photo);
    }

    /**
     * Parcel finds this field by the name CREATOR, so it must stay public and static and keep
     * exactly that name.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
