// Stand-in for the Adjust attribution SDK's attribution: the fields that its callers read.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
}
