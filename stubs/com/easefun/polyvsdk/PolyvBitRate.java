/* Stand-in for the Polyv SDK's bitrate choice: 0 lets the player choose, 1.. are the bitrates. */
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0),
    liuChang(1);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
