package com.norvotia.mmm.entity;

/**
 * The element type of the address screen's unused region list.
 */
public class JsonBean {
}
