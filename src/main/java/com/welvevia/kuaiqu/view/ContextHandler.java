/*
 * Handler base that keeps the Context it was built with in a package-visible field for its
 * subclasses.
 */
package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.os.Handler;

public class ContextHandler extends Handler {
    Context context;

    public ContextHandler(final Context context) {
        this.context = context;
    }
}
