/*
 * Carries one expense: a description, the linked building and payee both as names and as ids, the
 * amount as a number and as text, a date, check number, category, repeat setting, a note, and
 * three images with three numbered notes. Each member is a plain field behind a getter and setter,
 * with no checks or derived values.
 */
package com.apps.PropertyManagerRentTracker;

/**
 * An expense row of the expenses table.
 */
public class Expense {

    private int id;
    private String description;
    private String building;
    /**
     * An int, so it reads 0 until set; building holds text, and nothing here ties the two
     * together.
     */
    private int buildId;
    private String payee;
    private int payeeId;
    /**
     * Boxed Double, so an unset amount is null rather than 0; amountStr is a separate field and is
     * not derived from it.
     */
    private Double amount;
    private String amountStr;
    /**
     * Kept as text; this class enforces no date format.
     */
    private String date;
    private String checkNo;
    private String category;
    /**
     * A string, so the allowed repeat values are decided by callers, not by this class.
     */
    private String repeat;
    private String note;
    /**
     * Image bytes stored as given; the getter returns the same array, not a copy.
     */
    private byte[] image1;
    private byte[] image2;
    private byte[] image3;
    private String note1;
    private String note2;
    private String note3;

    /**
     * Leaves every field at its default: ints 0, objects and arrays null.
     */
    public Expense() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public int getBuildId() {
        return buildId;
    }

    public void setBuildId(int buildId) {
        this.buildId = buildId;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public int getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(int payeeId) {
        this.payeeId = payeeId;
    }

    public Double getAmount() {
        return amount;
    }

    /**
     * Does not update amountStr; callers that need both must set both.
     */
    public void setAmount(Double amount) {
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

    public String getCheckNo() {
        return checkNo;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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
}
