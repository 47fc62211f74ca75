/*
 * Wraps one result string, exposed through getMsg; the no-argument constructor leaves it null.
 */
package com.soltenix.cfdweather.utils;

public class ResultReturn {

    private String result;

    public ResultReturn() {

    }

    public ResultReturn(String result) {
        this.result = result;
    }

    public String getMsg() {
        return result;
    }
}
