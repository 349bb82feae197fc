// Stand-in for the video SDK's bit rate names: the names of bit rates 1 to dfNum.
package com.easefun.polyvsdk;

public class BitRateEnum {

    public static String[] getBitRateNameArray(int dfNum) {
        String[] names = new String[dfNum];
        for (int i = 0; i < dfNum; i++) {
            names[i] = PolyvBitRate.getBitRateName(i + 1);
        }
        return names;
    }
}
