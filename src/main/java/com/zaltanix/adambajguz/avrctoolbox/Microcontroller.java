/*
 * Gson model for one microcontroller record from the online database. Each @SerializedName gives
 * the exact JSON key, which may differ from the field name, as program_memory maps to
 * programMemory. Every value, including memory sizes, clock and pin count, is held as a String, so
 * callers parse or display the text as given. A key missing from the JSON leaves its field null.
 * Peripheral details come from a nested object mapped to the inner PeripheralFeatures class.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Microcontroller {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("program_memory")
    @Expose
    private String programMemory;

    @SerializedName("max_clock")
    @Expose
    private String maxClock;

    /**
     * SRAM and EEPROM use upper-case JSON keys, unlike the snake_case keys of the other fields.
     */
    @SerializedName("SRAM")
    @Expose
    private String SRAM;

    @SerializedName("EEPROM")
    @Expose
    private String EEPROM;

    @SerializedName("pin_count")
    @Expose
    private String pinCount;

    /**
     * Stays null when a record has no peripheral_features object, so callers must check it before
     * using its getters.
     */
    @SerializedName("peripheral_features")
    @Expose
    private PeripheralFeatures peripheralFeatures;


    /**
     * The getters and setters only read and write fields; no value is checked or converted.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProgramMemory() {
        return programMemory;
    }

    public void setProgramMemory(String programMemory) { this.programMemory = programMemory; }

    public String getMaxClock() {
        return maxClock;
    }

    public void setMaxClock(String maxClock) { this.maxClock = maxClock;  }

    public String getSRAM() {
        return SRAM;
    }

    public void setSRAM(String SRAM) {
        this.SRAM = SRAM;
    }

    public String getEEPROM() {
        return EEPROM;
    }

    public void setEEPROM(String EEPROM) { this.EEPROM = EEPROM;  }

    public String getPinCount() { return pinCount;  }

    public void setPinCount(String pinCount) { this.pinCount = pinCount;  }

    public PeripheralFeatures getPeripheralFeatures() {
        return peripheralFeatures;
    }

    public void setPeripheralFeatures(PeripheralFeatures peripheralFeatures) {
        this.peripheralFeatures = peripheralFeatures;
    }

    /**
     * Holds the nested peripheral_features object; each field is again a String keyed by its
     * snake_case JSON name, such as int_pins mapping to intPins.
     */
    public class PeripheralFeatures {

        @SerializedName("timers")
        @Expose
        private String timers;

        @SerializedName("adc")
        @Expose
        private String adc;

        @SerializedName("pwm_channels")
        @Expose
        private String pwmChannels;

        @SerializedName("int_pins")
        @Expose
        private String intPins;

        /**
         * The JSON key pcint_interrupts fills pcintInterrupts, following the same pattern.
         */
        @SerializedName("pcint_interrupts")
        @Expose
        private String pcintInterrupts;

        @SerializedName("usi")
        @Expose
        private String usi;

        @SerializedName("spi")
        @Expose
        private String spi;

        @SerializedName("usart")
        @Expose
        private String usart;

        @SerializedName("i2c")
        @Expose
        private String i2c;

        public String getTimers() {
            return timers;
        }

        public void setTimers(String timers) { this.timers = timers;  }

        public String getAdc() {
            return adc;
        }

        public void setAdc(String adc) {
            this.adc = adc;
        }

        public String getPwmChannels() {
            return pwmChannels;
        }

        public void setPwmChannels(String pwmChannels) { this.pwmChannels = pwmChannels;  }

        public String getIntPins() {
            return intPins;
        }

        public void setIntPins(String intPins) {
            this.intPins = intPins;
        }

        public String getPcintInterrupts() {
            return pcintInterrupts;
        }

        public void setPcintInterrupts(String pcintInterrupts) { this.pcintInterrupts = pcintInterrupts;  }

        public String getUsi() {
            return usi;
        }

        public void setUsi(String usi) {
            this.usi = usi;
        }

        public String getSpi() {
            return spi;
        }

        public void setSpi(String spi) {
            this.spi = spi;
        }

        public String getUsart() {
            return usart;
        }

        public void setUsart(String usart) { this.usart = usart; }

        public String getI2c() {
            return i2c;
        }

        public void setI2c(String i2c) {
            this.i2c = i2c;
        }
    }
}
