/*
 * Callback contract with five hooks: float-array video frames with their dimensions, PCM audio
 * slices with bit depth and channel count, spectrum data, typed byte data frames, and status
 * events answered with an int.
 */
package zenleren.source;

public interface FrameListener {
    void onVideoFrame(int index, int frameIndex, float[] frameData, int width, int height, long extra);

    void onAudioPcm(byte[] pcmData, int pos, int length, int bitDepth,
                    int channelCount, long timeStampUSec);

    void onSpectrum(String tag, int audioBuffer, int pitch, float[] frameData, int samplingRate, int timeStampUs, long extra);

    int onStatus(int type, int fourcc, int arg1, int arg2, int arg3);

    void onDataFrame(String type, byte[] data, int arg1, int arg2, int format, int timestamp, long extra);
}
