package keyboard.core.rx;

import app.core.utils.log.Logger;

import io.reactivex.functions.Consumer;

/** Logs the error of a subscription, tagged with what was subscribed to. */
public class ErrorLogger implements Consumer<Throwable> {
    public final String tag;

    public ErrorLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Throwable error) {
        Logger.e(tag, "Error in subscription " + tag, error);
    }
}
