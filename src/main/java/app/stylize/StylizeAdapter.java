/*
 * Binds each AssetImage to a list row. convert reads the image from the app's assets by its path
 * and shows it at a fixed 300 by 300 size. It then colours the row background by whether the row's
 * layout position equals selectedPosition. setSelectedPosition changes that field and redraws
 * every row, so the single highlight moves from row to row.
 */
package app.stylize;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.syvolin.imageedit.activity.ColorRes;
import com.syvolin.imageedit.activity.ViewIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StylizeAdapter extends BaseQuickAdapter<AssetImage,BaseViewHolder> {

    private Context context;
    /**
     * -1 matches no layout position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public StylizeAdapter(int layoutResId, List<AssetImage> data,Context ctx) {
        super(layoutResId, data);
        context = ctx;
    }

    private void fixThumbnailSize(BaseViewHolder viewHoler){
        ImageView img = (ImageView) viewHoler.getView(ViewIds.img);
        ViewGroup.LayoutParams lp=img.getLayoutParams();
        // Set on every bind, in pixels, so the thumbnail is always square whatever size the row
        // layout declares.
        lp.width = 300;
        lp.height = lp.width;

        img.setLayoutParams(lp);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AssetImage item) {
        AssetManager am = context.getAssets();
        // Stays null if the asset can't be opened, and decodeStream also returns null for data it
        // can't decode; a null bitmap then clears the ImageView.
        Bitmap bitmap = null;
        try (InputStream in = am.open(item.getImagePath())) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.d("stylized","Error opening bitmap!",e);
        }
        viewHolder.setImageBitmap(ViewIds.img,bitmap);
        fixThumbnailSize(viewHolder);
        viewHolder.setBackgroundRes(ViewIds.rootview,viewHolder.getLayoutPosition()==selectedPosition
                ?ColorRes.colorAccent:ColorRes.colorPrimary);
    }

    public void setSelectedPosition(int pos){
        selectedPosition = pos;
        notifyDataSetChanged();
    }

}
