/*
 * Shows a ranked list of user records. onCreate binds the views and starts VipUserLoadRunnable on
 * a new thread, so the screen appears before any data. showList installs the data by building a
 * fresh VipUserAdapter over the given list. uiHandler, a VipUserMessageHandler, is the activity's
 * message channel, with msgShowLoading and msgShowList as its codes.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import app.document.ImageRecord;
import app.remote.ImageLoader;
import app.util.Logger;

public class VipUserActivity extends Activity {
	private ListView listView;
	private TextView titleView;
	private Button backButton;
	ProgressBar loadingProgress;

	final int msgShowLoading = 1;
	final int msgShowList = 2;

	/**
	 * Adapter over ImageRecord rows using the view-holder pattern. ListView recycles row views, so
	 * getView rebinds every field on each call rather than assuming a fresh row.
	 */
	public class VipUserAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<ImageRecord> users = new ArrayList<ImageRecord>();
		/**
		 * One loader per adapter. imageWidth and imageHeight stay 0 in the code here and are
		 * passed to every displayImage call.
		 */
		protected final ImageLoader imageLoader = new ImageLoader();
		private int imageWidth = 0;
		private int imageHeight = 0;

		public class VipViewHolder {
			public ImageView avatarView;
			public TextView titleView;
			public TextView nicknameView;
			public TextView usernameView;
			public TextView endTimeView;
		}

		public VipUserAdapter(Context context, ArrayList<ImageRecord> users) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.users = users;
		}

		public void loadAvatar(Context context, ArrayList<ImageRecord>
				avatars, int position, ImageView avatarView) {
			imageLoader.displayImage(context, avatars.get(position),
					avatarView, imageWidth, imageHeight);
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return users.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position itself, so ids change whenever rows move.
			return position;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			VipViewHolder holder = null;

			// A null convertView means there is no recycled row: inflate one and cache its child
			// views in a holder stored as the tag. Otherwise, reuse the cached holder and skip the
			// findViewById lookups.
			if (convertView == null) {
				holder = new VipViewHolder();
				convertView = inflater.inflate(R.layout
						.vip_user_list_item, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id
						.vip_img);
				holder.titleView = (TextView) convertView.findViewById(R.id
						.vip_title);
				holder.nicknameView = (TextView) convertView.findViewById(R
						.id.vip_nickname);
				holder.endTimeView = (TextView) convertView.findViewById(R.id
						.vip_end_time);
				holder.usernameView = (TextView) convertView.findViewById(R
						.id.vip_username);
				convertView.setTag(holder);
			} else {
				holder = (VipViewHolder) convertView.getTag();
			}

			ImageRecord record = users.get(position);
			// 复用的行先清掉上一个用户的文字和头像
			holder.usernameView.setText("");
			holder.nicknameView.setText("");
			holder.endTimeView.setText("");
			holder.avatarView.setImageDrawable(null);
			holder.avatarView.setBackgroundResource(0);

			// 第一名显示皇冠，其余显示名次
			if (position == 0) {
				holder.titleView.setText("");
				holder.titleView.setBackgroundResource(R.drawable.huangguan);
			} else {
				holder.titleView.setBackgroundColor(Color.TRANSPARENT);
				// Ranks are one-based, so position 4 shows 5. The background is reset to
				// transparent because a recycled row may still carry the crown from position 0.
				holder.titleView.setText(""+(position+1));
			}

			// 用户名
			Logger.log("=============user name:" + position + "=====name:" +
					record.getName());
			// Each text is set only when its value is non-null; a missing value leaves the blank
			// written above rather than a previous user's text.
			if (record != null) {
				if (record.getName() != null) {
					Logger.log("=====set=====");
					holder.usernameView.setText("" + record.getName());
				}

				if (record.getCaption() != null && record.getCaption() != "")
				{
					Logger.log("=====set==1===");
					holder.nicknameView.setText("" + record.getCaption());
				}

				if (record.getDateText() != null) {
					holder.endTimeView.setText(record.getDateText());
				}
			}

			if (record.getSmallImageUrl() != null) {
				// 加载头像
				holder.avatarView.setTag(record.getSmallImageUrl());

				loadAvatar(context, users, position, holder.avatarView);
			} else {
				// Without a URL, a placeholder background is shown; the image drawable was already
				// cleared above.
				holder.avatarView
						.setBackgroundResource(R.drawable.slogan_120);

			}

			return convertView;
		}
	}

	private VipUserAdapter adapter = null;

	private void loadData() {
		// VipUserLoadRunnable runs on a new background thread, so onCreate returns without waiting
		// for the data.
		new Thread(new VipUserLoadRunnable(this)).start();
	}

	final void showList(ArrayList<ImageRecord> vipRecords) {
		// Each call replaces the adapter, which keeps the passed list itself rather than a copy.
		// It calls setAdapter, so it must run on the UI thread.
		adapter = new VipUserAdapter(this, vipRecords);
		listView.setAdapter(adapter);
	}

	protected Handler uiHandler = new VipUserMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_user);
		listView = (ListView) findViewById(R.id.vipUserListView);
		// A transparent selector hides the default highlight on pressed rows.
		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		titleView = (TextView) findViewById(R.id.detail_title);
		loadingProgress = (ProgressBar) findViewById(R
				.id.loading_stick_detail_progress);
		backButton = (Button) findViewById(R.id.back_stick);
		backButton.setOnClickListener(new VipUserCloseClickListener(this));

		// Started last, after listView is bound, because showList later sets its adapter.
		loadData();
	}

}
