/*
 * Scales image files to roughly a requested pixel count and writes bitmaps to disk as PNG or JPEG.
 * compressImageFile first reads only the bounds and asks computeSampleSize, through
 * computeInitialSampleSize, for a decode step. It decodes at that step, then resizes with
 * computeScaleRatio so that width times height lands near the target, and returns the encoded
 * bytes. saveBitmap stands apart from that path.
 */
package app.imagetools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * lowerBound is the smallest whole step that keeps the decoded area at or below
     * maxNumOfPixels. upperBound is the largest step that keeps both sides at least minSideLength
     * long, and -1 turns either limit off. Example: 4000x3000 with maxNumOfPixels 1000000 and
     * minSideLength -1 gives lowerBound ceil(sqrt(12)) = 4 and upperBound 128, so 4 is returned.
     * When the two limits conflict, lowerBound wins.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength,
                                                int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w
                        / minSideLength), Math.floor(h / minSideLength)
        );
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;

        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Side multiplier that turns an area into the target pixel count. For example, area 750000 and
     * pixels 1000000 give sqrt(1.333) ≈ 1.155, so it also enlarges when the area is smaller.
     */
    private static double computeScaleRatio(int area, int pixels) {
        return Math.sqrt((double) pixels / area);
    }

    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {

        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);
        int roundedSize;
        // Small steps are rounded up to a power of two, so 3 becomes 4 and 5 becomes 8. Larger
        // ones are rounded up to a multiple of eight, so 10 becomes 16.
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    public static byte[] compressImageFile(String sourceFile, int desWidth, int desHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFile, options);
        // Target area. With -1 as minSideLength, only this limit shapes the sample size.
        int pixels = desWidth * desHeight;
        options.inSampleSize = BitmapUtils.computeSampleSize(options, -1,
                pixels);
        // Bounds were read on the first pass. The second pass below decodes real pixels at the
        // chosen step.
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;

        options.inDither = false;
        options.inPurgeable = true;
        options.inTempStorage = new byte[16 * 1024];
        FileInputStream fs = null;
        ByteArrayOutputStream baos = null;
        try {
            fs = new FileInputStream(sourceFile);
            Bitmap src = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
            // After the sampled decode, outWidth and outHeight hold the decoded size. So 4000x3000
            // sampled by 4 is 1000x750, and for a 1000000 target, scale ≈ 1.155 gives 1154x866.
            double scale = computeScaleRatio(options.outWidth * options.outHeight, pixels);
            int scaleWidth = (int) (options.outWidth * scale);
            int scaleHeight = (int) (options.outHeight * scale);

            Bitmap des = Bitmap.createScaledBitmap(src, scaleWidth, scaleHeight, true);
            baos = new ByteArrayOutputStream();
            // The output format follows the source name only: ".png" gives PNG, anything else
            // JPEG.
            if (sourceFile.endsWith(".png")) {
                des.compress(Bitmap.CompressFormat.PNG, 100, baos);
            } else {
                des.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }
            src.recycle();
            des.recycle();
            return baos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            System.gc();
        }
        // Only a file that could not be opened gets here, before baos was made.
        return null;
    }

    /**
     * Writes the bitmap to dirPath/fileName, creating the folder; like compressImageFile, a ".png"
     * name is written as PNG and any other as JPEG at quality 100. Returns false when writing fails.
     */
    public static boolean saveBitmap(Bitmap bitmap, String fileName, String dirPath) {
        File dir = new File(dirPath);
        // The mkdirs result is not checked. If the folder still doesn't exist, opening the stream
        // throws and the catch returns false.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            if (fileName.endsWith(".png")) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

}
