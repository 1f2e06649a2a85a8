// Stand-in for Tapjoy's com.tapjoy.TJError: why a placement request failed.
package com.tapjoy;

public class TJError {
    public String message;
}
