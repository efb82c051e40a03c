/*
 * Copies one file's bytes to another path, reporting success as a boolean.
 */
package app.imagetools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileCopier {
    public static boolean copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // Chunk size for each read. The loop handles a shorter last read by writing only
            // byteread bytes.
            int length = 1444;
            if (oldfile.exists()) { //文件存在时
                FileInputStream in = new FileInputStream(oldPath); //读入原文件
                // An existing file at newPath is truncated and overwritten.
                FileOutputStream out = new FileOutputStream(newPath);
                byte[] buffer = new byte[length];
                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    out.write(buffer, 0, byteread);
                }
                in.close();
                out.close();
            }

            return true;

        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            return false;
        }
    }
}
