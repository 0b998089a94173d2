/*
 * Wraps the top-level JSON object whose "microcontrollers" array Gson turns into Microcontroller
 * entries.
 */
package com.zaltanix.adambajguz.avrctoolbox;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MicrocontrollerList {
    /**
     * The field starts as an empty list, so a response without this key leaves an empty list
     * rather than null.
     */
    @SerializedName("microcontrollers")
    @Expose
    private ArrayList<Microcontroller> microcontrollers = new ArrayList<Microcontroller>();

    public ArrayList<Microcontroller> getMicrocontrollers() {
        return microcontrollers;
    }

    public void setMicrocontrollers(ArrayList<Microcontroller> microcontrollers) {
        this.microcontrollers = microcontrollers;
    }
}
