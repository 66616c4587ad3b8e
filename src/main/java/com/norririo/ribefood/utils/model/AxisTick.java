package com.norririo.ribefood.utils.model;

/**
 * A tick position on an axis plus its optional label text.
 */
public class AxisTick {
  double value;
  String  str_value;

  public AxisTick(double value) {
    this.value = value;
  }

  public AxisTick(double value, String str) {
    this.value = value;
    str_value = str;
  }

  public double getValue() {
    return value;
  }

  public String getStringValue() {
    return str_value;
  }

  public void setValue(double value) {
    this.value = value;
  }

  // It is used to recalculate the location of the axisTick based on the maximum
  // range
  // and a fixed range of 100
  public double getLocationWithMaxRange(double max_range) {
    // Maps value onto a 0..100 range: value 25 with max_range 50 gives 50.
    return (100.0 / max_range) * value;
  }

  // Variant that takes the fixed range as a parameter
  public double getLocationWithMaxRangeAndScale(double max_range, int scale) {
    // Same mapping onto 0..scale: value 25, max_range 50, scale 300 gives 150.
    return (scale / max_range) * value;
  }
}
