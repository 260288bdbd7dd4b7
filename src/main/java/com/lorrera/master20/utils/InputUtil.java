/*
 * Two unrelated static helpers: one scans network interfaces for a local IPv4 address, the other
 * sets an EditText's input type to decimal numbers.
 */
package com.lorrera.master20.utils;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class InputUtil {

    /**
     * The first non-loopback IPv4 address of the device (Wi-Fi or mobile), or "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses come in the order the system lists them and the first match
            // wins, so with Wi-Fi and mobile both up the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Limits the field to a non-negative decimal number.
     */
    public static void configureInput(EditText editText) {
        // Without TYPE_NUMBER_FLAG_SIGNED no minus sign is accepted; the decimal flag allows a
        // single point, so 12.5 is accepted.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
