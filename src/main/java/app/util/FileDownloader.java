/*
 * Copies the body of a URL into a local file through a plain HttpURLConnection, streaming it in
 * 512-byte chunks. Success is reported as a boolean instead of an exception.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {
    /**
     * 把网络文件保存到本地
     * @param downloadPath 文件的网络地址
     * @param file 保存到的本地文件
     * @return 是否成功
     */
    public static boolean download(String downloadPath, File file)
    {
        InputStream in=null;
        OutputStream out=null;
        try{
            URL url = new URL(downloadPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            in = conn.getInputStream();
            out =   new FileOutputStream(file);
            byte[] buff = new byte[512];
            int len = -1;

            // read returns -1 only at end of stream. Each chunk writes just len bytes, because the
            // last read usually fills only part of buff.
            while((len = in.read(buff)) != -1){
                out.write(buff, 0, len);
            }
            out.flush();
            return true;
        }catch(Exception e){
            // Any failure ends here and the method returns false: a malformed URL, an error status
            // surfacing from getInputStream, or an unwritable file. Bytes already written stay in
            // the file.
            e.printStackTrace();
        }finally{
            if (in!=null){
                try {
                    in.close();
                }catch (IOException e){

                }
            }
            if(out!= null){
                try {
                    out.close();
                }catch (IOException e){

                }
            }
        }

        return false;
    }
}
