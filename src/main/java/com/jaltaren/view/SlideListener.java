package com.jaltaren.view;

/**
 * Listener that SlideHolder keeps; it makes no callback to it.
 */
public interface SlideListener {
}
