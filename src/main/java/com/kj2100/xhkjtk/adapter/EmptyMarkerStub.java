package com.kj2100.xhkjtk.adapter;

/**
 * 一个占位的类
 */

class EmptyMarkerStub {
}
