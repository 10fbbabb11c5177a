// Stand-in for RxFFmpeg's RxFFmpegInvoke (not on Maven Central): hands the work on to the ffmpeg
// and ffprobe programs of the machine.
package io.microshow.rxffmpeg;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    /**
     * RxFFmpeg's listener also has progress and cancel callbacks; this one has none.
     */
    public interface IFFmpegListener {
        void onFinish();

        void onError(String message);
    }

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    private static String run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        StringBuilder output = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                output.append(line).append('\n');
            }
        }
        if (process.waitFor() != 0) throw new IOException(output.toString());
        return output.toString();
    }

    /**
     * The first video stream's bit rate and frame rate as "key=value unit;" pairs, empty when the
     * file can't be read.
     */
    public String getMediaInfo(String path) {
        StringBuilder info = new StringBuilder();
        try {
            String output = run("ffprobe", "-v", "error", "-select_streams", "v:0",
                    "-show_entries", "stream=bit_rate,r_frame_rate", "-of", "default=noprint_wrappers=1", path);
            for (String line : output.split("\n")) {
                String[] pair = line.split("=");
                if (pair.length < 2 || pair[1].equals("N/A")) continue;
                if (pair[0].equals("bit_rate")) {
                    info.append("videostream_codecpar_bit_rate=").append(pair[1]).append(" b/s;");
                } else if (pair[0].equals("r_frame_rate")) {
                    String[] fraction = pair[1].split("/");
                    double rate = Double.parseDouble(fraction[0]) / (fraction.length > 1 ? Double.parseDouble(fraction[1]) : 1);
                    info.append("videostream_r_frame_rate=").append(rate).append(" fps;");
                }
            }
        } catch (IOException | InterruptedException e) {
            System.out.println("getMediaInfo: " + e.getMessage());
        }
        return info.toString();
    }

    /** Runs an ffmpeg command line ("ffmpeg" first) and waits for it; returns its exit state. */
    public int runCommand(String[] command, IFFmpegListener listener) {
        try {
            run(command);
            listener.onFinish();
            return 0;
        } catch (IOException | InterruptedException e) {
            listener.onError(e.getMessage());
            return 1;
        }
    }
}
