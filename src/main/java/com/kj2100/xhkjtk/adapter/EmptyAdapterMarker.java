/*
 * Declares an empty package-private class with no members.
 */
package com.kj2100.xhkjtk.adapter;

class EmptyAdapterMarker {

}
