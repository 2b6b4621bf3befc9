package com.c.a;

/**
 * Stand-in for Adjust's attribution, under the names the app's code uses: b tracker name,
 * c network, d campaign, e adgroup, f creative, g click label.
 */
public class f_2 {
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
}
