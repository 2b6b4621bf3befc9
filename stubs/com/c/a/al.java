package com.c.a;

/**
 * Stand-in for Adjust's attribution listener, under the name the app's code uses.
 */
public interface al {
    void a(f_2 attribution);
}
