/*
 * Package-private class with only a no-argument constructor and no state.
 */
package com.kj2100.xhkjtk.view;

class EmptyMarker {
    EmptyMarker() {
    }
}
