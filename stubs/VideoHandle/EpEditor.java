// Stand-in for the EpMedia video library's VideoHandle.EpEditor (not served by any registry): it
// hands each job to Debian's ffmpeg (found on the PATH) on a worker thread, reads the progress
// from ffmpeg's own "-progress pipe:1" output against the input's length (from ffprobe) and
// reports failure when ffmpeg exits non-zero.
package VideoHandle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Video edits (filters and ranges, reverse, merge) run by ffmpeg; each call returns at once and
 * reports to its listener from a worker thread.
 */
public class EpEditor {

    /**
     * The output file; ffmpeg picks the container from its suffix.
     */
    public static class OutputOption {
        final String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    /**
     * Writes the video's range through its filters into the output.
     */
    public static void exec(final EpVideo video, final OutputOption option, final OnEditorListener listener) {
        start(listener, new Job() {
            @Override
            public double prepare(List<String> args) throws IOException {
                double length = probe(video.path).duration;
                if (video.clipDuration >= 0) {
                    args.addAll(Arrays.asList("-ss", String.format(Locale.US, "%.3f", video.clipStart),
                            "-t", String.format(Locale.US, "%.3f", video.clipDuration)));
                    length = Math.min(video.clipDuration, length - video.clipStart);
                }
                args.addAll(Arrays.asList("-i", video.path));
                if (video.filters.length() > 0) {
                    args.addAll(Arrays.asList("-vf", video.filters.toString()));
                }
                output(args, option.outPath);
                return length;
            }
        });
    }

    /**
     * Writes the video played backwards: the picture when {@code video} is set, the sound when
     * {@code audio} is set.
     */
    public static void reverse(final String videoIn, final String out, final boolean video, final boolean audio, final OnEditorListener listener) {
        start(listener, new Job() {
            @Override
            public double prepare(List<String> args) throws IOException {
                args.addAll(Arrays.asList("-i", videoIn));
                if (video) {
                    args.addAll(Arrays.asList("-vf", "reverse"));
                }
                if (audio) {
                    args.addAll(Arrays.asList("-af", "areverse"));
                }
                output(args, out);
                return probe(videoIn).duration;
            }
        });
    }

    /**
     * Joins the videos one after another at 30 frames a second. Each picture is scaled to fit the
     * first video's size and padded to it; the sound is kept when every video has sound.
     */
    public static void merge(final List<String> paths, final OutputOption option, final OnEditorListener listener) {
        start(listener, new Job() {
            @Override
            public double prepare(List<String> args) throws IOException {
                Info first = probe(paths.get(0));
                String size = first.width + ":" + first.height;
                StringBuilder graph = new StringBuilder();
                StringBuilder concat = new StringBuilder();
                boolean allAudio = true;
                double length = 0;
                for (int i = 0; i < paths.size(); i++) {
                    Info info = i == 0 ? first : probe(paths.get(i));
                    length += info.duration;
                    allAudio &= info.hasAudio;
                    args.addAll(Arrays.asList("-i", paths.get(i)));
                    graph.append('[').append(i).append(":v]scale=").append(size)
                            .append(":force_original_aspect_ratio=decrease,pad=").append(size)
                            .append(":(ow-iw)/2:(oh-ih)/2,setsar=1,fps=30[v").append(i).append("];");
                }
                for (int i = 0; i < paths.size(); i++) {
                    concat.append("[v").append(i).append(']').append(allAudio ? "[" + i + ":a]" : "");
                }
                graph.append(concat).append("concat=n=").append(paths.size()).append(":v=1:a=").append(allAudio ? 1 : 0).append("[v]").append(allAudio ? "[a]" : "");
                args.addAll(Arrays.asList("-filter_complex", graph.toString(), "-map", "[v]"));
                if (allAudio) {
                    args.addAll(Arrays.asList("-map", "[a]"));
                }
                output(args, option.outPath);
                return length;
            }
        });
    }

    /**
     * Builds one ffmpeg command line (the arguments after the program and "-y").
     */
    private interface Job {
        /**
         * Adds the inputs, edits and output to {@code args} and returns the output's expected
         * length in seconds.
         */
        double prepare(List<String> args) throws IOException;
    }

    /**
     * Output arguments every job shares: 4:2:0 pictures that players accept, H.264 and AAC for
     * 3GP (this ffmpeg has no encoder for that container's default AMR sound).
     */
    private static void output(List<String> args, String outPath) {
        args.addAll(Arrays.asList("-pix_fmt", "yuv420p"));
        if (outPath.toLowerCase().endsWith(".3gp")) {
            args.addAll(Arrays.asList("-c:v", "libx264", "-c:a", "aac"));
        }
        args.add(outPath);
    }

    private static void start(final OnEditorListener listener, final Job job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-v", "error", "-nostdin", "-nostats", "-progress", "pipe:1"));
                try {
                    double length = job.prepare(args);
                    Process process = new ProcessBuilder(args).redirectError(ProcessBuilder.Redirect.DISCARD).start();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // out_time_us is the output's position in microseconds ("N/A" before the
                        // first frame).
                        if (line.startsWith("out_time_us=") && length > 0 && !line.endsWith("N/A")) {
                            double done = Long.parseLong(line.substring(12)) / 1e6 / length;
                            listener.onProgress((float) Math.max(0, Math.min(1, done)));
                        }
                    }
                    if (process.waitFor() != 0) {
                        listener.onFailure();
                        return;
                    }
                } catch (IOException | InterruptedException | RuntimeException e) {
                    listener.onFailure();
                    return;
                }
                listener.onProgress(1);
                listener.onSuccess();
            }
        }, "EpEditor").start();
    }

    /**
     * What ffprobe tells of a file: its length in seconds, the first video stream's shown size
     * (turned by its rotation) and whether it has sound.
     */
    private static class Info {
        double duration;
        int width;
        int height;
        boolean hasAudio;
    }

    private static Info probe(String path) throws IOException {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "format=duration:stream=codec_type,width,height:stream_tags=rotate:stream_side_data=rotation",
                "-of", "default=nw=1", path).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        Info info = new Info();
        int rotation = 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            String value = line.substring(line.indexOf('=') + 1);
            if (value.equals("N/A")) {
                continue;
            }
            if (line.startsWith("duration=")) {
                info.duration = Double.parseDouble(value);
            } else if (line.equals("codec_type=audio")) {
                info.hasAudio = true;
            } else if (line.startsWith("width=") && info.width == 0) {
                info.width = Integer.parseInt(value);
            } else if (line.startsWith("height=") && info.height == 0) {
                info.height = Integer.parseInt(value);
            } else if ((line.startsWith("rotation=") || line.startsWith("TAG:rotate=")) && rotation == 0) {
                rotation = Integer.parseInt(value);
            }
        }
        try {
            if (process.waitFor() != 0) {
                throw new IOException("ffprobe cannot read " + path);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (Math.abs(rotation) % 180 == 90) {
            int width = info.width;
            info.width = info.height;
            info.height = width;
        }
        return info;
    }
}
