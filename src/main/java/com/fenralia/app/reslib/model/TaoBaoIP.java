/*
 * Mirrors the nested shape of the IP look-up answer: getData().getIp() gives the address, and
 * either step is null when the answer lacks that part.
 */
package com.fenralia.app.reslib.model;

/**
 * Answer of the public-IP look-up: data.ip.
 */
public class TaoBaoIP {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String ip;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }
    }
}
