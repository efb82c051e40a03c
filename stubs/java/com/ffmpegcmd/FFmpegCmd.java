// Stand-in for the FFmpeg command-line JNI wrapper com.ffmpegcmd.FFmpegCmd (not served by any registry): run() hands
// the command array on, as given, to Debian's ffmpeg program (/usr/bin/ffmpeg). The array's first element stands
// where a main's argv has the program name, so the process gets "ffmpeg" followed by cmd[1..]; no token is added,
// filled in or rewritten, and blank tokens stay blank. Progress is read from the "time=" that ffmpeg prints on stderr.
package com.ffmpegcmd;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {

    private static final String FFMPEG = "/usr/bin/ffmpeg";
    private static final Pattern TIME = Pattern.compile("time=(-?)(\\d+):(\\d+):(\\d+)(?:\\.(\\d+))?");

    private static volatile Process process;
    private static volatile boolean stopped;
    private static volatile int currTime;

    // Runs the command to its end on the caller's thread: 100 when ffmpeg exits 0, 1 when it fails or is stopped.
    public static int run(String[] cmd) {
        List<String> command = new ArrayList<String>();
        command.add(FFMPEG);
        for (int i = 1; i < cmd.length; i++) {
            command.add(cmd[i]);
        }
        currTime = 0;
        stopped = false;
        try {
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true);
            Process p = builder.start();
            process = p;
            readProgress(p.getInputStream());
            int exit = p.waitFor();
            return exit == 0 && !stopped ? 100 : 1;
        } catch (IOException e) {
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (process != null) {
                process.destroy();
            }
            return 1;
        } finally {
            process = null;
        }
    }

    // the running command's output position in ms
    public static int nativeGetCurrTime() {
        return currTime;
    }

    // asks the running command to stop: 'q' on ffmpeg's stdin, or the process is ended
    public static void nativeStopSave() {
        Process p = process;
        if (p == null) {
            return;
        }
        stopped = true;
        try {
            OutputStream in = p.getOutputStream();
            in.write('q');
            in.flush();
        } catch (IOException e) {
            p.destroy();
        }
    }

    // ffmpeg ends its progress lines with '\r' and its other lines with '\n'
    private static void readProgress(InputStream out) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = out.read()) != -1) {
            if (c == '\r' || c == '\n') {
                parseTime(line);
                line.setLength(0);
            } else {
                line.append((char) c);
            }
        }
        parseTime(line);
    }

    private static void parseTime(CharSequence line) {
        Matcher m = TIME.matcher(line);
        while (m.find()) {
            if (!m.group(1).isEmpty()) {
                continue;
            }
            long ms = (Long.parseLong(m.group(2)) * 3600 + Long.parseLong(m.group(3)) * 60
                    + Long.parseLong(m.group(4))) * 1000;
            String fraction = m.group(5);
            if (fraction != null) {
                ms += Math.round(Double.parseDouble("0." + fraction) * 1000);
            }
            currTime = (int) ms;
        }
    }
}
