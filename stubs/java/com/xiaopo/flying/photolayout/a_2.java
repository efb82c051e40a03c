// Stand-in for the PuzzleLayout sample's save callback (com.xiaopo.flying.photolayout, written as a_2; not served by
// any registry).
package com.xiaopo.flying.photolayout;

public interface a_2 {

    void onSuccess();

    // onFailed
    void a();
}
