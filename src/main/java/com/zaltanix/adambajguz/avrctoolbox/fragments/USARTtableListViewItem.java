/*
 * Holds the five display strings for one row of the USART table: a bit rate, plus a UBBR value and
 * an error value for each of two columns marked 0 and 1. The adapter reads them only through the
 * getters. A setter replaces a value in place, and the new text appears once getView runs again
 * for that row.
 */
package com.zaltanix.adambajguz.avrctoolbox.fragments;

class USARTtableListViewItem {
    private String usartListItemBps;
    private String usartListItem0UBBR;
    private String usartListItem0Error;
    private String usartListItem1UBBR;
    private String usartListItem1Error;

    /**
     * Arguments are stored as given, with no check, so a null reaches TextView.setText unchanged.
     */
    public USARTtableListViewItem(String usartListItemBps, String usartListItem0UBBR, String usartListItem0Error, String usartListItem1UBBR, String usartListItem1Error) {
        this.usartListItemBps = usartListItemBps;
        this.usartListItem0UBBR = usartListItem0UBBR;
        this.usartListItem0Error = usartListItem0Error;
        this.usartListItem1UBBR = usartListItem1UBBR;
        this.usartListItem1Error = usartListItem1Error;
    }

    public String getUsartListItemBps() {
        return usartListItemBps;
    }

    public void setUsartListItemBps(String usartListItemBps) {
        this.usartListItemBps = usartListItemBps;
    }

    public String getUsartListItem0UBBR() { return usartListItem0UBBR; }

    public void setUsartListItem0UBBR(String usartListItem0UBBR) {
        this.usartListItem0UBBR = usartListItem0UBBR;
    }

    public String getUsartListItem0Error() {
        return usartListItem0Error;
    }

    public void setUsartListItem0Error(String usartListItem0Error) {
        this.usartListItem0Error = usartListItem0Error;
    }

    public String getUsartListItem1UBBR() { return usartListItem1UBBR; }

    public void setUsartListItem1UBBR(String usartListItem1UBBR) {
        this.usartListItem1UBBR = usartListItem1UBBR;
    }

    public String getUsartListItem1Error() { return usartListItem1Error; }

    public void setUsartListItem1Error(String usartListItem1Error) {
        this.usartListItem1Error = usartListItem1Error;
    }

}
