package app.common;

import android.os.Environment;

import com.welvevia.kuaiqu.crop.util.FileNames;

import java.io.File;

/**
 * The app's folders on external storage, one place for every screen. The five folders first..fifth
 * are the ones PermissionActivity.createStorageDirs() makes once storage is granted.
 */
public class AppDirs {
	// <sd>/Kuaiqu/<app name>, the same folder as ImageSaver.getWatermarkDir()
	public static String rootDir = Environment.getExternalStorageDirectory() + "/Kuaiqu/" + FileNames.APP_NAME;
	// 作品: the produced videos, their covers and the drawings kept as works
	public static String outputDir = rootDir;
	/**
	 * These aliases copy the value at class load; assigning outputDir or rootDir later leaves them
	 * pointing at the old folder.
	 */
	public static String outputDirectory = outputDir;
	public static String coverDir = rootDir;
	public static String COVER_DIR = coverDir;
	public static String workDir = rootDir;
	// 保存的图片
	public static String saveDir = rootDir + File.separator + "Save";
	public static String saveDirectory = saveDir;
	public static String inpaintDir = saveDir;
	// 下载的原图
	public static String imageDir = rootDir + File.separator + "Image";
	public static String IMAGE_DIR = imageDir;
	// temporary files, e.g. what is sent to the AI server
	public static String tempDir = rootDir + File.separator + "Temp";
	// 拍照
	public static String captureDir = rootDir + File.separator + "Camera";
	// bare file-name prefix; the build...Path methods add a timestamp and the extension
	public static String filePrefix = "kuaiqu_";

	/**
	 * Copies made at class load, like the aliases above; reassigning a folder field does not
	 * change them.
	 */
	public static String first = rootDir;
	public static String second = saveDir;
	public static String third = imageDir;
	public static String fourth = tempDir;
	public static String fifth = captureDir;
}
