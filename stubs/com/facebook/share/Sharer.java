// A plain stand-in for the Facebook SDK's Sharer, written for this project: only its Result type,
// which carries nothing.
package com.facebook.share;

public interface Sharer {

    class Result {
    }
}
