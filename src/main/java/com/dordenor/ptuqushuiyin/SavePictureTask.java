/*
 * Downloads the picture at the preview activity's current position into the save directory and
 * reports through the activity's state handler. It sends a progress message first, then either
 * finish or cancel depending on the download result. On success it also has the media scanner and
 * the shared media store loader pick up the new file.
 */
package com.dordenor.ptuqushuiyin;

import app.imagetools.ImageDownloader;
import app.imagetools.MediaScanUtils;
import app.common.AppDirs;
import lib.image.tools.data.MediaStoreLoader;

import java.io.File;

class SavePictureTask implements Runnable 
{
	final PicturesPreviewActivity activity;

	SavePictureTask(PicturesPreviewActivity picturesPreviewActivity) {
		activity = picturesPreviewActivity;
	}

	@Override
	public void run() 
	{
		activity.stateHandler.sendEmptyMessage(activity.MSG_PROGRESS);
		
		File saveFile = new File(AppDirs.saveDirectory + File.separator
				+ activity.buildOutputPath( activity.selectedPaths.get(activity.currentPosition)) );

		boolean nResult = ImageDownloader.downloadToFile( 
				activity.selectedPaths.get(activity.currentPosition), saveFile );
		if( nResult )
		{
			activity.stateHandler.sendEmptyMessage(activity.MSG_FINISH);
			MediaScanUtils.scanMediaFile(activity, AppDirs.saveDirectory
					+ File.separator + activity.buildOutputPath(activity.selectedPaths.get(activity.currentPosition)));
			MediaStoreLoader.getInstance(activity).refresh();
		}
		else
		{
			activity.stateHandler.sendEmptyMessage(activity.MSG_CANCEL);
		}
	}
}
