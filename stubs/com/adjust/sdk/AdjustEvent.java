// Stand-in for the Adjust attribution SDK's event.
package com.adjust.sdk;

/**
 * Only stores the values it is given, while Adjust's own event also validates them.
 */
public class AdjustEvent {
    final String eventToken;
    double revenue;
    String currency;
    String orderId;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
