/*
 * Plain holder for a parsed reply. The outer object keeps one nested Result, and the address is
 * read in two steps: getResult, then getIp or getPort. Until these are set, result is null and
 * port is 0.
 */
package com.dh.journey.model.im;

/**
 * Address of the IM server picked by the load balancer: {"result":{"ip":"...","port":...}}.
 */
public class IMServerBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private String ip;
        private int port;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }
    }
}
