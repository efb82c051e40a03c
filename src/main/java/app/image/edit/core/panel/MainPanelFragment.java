package app.image.edit.core.panel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dordenor.ptuqushuiyin.R;
import com.syvolin.imageedit.activity.MainEditImageActivity;

/**
 * The editor's first page: a button for each editing panel. A tap puts the host in that panel's
 * mode, pages the bottom pager to it and flips the banner to the apply button.
 */
public class MainPanelFragment extends Fragment implements View.OnClickListener {

    private MainEditImageActivity host;

    public static MainPanelFragment create(MainEditImageActivity host) {
        MainPanelFragment fragment = new MainPanelFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_edit_main, container, false);
        view.findViewById(R.id.btn_tool).setOnClickListener(this);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        view.findViewById(R.id.btn_text).setOnClickListener(this);
        view.findViewById(R.id.btn_mosaic).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The panels edit the host's bitmap, so, as for apply and save, none opens before a
        // picture is picked.
        if (TextUtils.isEmpty(host.imagePath)) {
            // The picture must be chosen first.
            Toast.makeText(host, "请先选择图片!", Toast.LENGTH_SHORT).show();
            return;
        }

        // The host's modes (MODE_TOOL=1, MODE_FILTER=2, MODE_TEXT=3, MODE_MOSAIC=5) and the
        // pager pages of their panels (2 to 5).
        int id = v.getId();
        if (id == R.id.btn_tool) {
            enter(1, 2);
        } else if (id == R.id.btn_filter) {
            enter(2, 3);
        } else if (id == R.id.btn_text) {
            enter(3, 4);
        } else {
            // Every button other than the three above opens the mosaic panel.
            enter(5, 5);
        }
    }

    private void enter(int mode, int page) {
        host.currentMode = mode;
        host.bottomGallery.setCurrentItem(page);
        // Child 1 is the apply button.
        host.bannerFlipper.setDisplayedChild(1);
    }

    /**
     * Back to MODE_NONE and page 0, showing the host's bitmap again in place of a panel's preview.
     */
    static void backToMain(MainEditImageActivity host) {
        // Done first so a panel can recycle its preview right after this returns.
        host.imageView.setImageBitmap(host.bitmap);
        // 0 is MODE_NONE.
        host.currentMode = 0;
        host.bottomGallery.setCurrentItem(0);
        // Child 0 is the banner shown before any panel opened.
        host.bannerFlipper.setDisplayedChild(0);
    }
}
