/*
 * type is never set here, so it stays 0 unless something outside assigns it.
 */
package com.norvotia.mmm.entity;

/**
 * A row of the home list demo renderers; the type picks the renderer.
 */
public class TestBean {
    private int type;

    public int getType() {
        return type;
    }
}
