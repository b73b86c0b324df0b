/*
 * Holds a mutable pair of integer coordinates in public fields.
 */
package com.dvidearts.jengine;

public class MyPoint
{
    public int x;
    public int y;
}
