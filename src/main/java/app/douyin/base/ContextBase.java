/*
 * Abstract singleton base that holds an Android Context, set by subclasses, and looks up string
 * resources through it.
 */
package app.douyin.base;

import android.content.Context;

import app.core.SingletonBase;

public abstract class ContextBase extends SingletonBase {
    protected Context context;

    protected ContextBase() throws SingletonBase.SingletonException {
    }

    protected String getStringRes(int resId) {
        return this.context.getString(resId);
    }
}
