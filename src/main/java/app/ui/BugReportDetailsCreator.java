package app.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnenor.ui.SendBugReportUiActivity$BugReportDetails;

/**
 * Parcelable creator for the bug report details.
 */
public final class BugReportDetailsCreator implements Parcelable.Creator<SendBugReportUiActivity$BugReportDetails> {
    /**
     * Rebuilds the details from the parcel through their Parcel constructor.
     */
    @Override
    public SendBugReportUiActivity$BugReportDetails createFromParcel(Parcel in) {
        return new SendBugReportUiActivity$BugReportDetails(in);
    }

    @Override
    public SendBugReportUiActivity$BugReportDetails[] newArray(int size) {
        // Returns an array of the given size with every slot null.
        return new SendBugReportUiActivity$BugReportDetails[size];
    }
};
