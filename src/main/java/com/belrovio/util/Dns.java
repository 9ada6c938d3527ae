package com.belrovio.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * 域名解析。
 */
public class Dns {

    /**
     * host 的 IP 地址；host 本身是 IP 时原样返回。
     */
    public static String getIP(String host) throws UnknownHostException {
        return InetAddress.getByName(host).getHostAddress();
    }
}
