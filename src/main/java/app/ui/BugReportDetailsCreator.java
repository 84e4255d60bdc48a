/*
 * Delegates unparcelling to the BugReportDetails constructor that takes a Parcel, so that
 * constructor must read values in the order they were written.
 */
package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnenor.ui.BugReportDetails;

/**
 * Parcelable creator for the bug report details.
 */
public final class BugReportDetailsCreator implements Parcelable.Creator<BugReportDetails> {
    @Override
    public BugReportDetails createFromParcel(Parcel in) {
        return new BugReportDetails(in);
    }

    @Override
    public BugReportDetails[] newArray(int size) {
        // Java fills a new array of references with nulls; the caller fills it in.
        return new BugReportDetails[size];
    }
};
