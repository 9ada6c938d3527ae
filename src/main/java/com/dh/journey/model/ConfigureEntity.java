/*
 * Wraps a single Data object holding one boolean switch, with getters, setters and readable
 * toString output. Data is built empty or with the switch value and is read back through
 * getData().
 */
package com.dh.journey.model;

public class ConfigureEntity extends BaseEntity {
    private Data data;

    public ConfigureEntity() {
    }

    public ConfigureEntity(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Accepts a null data, which is printed as "null".
     */
    @Override
    public String toString() {
        return "ConfigureEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Data is an inner class, not a static nested one, so outside code must build it from an
     * existing ConfigureEntity, as in outer.new Data(true). A plain new Data() from a static
     * context will not compile.
     */
    public class Data {
        private boolean mallSwitch;

        public Data() {
        }

        public Data(boolean mallSwitch) {
            this.mallSwitch = mallSwitch;
        }

        public boolean isMallSwitch() {
            return mallSwitch;
        }

        public void setMallSwitch(boolean mallSwitch) {
            this.mallSwitch = mallSwitch;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "mallSwitch=" + mallSwitch +
                    '}';
        }
    }
}
