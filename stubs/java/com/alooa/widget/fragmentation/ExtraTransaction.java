/* Stand-in for the unserved com.alooa fragmentation library's ExtraTransaction: the app only passes it on as a type. */
package com.alooa.widget.fragmentation;

/** A handle on the delegate for one transaction; this app obtains it but calls nothing on it. */
public final class ExtraTransaction {
    final SupportActivityDelegate delegate;

    ExtraTransaction(SupportActivityDelegate delegate) {
        this.delegate = delegate;
    }
}
