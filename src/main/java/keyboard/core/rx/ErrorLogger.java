package keyboard.core.rx;

import app.core.utils.log.Logger;

import e.b.k.Consumer;

/** Logs the error of a subscription, tagged with what was subscribed to. */
public class ErrorLogger implements Consumer {
    public final String tag;

    public ErrorLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void accept(Object error) {
        Logger.e(tag, "Error in subscription " + tag, (Throwable) error);
    }
}
