// Stand-in for the PuzzleLayout sample's save callback (com.xiaopo.flying.photolayout; not served by any registry).
package com.xiaopo.flying.photolayout;

public interface Callback {

    void onSuccess();

    void onFailed();
}
