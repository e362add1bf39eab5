/*
 * Empty package-private class declaring no fields or methods.
 */
package com.kj2100.xhkjtk.data.remote.http.interceptor;

class Placeholder {
}
