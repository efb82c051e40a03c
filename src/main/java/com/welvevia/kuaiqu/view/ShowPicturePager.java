package com.welvevia.kuaiqu.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dordenor.ptuqushuiyin.R;

import java.net.URLConnection;
import java.util.List;

import app.imagetools.ImageDownloader;

/**
 * Pager of pictures and videos, one page per path (a file or an address). A picture page shows the picture in a
 * MatrixImageView; a video page shows a cover, a play button and a MyVideoView, and is handed to the
 * OnPlayVideoListener, which plays it.
 */
public class ShowPicturePager extends ViewPager {

    OnPlayVideoListener playController;
    /**
     * Each video size change is sent here with the width as arg1, the height as arg2 and the slot
     * as obj.
     */
    final ResizeHandler resizeHandler = new ResizeHandler(this);

    public ShowPicturePager(Context context) {
        super(context);
    }

    public ShowPicturePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayVideoListener(OnPlayVideoListener listener) {
        playController = listener;
    }

    public interface OnPlayVideoListener {
        // a video page's views, once made, and again when its play button is tapped
        void onVideoPageReady(MyVideoView videoView, String path, ImageView cover, ImageButton play);

        void onPlayClicked();
    }

    // a video page: the area the video may fill and the video view fitted into it (ResizeHandler)
    public static class VideoSlot {
        View area;
        MyVideoView videoView;
    }

    static boolean isVideo(String path) {
        // By the extension alone: "clip.mp4" gives "video/mp4"; an unknown extension gives null,
        // and the path opens as a picture.
        String type = URLConnection.guessContentTypeFromName(path);
        return type != null && type.startsWith("video/");
    }

    public class PicturePagerAdapter extends PagerAdapter {
        final ShowPicturePager owner = ShowPicturePager.this;
        private final Context context;
        private final List<String> paths;

        public PicturePagerAdapter(Context context, List<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String path = paths.get(position);
            FrameLayout page = new FrameLayout(context);
            // The page goes into the container at once; its content follows.
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (isVideo(path)) {
                addVideo(page, path);
            } else {
                loadPicture(page, path);
            }
            return page;
        }

        private void addVideo(FrameLayout page, String path) {
            ImageView cover = new ImageView(context);
            cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            MyVideoView videoView = new MyVideoView(context, null);
            // the cover shows until the video plays
            videoView.setVisibility(View.INVISIBLE);
            page.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // once the player knows the video's size, the video view is fitted into the page
            final VideoSlot slot = new VideoSlot();
            slot.area = page;
            slot.videoView = videoView;
            videoView.sizeChangeListener = new MyVideoView.SizeChangeListener() {
                @Override
                public void onSizeChanged() {
                    // The sizes are read when the player reports the change.
                    resizeHandler.obtainMessage(0, slot.videoView.getVideoWidth(), slot.videoView.getVideoHeight(), slot)
                            .sendToTarget();
                }
            };
            ImageButton play = new ImageButton(context);
            play.setBackgroundResource(R.drawable.video_player_bg);
            page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            play.setOnClickListener(new PictureClickListener(this, videoView, path, cover, play));
            // The listener must be set before pages are made; pages made earlier are not reported.
            if (playController != null) {
                playController.onVideoPageReady(videoView, path, cover, play);
            }
        }

        // the picture is read off the UI thread; its view is added once it is there, so that the view's first
        // pre-draw fits it
        private void loadPicture(final FrameLayout page, final String path) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Any path starting "http", https included, is downloaded. decodeFile gives
                    // null for an unreadable file; the view is still added, and initMatrix then
                    // finds no drawable.
                    final Bitmap bitmap = path.startsWith("http") ? ImageDownloader.downloadBitmap(path)
                            : BitmapFactory.decodeFile(path);
                    // Views change only on the UI thread, so the result is posted to the page.
                    page.post(new Runnable() {
                        @Override
                        public void run() {
                            MatrixImageView picture = new MatrixImageView(context);
                            picture.setImageBitmap(bitmap);
                            page.addView(picture, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page returned by instantiateItem.
            container.removeView((View) object);
        }

        // pages are made again after a change of the list, so a removed picture disappears
        @Override
        public int getItemPosition(Object object) {
            // Every page, changed or not, is remade on notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
