// Stand-in for the native SILK voice codec (no Java one is served). Its voice file is WeChat's
// header (0x02 then "#!SILK_V3") followed by plain 16 kHz mono 16-bit little-endian PCM, not SILK.
package app.ixleNix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

final class VoiceCodec {
  private static final byte[] HEADER = "\u0002#!SILK_V3".getBytes();
  private static final int BYTES_PER_SECOND = 16000 * 2;

  private VoiceCodec() {}

  /** The PCM of a voice file. */
  static byte[] decodeSilk(String path) throws IOException {
    byte[] data = Files.readAllBytes(new File(path).toPath());
    if (data.length < HEADER.length || !Arrays.equals(Arrays.copyOf(data, HEADER.length), HEADER))
      throw new IOException("not a voice file: " + path);
    return Arrays.copyOfRange(data, HEADER.length, data.length);
  }

  /**
   * Keeps length seconds of the audio file from second start, writes them as a voice file and
   * returns their duration in ms.
   */
  static long encodeSilk(String audioPath, String voicePath, int start, int length) throws Exception {
    AudioFormat pcm16k = new AudioFormat(16000, 16, 1, true, false);
    try (AudioInputStream source = AudioSystem.getAudioInputStream(new File(audioPath));
         AudioInputStream signed = AudioSystem.getAudioInputStream(AudioFormat.Encoding.PCM_SIGNED, source);
         AudioInputStream pcm = AudioSystem.getAudioInputStream(pcm16k, signed);
         FileOutputStream out = new FileOutputStream(voicePath)) {
      pcm.skipNBytes((long) Math.max(start, 0) * BYTES_PER_SECOND);
      byte[] data = pcm.readNBytes(length * BYTES_PER_SECOND);
      if (data.length == 0)
        throw new IOException("no audio after second " + start);
      out.write(HEADER);
      out.write(data);
      return data.length * 1000L / BYTES_PER_SECOND;
    }
  }
}
