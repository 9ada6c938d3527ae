/* The MPEG-4 file format as the phone's recorder and media store need it: a silent AAC-LC recording
 * of a given length written as an .m4a file, and the length read back from a file's movie header. */
package com.dh.journey.phone;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * writeSilence builds the file bottom-up, each box a byte array wrapped by its parent through box
 * and full, then writes ftyp, mdat and moov in that order. durationMillis walks the boxes of any
 * file to find the movie header.
 */
public final class Mp4 {
    /**
     * Serves as both the sample rate and the timescale of mdhd and mvhd, so durations are counted
     * in samples.
     */
    private static final int RATE = 8000;
    private static final int FRAME = 1024; // samples in an AAC frame
    /** One AAC-LC mono frame of silence. */
    private static final byte[] SILENCE = {0x21, 0x10, 0x04, 0x60, (byte) 0x8C, 0x1C};

    private Mp4() {
    }

    public static void writeSilence(File f, long millis) throws IOException {
        // Counts the whole frames that fit in the length, with a minimum of one. For example, 2000
        // ms gives 2000*8000/1000/1024 = 15 frames, a duration of 15*1024 = 15360 samples, which
        // reads back as 1920 ms.
        int frames = (int) Math.max(1, millis * RATE / 1000 / FRAME);
        byte[] ftyp = box("ftyp", "M4A ".getBytes("US-ASCII"), i32(0), "M4A mp42isom".getBytes("US-ASCII"));
        // mdat comes right after ftyp, so its samples start at ftyp.length plus mdat's 8-byte
        // header; stco records this as the single chunk offset. Reordering the boxes at the write
        // would break it.
        int mdatOffset = ftyp.length;
        byte[] samples = new byte[frames * SILENCE.length];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(SILENCE, 0, samples, i * SILENCE.length, SILENCE.length);
        }
        byte[] mdat = box("mdat", samples);
        int duration = frames * FRAME;
        byte[] esds = full("esds", 0,
                descriptor(3, i16(1), new byte[]{0},
                        descriptor(4, new byte[]{0x40, 0x15, 0, 0, 0}, i32(16000), i32(16000),
                                descriptor(5, new byte[]{0x15, (byte) 0x88})),
                        descriptor(6, new byte[]{2})));
        byte[] mp4a = box("mp4a", new byte[6], i16(1), new byte[8], i16(1), i16(16), new byte[4],
                i32(RATE << 16), esds);
        // Describes one run of frames samples, each FRAME long (stts), all in one chunk (stsc),
        // each SILENCE.length bytes (stsz).
        byte[] stbl = box("stbl",
                full("stsd", 0, i32(1), mp4a),
                full("stts", 0, i32(1), i32(frames), i32(FRAME)),
                full("stsc", 0, i32(1), i32(1), i32(frames), i32(1)),
                full("stsz", 0, i32(SILENCE.length), i32(frames)),
                full("stco", 0, i32(1), i32(mdatOffset + 8)));
        byte[] minf = box("minf", full("smhd", 0, i32(0)),
                box("dinf", full("dref", 0, i32(1), full("url ", 1))), stbl);
        byte[] mdia = box("mdia", full("mdhd", 0, i32(0), i32(0), i32(RATE), i32(duration), i16(0x55C4), i16(0)),
                full("hdlr", 0, i32(0), "soun".getBytes("US-ASCII"), new byte[12], "SoundHandler\0".getBytes("US-ASCII")),
                minf);
        byte[] tkhd = full("tkhd", 7, i32(0), i32(0), i32(1), i32(0), i32(duration), new byte[8], i16(0), i16(0),
                i16(0x0100), i16(0), matrix(), i32(0), i32(0));
        byte[] moov = box("moov", full("mvhd", 0, i32(0), i32(0), i32(RATE), i32(duration), i32(0x10000),
                i16(0x0100), new byte[10], matrix(), new byte[24], i32(2)), box("trak", tkhd, mdia));
        Files.write(f.toPath(), concat(ftyp, mdat, moov));
    }

    /** The duration in the movie header (mvhd) of the file, or 0 where it has none. */
    static long durationMillis(File f) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            long end = in.length();
            // Steps from box to box by their sizes. At moov it skips only the 8-byte header, so
            // moov's children are scanned next; other boxes are skipped whole.
            for (long pos = 0; pos + 8 <= end; ) {
                in.seek(pos);
                long size = in.readInt() & 0xFFFFFFFFL;
                int type = in.readInt();
                if (type == 0x6D6F6F76) { // moov: look inside
                    pos += 8;
                    continue;
                }
                if (type == 0x6D766864) { // mvhd
                    int version = in.readByte();
                    // After the version byte come 3 flag bytes, then the creation and modification
                    // times (8 bytes each in version 1, 4 in version 0), then timescale and
                    // duration.
                    in.skipBytes(3 + (version == 1 ? 16 : 8));
                    long scale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return scale == 0 ? 0 : duration * 1000 / scale;
                }
                // A size below 8, such as 0 or the 1 that flags a 64-bit size, would not step past
                // the box header, so the scan stops with 0.
                if (size < 8) {
                    return 0;
                }
                pos += size;
            }
        } catch (IOException e) {
            return 0;
        }
        return 0;
    }

    private static byte[] matrix() {
        // Identity matrix: 0x10000 is 1.0 in 16.16 fixed point, and 0x40000000 is 1.0 in the 2.30
        // format of the last column.
        return concat(i32(0x10000), i32(0), i32(0), i32(0), i32(0x10000), i32(0), i32(0), i32(0), i32(0x40000000));
    }

    private static byte[] descriptor(int tag, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(new byte[]{(byte) tag, (byte) body.length}, body);
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        // In a full box, the version byte (0) and the 24-bit flags share the first four bytes.
        return box(type, i32(flags), concat(parts));
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        try {
            // The size field counts the 8 header bytes as well as the body.
            return concat(i32(body.length + 8), type.getBytes("US-ASCII"), body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] i32(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] i16(int v) {
        return new byte[]{(byte) (v >>> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(out)) {
            for (byte[] p : parts) {
                d.write(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
