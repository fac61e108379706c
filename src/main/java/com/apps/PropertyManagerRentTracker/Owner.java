/*
 * Holds one owner's values: an int id, name, address and contact strings, a photo and three
 * further images as byte arrays, and four notes. Each setter stores its argument as given and each
 * getter returns that same reference, with no checks, trimming or copying. A byte array changed by
 * a caller therefore changes here too.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * An owner row of the owners table.
 */
public class Owner {

    /**
     * Stays 0 until setId is called, since nothing in this class assigns it.
     */
    private int id;
    private String fname;
    private String lname;
    private String addr;
    private String city;
    private String state;
    private String zipcode;
    /**
     * Kept as free text like the other phone and address fields, with no format enforced.
     */
    private String hphone;
    private String wphone;
    private String mobile;
    private String email;
    /**
     * Null until set, like every reference field here, so code reading the images must allow for
     * null.
     */
    private byte[] photo;
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    /**
     * note1 to note3 are three separate fields next to note, and the class does not combine them
     * or link them to the images.
     */
    private String note1;
    private String note2;
    private String note3;
    private String note;

    /**
     * Leaves id at 0 and every other field null, so a caller fills the object field by field
     * through the setters.
     */
    public Owner() {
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
