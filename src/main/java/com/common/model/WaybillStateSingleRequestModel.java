/*
 * Holds one waybill status entry as a time string and a content string; it can only be filled
 * through its two-argument constructor.
 */
package com.common.model;

public class WaybillStateSingleRequestModel{

    private String time;
    private String content;

    public WaybillStateSingleRequestModel() {
        super();
    }

    public WaybillStateSingleRequestModel(String time, String content) {
        super();
        this.time = time;
        this.content = content;
    }
}
