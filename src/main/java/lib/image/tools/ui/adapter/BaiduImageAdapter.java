package lib.image.tools.ui.adapter;

import android.content.Context;

import com.dordenor.ptuqushuiyin.R;
import com.welvevia.kuaiqu.view.ViewHolder;

import java.util.List;

import app.imagetools.common.adapter.base.CommonAdapter;
import app.model.SimilarImage;

/**
 * Grid of the pictures the image search found, each shown by its thumbnail.
 */
public class BaiduImageAdapter extends CommonAdapter<SimilarImage> {

    public BaiduImageAdapter(Context context, List<SimilarImage> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, SimilarImage item, int position) {
        // Only the thumbnail URL is shown. The layout must hold baidu_item_image.
        holder.setImageUrl(R.id.baidu_item_image, item.thumbUrl);
    }
}
