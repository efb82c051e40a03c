/*
 * Draws the text typed in the panel onto a copy of the host's picture and makes that copy the
 * host's bitmap. Nothing is previewed, so handleBack only returns to the main page.
 */
package app.image.edit.core.panel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dordenor.ptuqushuiyin.R;
import com.syvolin.imageedit.activity.MainEditImageActivity;

/**
 * Draws the typed text onto the picture: red, centred, an eighth of the picture's width high.
 */
public class TextPanelFragment extends Fragment {

    private MainEditImageActivity host;
    private EditText input;

    public static TextPanelFragment create(MainEditImageActivity host) {
        TextPanelFragment fragment = new TextPanelFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_edit_text, container, false);
        input = (EditText) view.findViewById(R.id.text_input);
        return view;
    }

    public void apply() {
        // A mutable copy, because a Canvas can only draw onto a mutable bitmap and host.bitmap
        // stays untouched.
        Bitmap result = host.bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(result.getWidth() / 8f);
        String text = input.getText().toString();
        // Centres the text across the width: on a picture 800 wide, a line measuring 300 starts at
        // x 250.
        float x = (result.getWidth() - paint.measureText(text)) / 2;
        // ascent is negative, so this baseline puts the text's middle at the picture's middle. For
        // height 600, ascent -93 and descent 24, y is (600 + 93 - 24) / 2 = 334.5.
        float y = (result.getHeight() - paint.ascent() - paint.descent()) / 2;
        new Canvas(result).drawText(text, x, y, paint);

        // Empty text draws nothing, but the copy still replaces the host's bitmap.
        host.setBitmap(result);
        MainPanelFragment.backToMain(host);
    }

    public void handleBack() {
        MainPanelFragment.backToMain(host);
    }
}
