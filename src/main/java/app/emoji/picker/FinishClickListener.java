/*
 * Click handler that closes the PurchaseActivity it was built with by calling finish(), whichever
 * view was clicked.
 */
package app.emoji.picker;

import android.view.View;

import com.velnenor.keyboards.b.PurchaseActivity;

public class FinishClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public FinishClickListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
