/*
 * Dispatches every button click on the CoverActivity drawing screen by view id. The style and
 * colour buttons open menus, and the size and alpha buttons toggle their seek bars. Confirm and
 * save-as both start processCoverAsync, each with its own mode. Undo, redo and clear act on
 * paintView, and any id not listed is ignored.
 */
package com.dordenor.ptuqushuiyin;

import android.view.View;

class CoverButtonClickListener implements View.OnClickListener {
	final CoverActivity activity;

	// 按钮单击事件
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cover_style) {
			// 菜单
			activity.showStyleMenu(activity, activity.styleButton);
		} else if (v.getId() == R.id.pen_color) {
			// 设置颜色
			activity.showColorMenu(activity, activity.penColorButton);
		} else if (v.getId() == R.id.pensize) {
			// SeekBar（笔大小）
			if (activity.alphaSeekBar.getVisibility() == View.VISIBLE) {
				activity.alphaSeekBar.setVisibility(View.INVISIBLE);
			}

			// The alpha bar was hidden just above, so at most one of the two bars is visible at a
			// time. The check compares against INVISIBLE, so a bar set to GONE elsewhere only goes
			// to INVISIBLE here and stays hidden.
			if (activity.sizeSeekBar.getVisibility() == View.INVISIBLE) {
				activity.sizeSeekBar.setVisibility(View.VISIBLE);
			} else {
				activity.sizeSeekBar.setVisibility(View.INVISIBLE);
			}

		} else if (v.getId() == R.id.alpha) {
			if (activity.sizeSeekBar.getVisibility() == View.VISIBLE) {
				activity.sizeSeekBar.setVisibility(View.INVISIBLE);
			}

			if (activity.alphaSeekBar.getVisibility() == View.INVISIBLE) {
				activity.alphaSeekBar.setVisibility(View.VISIBLE);

			} else {
				activity.alphaSeekBar.setVisibility(View.INVISIBLE);
			}
		} else if (v.getId() == R.id.sure_cover) {
			// 确定
			activity.processCoverAsync(activity.modeConfirm);
		} else if (v.getId() == R.id.save_cover) {
			// 另存为
			activity.processCoverAsync(activity.modeSaveAs);
		} else if (v.getId() == R.id.cancel) {
			// 取消
			activity.cancelAndFinish();
		} else if (v.getId() == R.id.reback_button) {
			activity.paintView.setRebackDraw(true);// 为true表示往回撤绘制
		} else if (v.getId() == R.id.fuyuan_button) {
			activity.paintView.setRebackDraw(false);// 为false表示恢复绘制
		} else if (v.getId() == R.id.clear_button) {
			activity.paintView.clearDrawings();
		}
	}

	CoverButtonClickListener(CoverActivity coverActivity) {
		this.activity = coverActivity;
	}

}
