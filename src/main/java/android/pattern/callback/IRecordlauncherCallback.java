/*
 * Callback that receives recorded audio as a buffer of 16-bit samples.
 */
package android.pattern.callback;

/**
 * 录音数据回调
 */
public interface IRecordlauncherCallback {
    void sendBuffer(short[] buffer);

}
