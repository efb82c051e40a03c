/*
 * Binds each DocumentEntry of the shared list to one inflated row and passes taps and long presses
 * to the listeners set on it. The thumb comes from a cached file when one exists; otherwise it is
 * fetched on a background thread and set on the view only if the view still belongs to the same
 * entry. The caller changes the list itself, then calls notifyDataChanged so the rows rebind.
 */
package app.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordenor.ptuqushuiyin.R;

import java.io.File;
import java.util.ArrayList;

import app.cache.HashUtil;
import app.document.DocumentEntry;
import app.document.DocumentRepository;
import app.util.FileDownloader;

/**
 * Rows of the paged document list: thumb, title, description, author and create time. The list is
 * the activity's own; it changes it and then calls notifyDataChanged. Clicks report the position in
 * the list view's adapter, which counts its header rows too.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * The caller's own list, not a copy, so the caller's edits show up once notifyDataChanged
     * runs.
     */
    private final ArrayList<DocumentEntry> documents;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public DocumentAdapter(ArrayList<DocumentEntry> documents) {
        this.documents = documents;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final DocumentHolder holder = new DocumentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.document_list_item, parent, false));
        // The listeners read holder.getAdapterPosition at tap time rather than the position at
        // bind time, so they get the row's current place even after the list has shifted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no ordinary click follows it, even
                // when no long-press listener is set.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        DocumentEntry entry = documents.get(position);
        holder.title.setText(entry.getTitle());
        holder.description.setText(entry.getDescription());
        holder.author.setText(entry.getAuthor());
        holder.createTime.setText(entry.getCreateTime());
        // Every bind runs showThumb, so a recycled row never keeps the previous entry's picture.
        showThumb(holder.thumb, entry);
    }

    /**
     * The cached file if there is one (DocumentEntry.getLocalPath); otherwise the thumb is
     * downloaded into the cache file on a thread of its own and shown from there.
     */
    private static void showThumb(final ImageView view, DocumentEntry entry) {
        final String path = entry.getLocalPath();
        // The tag records which entry the view now belongs to; the background thread checks it
        // before setting its result.
        view.setTag(path);
        if (new File(path).isFile()) {
            // A file already in the cache is decoded at once on the calling thread, and no thread
            // is started.
            view.setImageBitmap(BitmapFactory.decodeFile(path));
            return;
        }
        // Clears the recycled row's old picture so it stays empty until the download finishes.
        view.setImageBitmap(null);
        // The cache file is named by the MD5 hex of the thumb address, so the same address always
        // maps to the same file under DocumentRepository.imageDir.
        final File file = new File(DocumentRepository.imageDir, HashUtil.hash(entry.getThumb()) + ".png");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The folder may not exist yet, so it is made before the file is written.
                file.getParentFile().mkdirs();
                // Decoding also runs on this thread. On a failed download nothing is posted and
                // the view stays empty.
                if (FileDownloader.download(path, file)) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            // the row may show another entry by now
                            if (path.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    static class DocumentHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView description;
        final TextView author;
        final TextView createTime;

        DocumentHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.thumb);
            title = (TextView) itemView.findViewById(R.id.article_title);
            description = (TextView) itemView.findViewById(R.id.description);
            author = (TextView) itemView.findViewById(R.id.author);
            createTime = (TextView) itemView.findViewById(R.id.create_time);
        }
    }
}
