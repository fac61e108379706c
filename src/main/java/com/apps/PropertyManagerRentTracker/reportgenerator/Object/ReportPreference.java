package com.apps.PropertyManagerRentTracker.reportgenerator.Object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The choices made on the Reports screen: the report type (a position in R.array.reports), the
 * sub-selection (a position in the list offered for that type) and the date range as shown.
 * Passed to ReportActivity as the "ReportPreference" extra.
 */
public class ReportPreference implements Parcelable {

    private int type;
    private int subType = 0;
    private String startDate;
    private String endDate;

    public ReportPreference(int type, String startDate, String endDate) {
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    protected ReportPreference(Parcel in) {
        type = in.readInt();
        subType = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(subType);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }

    public static final Creator<ReportPreference> CREATOR = new Creator<ReportPreference>() {
        @Override
        public ReportPreference createFromParcel(Parcel in) {
            return new ReportPreference(in);
        }

        @Override
        public ReportPreference[] newArray(int size) {
            return new ReportPreference[size];
        }
    };
}
