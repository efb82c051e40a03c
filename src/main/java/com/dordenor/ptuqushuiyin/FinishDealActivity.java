/*
 * Lists the finished works, newest first, in a grid where a tap marks or unmarks a file, and
 * deletes the marked files after a confirm. onCreate builds the list on a worker thread and sends
 * handler 0; deleteSelected deletes on another worker, rebuilds fileList and sends 1. Those
 * threads replace fileList, and adapter.selected is the set a delete acts on. initGridView hands
 * the current fileList to a new adapter, so it belongs after the first load.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvevia.kuaiqu.view.ProgressDialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.common.AppDirs;
import app.files.FileUtils;

/**
 * 我的作品: the files of the output folder (processed videos and their cover pictures), newest
 * first. Tapping a work selects it or takes it out again; delete asks, then removes the selected
 * files on a worker thread, and FinishDealHandler shows the folder again.
 */
public class FinishDealActivity extends Activity {
	WorkGridAdapter adapter;
	List<File> fileList = new ArrayList<File>();
	Dialog progressDialog;
	Dialog saveDialog;
	private GridView gridView;
	/**
	 * Runs on the UI thread: code 0 after the first load, 1 after a delete.
	 */
	private final Handler handler = new FinishDealHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_deal);
		gridView = (GridView) findViewById(R.id.works_grid);
		findViewById(R.id.works_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.works_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDelete();
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				// listWorks reads the disk, so it runs off the UI thread.
				fileList = listWorks();
				handler.sendEmptyMessage(0);
			}
		}).start();
	}

	void initGridView() {
		adapter = new WorkGridAdapter(this);
		adapter.setData(fileList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.toggle(fileList.get(position));
			}
		});
	}

	private void confirmDelete() {
		// No dialog while the list is still loading (no adapter yet) or while nothing is marked.
		if (adapter == null || adapter.selected.isEmpty()) {
			return;
		}
		saveDialog = new AlertDialog.Builder(this).setMessage(R.string.work_delete_confirm)
				.setPositiveButton(R.string.work_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						saveDialog = null;
						deleteSelected();
					}
				}).setNegativeButton(R.string.cancel_it, new FinishDialogClickListener(this)).create();
		saveDialog.show();
	}

	private void deleteSelected() {
		// A copy, so the worker deletes exactly what was marked when OK was pressed, even if the
		// selection changes meanwhile.
		final List<File> works = new ArrayList<File>(adapter.selected);
		progressDialog = ProgressDialogFactory.create(this, getString(R.string.work_deleting));
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (File work : works) {
					// The rebuilt list below shows whatever still exists, so a file that did not
					// go stays listed.
					work.delete();
				}
				fileList = listWorks();
				handler.sendEmptyMessage(1);
			}
		}).start();
	}

	/**
	 * The files directly in the output folder, newest first; its sub-folders are left out. The
	 * short videos DouyinMainActivity downloads into the base folder (快去水印-<id>.mp4) are works
	 * too; that folder's other files are not.
	 */
	private static List<File> listWorks() {
		List<File> works = new ArrayList<File>();
		// listFiles gives null for a missing or unreadable folder, which leaves this part of the
		// list empty.
		File[] files = new File(AppDirs.outputDirectory).listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					works.add(file);
				}
			}
		}
		File[] downloads = FileUtils.getBaseDirectory().listFiles();
		if (downloads != null) {
			for (File file : downloads) {
				if (file.isFile() && file.getName().startsWith("快去水印-") && file.getName().endsWith(".mp4")) {
					works.add(file);
				}
			}
		}
		Collections.sort(works, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Arguments swapped for newest first: with a at 100 ms and b at 200 ms the result
				// is positive, so b comes first.
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		return works;
	}

	static class WorkGridAdapter extends BaseAdapter {
		private final Context context;
		private List<File> works = new ArrayList<File>();
		/**
		 * The marked works: toggle adds and removes them, and deleteSelected copies this list.
		 */
		final List<File> selected = new ArrayList<File>();

		WorkGridAdapter(Context context) {
			this.context = context;
		}

		void setData(List<File> works) {
			this.works = works;
		}

		void clearSelection() {
			selected.clear();
		}

		void toggle(File work) {
			// remove returns false when the file was not marked, so it gets added; File equality
			// goes by path, so the same path toggles off.
			if (!selected.remove(work)) {
				selected.add(work);
			}
			// Redraws the check boxes.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return works.size();
		}

		@Override
		public Object getItem(int position) {
			return works.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Inflate only when no recycled row comes in; a reused row is overwritten field by
				// field below.
				convertView = LayoutInflater.from(context).inflate(R.layout.finish_deal_item, parent, false);
			}
			File work = works.get(position);
			// a cover is a picture; a video decodes to nothing and shows no picture
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at one eighth of each side: a 4000x3000 cover becomes 500x375, enough for a
			// tile.
			options.inSampleSize = 8;
			((ImageView) convertView.findViewById(R.id.work_image)).setImageBitmap(BitmapFactory.decodeFile(work.getPath(), options));
			((TextView) convertView.findViewById(R.id.work_name)).setText(work.getName());
			((ImageView) convertView.findViewById(R.id.work_select)).setImageResource(selected.contains(work)
					? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
			return convertView;
		}
	}
}
