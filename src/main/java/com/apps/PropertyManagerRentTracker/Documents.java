package com.apps.PropertyManagerRentTracker;

/**
 * The single row (id 0) of the documents table: up to twenty images, each with a note.
 */
public class Documents {

    private int id;
    /**
     * Null means the slot is empty: AddDocuments shows a placeholder for it and keeps its row
     * visible only when it is the first slot or follows a filled one.
     */
    private byte[] image1;
    /**
     * Notes saved from AddDocuments are the trimmed text of the row's field, so they are non-null
     * and may be empty; the delete option clears the note to empty as well as nulling the image.
     */
    private String note1;
    private byte[] image2;
    private String note2;
    private byte[] image3;
    private String note3;
    private byte[] image4;
    private String note4;
    private byte[] image5;
    private String note5;
    private byte[] image6;
    private String note6;
    private byte[] image7;
    private String note7;
    private byte[] image8;
    private String note8;
    private byte[] image9;
    private String note9;
    private byte[] image10;
    private String note10;
    private byte[] image11;
    private String note11;
    private byte[] image12;
    private String note12;
    private byte[] image13;
    private String note13;
    private byte[] image14;
    private String note14;
    private byte[] image15;
    private String note15;
    private byte[] image16;
    private String note16;
    private byte[] image17;
    private String note17;
    private byte[] image18;
    private String note18;
    private byte[] image19;
    private String note19;
    private byte[] image20;
    /**
     * Last of the twenty pairs; AddDocuments.SLOTS is 20 and its index 19 reads and writes this
     * pair, so adding a pair needs changes there as well.
     */
    private String note20;

    public Documents() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Read by AddDocuments.imagesOf as slot 0 and decoded there with BitmapFactory for display.
     */
    public byte[] getImage1() {
        return image1;
    }

    /**
     * A null here clears the first slot when saved, as the delete option in AddDocuments leaves
     * it.
     */
    public void setImage1(byte[] image1) {
        this.image1 = image1;
    }

    /**
     * Read by notesOf as slot 0 and put into the first row's note field; a null note shows as
     * empty text.
     */
    public String getNote1() {
        return note1;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public byte[] getImage2() {
        return image2;
    }

    public void setImage2(byte[] image2) {
        this.image2 = image2;
    }

    public String getNote2() {
        return note2;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public byte[] getImage3() {
        return image3;
    }

    public void setImage3(byte[] image3) {
        this.image3 = image3;
    }

    public String getNote3() {
        return note3;
    }

    public void setNote3(String note3) {
        this.note3 = note3;
    }

    public byte[] getImage4() {
        return image4;
    }

    public void setImage4(byte[] image4) {
        this.image4 = image4;
    }

    public String getNote4() {
        return note4;
    }

    public void setNote4(String note4) {
        this.note4 = note4;
    }

    public byte[] getImage5() {
        return image5;
    }

    public void setImage5(byte[] image5) {
        this.image5 = image5;
    }

    public String getNote5() {
        return note5;
    }

    public void setNote5(String note5) {
        this.note5 = note5;
    }

    public byte[] getImage6() {
        return image6;
    }

    public void setImage6(byte[] image6) {
        this.image6 = image6;
    }

    public String getNote6() {
        return note6;
    }

    public void setNote6(String note6) {
        this.note6 = note6;
    }

    public byte[] getImage7() {
        return image7;
    }

    public void setImage7(byte[] image7) {
        this.image7 = image7;
    }

    public String getNote7() {
        return note7;
    }

    public void setNote7(String note7) {
        this.note7 = note7;
    }

    /**
     * Slot 7; like every getter here it hands back the stored array itself, so a caller that
     * changes the array changes this row's data.
     */
    public byte[] getImage8() {
        return image8;
    }

    public void setImage8(byte[] image8) {
        this.image8 = image8;
    }

    public String getNote8() {
        return note8;
    }

    public void setNote8(String note8) {
        this.note8 = note8;
    }

    public byte[] getImage9() {
        return image9;
    }

    public void setImage9(byte[] image9) {
        this.image9 = image9;
    }

    public String getNote9() {
        return note9;
    }

    public void setNote9(String note9) {
        this.note9 = note9;
    }

    public byte[] getImage10() {
        return image10;
    }

    public void setImage10(byte[] image10) {
        this.image10 = image10;
    }

    public String getNote10() {
        return note10;
    }

    public void setNote10(String note10) {
        this.note10 = note10;
    }

    public byte[] getImage11() {
        return image11;
    }

    public void setImage11(byte[] image11) {
        this.image11 = image11;
    }

    public String getNote11() {
        return note11;
    }

    public void setNote11(String note11) {
        this.note11 = note11;
    }

    public byte[] getImage12() {
        return image12;
    }

    public void setImage12(byte[] image12) {
        this.image12 = image12;
    }

    public String getNote12() {
        return note12;
    }

    public void setNote12(String note12) {
        this.note12 = note12;
    }

    public byte[] getImage13() {
        return image13;
    }

    public void setImage13(byte[] image13) {
        this.image13 = image13;
    }

    public String getNote13() {
        return note13;
    }

    public void setNote13(String note13) {
        this.note13 = note13;
    }

    public byte[] getImage14() {
        return image14;
    }

    public void setImage14(byte[] image14) {
        this.image14 = image14;
    }

    public String getNote14() {
        return note14;
    }

    public void setNote14(String note14) {
        this.note14 = note14;
    }

    public byte[] getImage15() {
        return image15;
    }

    public void setImage15(byte[] image15) {
        this.image15 = image15;
    }

    public String getNote15() {
        return note15;
    }

    public void setNote15(String note15) {
        this.note15 = note15;
    }

    public byte[] getImage16() {
        return image16;
    }

    public void setImage16(byte[] image16) {
        this.image16 = image16;
    }

    public String getNote16() {
        return note16;
    }

    public void setNote16(String note16) {
        this.note16 = note16;
    }

    public byte[] getImage17() {
        return image17;
    }

    public void setImage17(byte[] image17) {
        this.image17 = image17;
    }

    public String getNote17() {
        return note17;
    }

    public void setNote17(String note17) {
        this.note17 = note17;
    }

    public byte[] getImage18() {
        return image18;
    }

    public void setImage18(byte[] image18) {
        this.image18 = image18;
    }

    public String getNote18() {
        return note18;
    }

    public void setNote18(String note18) {
        this.note18 = note18;
    }

    public byte[] getImage19() {
        return image19;
    }

    public void setImage19(byte[] image19) {
        this.image19 = image19;
    }

    public String getNote19() {
        return note19;
    }

    public void setNote19(String note19) {
        this.note19 = note19;
    }

    /**
     * Read as slot 19, the last row of the documents screen.
     */
    public byte[] getImage20() {
        return image20;
    }

    public void setImage20(byte[] image20) {
        this.image20 = image20;
    }

    public String getNote20() {
        return note20;
    }

    public void setNote20(String note20) {
        this.note20 = note20;
    }
}
