/*
 * Carries a crash's header line and its report text through a Parcel: writeToParcel writes the two
 * strings in a fixed order, and the Parcel constructor reads them back in that same order, so the
 * two methods must change together.
 */
package com.velnenor.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.BugReportDetailsCreator;

/** What a bug report sends: the crash's header line and the full report text. */
public class BugReportDetails implements Parcelable {
    public static final Parcelable.Creator<BugReportDetails> CREATOR = new BugReportDetailsCreator();

    public final String crashHeader;
    public final String crashReportText;

    public BugReportDetails(String crashHeader, String crashReportText) {
        this.crashHeader = crashHeader;
        this.crashReportText = crashReportText;
    }

    /**
     * Reads the header first and the report text second, matching writeToParcel; swapping either
     * order swaps the two fields.
     */
    public BugReportDetails(Parcel in) {
        this(in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(crashHeader);
        out.writeString(crashReportText);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
