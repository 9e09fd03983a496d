package com.android;

/**
 * Stand-in for a rugged handheld's barcode scanner device (a vendor firmware class): there is no
 * serial port here, so opening fails (-1), I/O control is refused (-1) and nothing is read.
 */
public class barcode {

    public int open(String devicePath, int baudRate, int dataBits, char parity, int stopBits) {
        return -1;
    }

    public int SetIoState(int device, int command) {
        return -1;
    }

    public void close() {
    }

    public byte[] read() {
        return new byte[0];
    }
}
