// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (com.chad.library.adapter.base, written here under
// the renamed b.c.a.a.a; not served by any registry): one layout per row, inflated from the id given, bound by convert.
package b.c.a.a.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class f_2<T, K extends g_2> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private final List<T> data;

    public f_2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    // convert: fill one row
    protected abstract void a(K helper, T item);

    // notifyDataSetChanged
    public void c() {
        notifyDataSetChanged();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // rows are plain g_2 holders
        return (K) new g_2(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
