// Stand-in for Tapjoy's com.tapjoy.TJActionRequest: only named in listener methods.
package com.tapjoy;

public interface TJActionRequest {
}
