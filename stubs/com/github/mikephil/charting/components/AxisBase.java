/*
 * Stand-in for MPAndroidChart's AxisBase (the library is not served): the axis a label is asked
 * for; StringAxisFormatter reads nothing from it.
 */
package com.github.mikephil.charting.components;

public class AxisBase {
}
