/*
 * Holds one text string that is set when the event is created and then read back.
 */
package com.renrira.stock.event;

public class RefreshUserEvent {
    private String text;

    public RefreshUserEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
