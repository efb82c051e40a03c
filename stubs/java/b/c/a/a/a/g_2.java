// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder (com.chad.library.adapter.base, written here under the
// renamed b.c.a.a.a; not served by any registry).
package b.c.a.a.a;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class g_2 extends RecyclerView.ViewHolder {

    public g_2(View view) {
        super(view);
    }

    // getView
    public View c(int viewId) {
        return itemView.findViewById(viewId);
    }

    // setImageBitmap
    public g_2 a(int viewId, Bitmap bitmap) {
        ((ImageView) c(viewId)).setImageBitmap(bitmap);
        return this;
    }

    // setBackgroundRes
    public g_2 b(int viewId, int backgroundRes) {
        c(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    // the row's layout position
    public int i() {
        return getLayoutPosition();
    }
}
